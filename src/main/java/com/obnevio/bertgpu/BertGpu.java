/*
 * Mod entry point that builds a client config holding two switches, enabled and batching, both on
 * by default. The constructor registers the built spec so that the static ENABLED and BATCHING
 * values can be read at runtime.
 */
package com.obnevio.bertgpu;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

@Mod("bertgpu")
public final class BertGpu {
    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.BooleanValue BATCHING;
    private static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        ENABLED = builder.comment("Experimental GPU armor path. Unsupported consumers fall back to the installed Bert renderer.").define("enabled", true);
        BATCHING = builder.comment("Instance compatible world armor; false retains the immediate GPU path.").define("batching", true);
        SPEC = builder.build();
    }

    public BertGpu(ModContainer container) {
        // Registered as a CLIENT config, so each client keeps its own values; GpuArmor.compatible
        // reads ENABLED on every submit.
        container.registerConfig(ModConfig.Type.CLIENT, SPEC);
    }
}
