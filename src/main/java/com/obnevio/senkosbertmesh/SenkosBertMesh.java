/*
 * Mod entry point that builds a client config spec holding one boolean, "enabled", which defaults
 * to true, and registers that spec with the mod container when the mod is constructed.
 */
package com.obnevio.senkosbertmesh;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.ModConfigSpec;

@Mod("senkosbertmesh")
public final class SenkosBertMesh {
    public static final String ID = "senkosbertmesh";
    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        ENABLED = builder
                .comment("Use indexed armor transforms. Disable to benchmark the original renderer with the same /meshbench armor measurements.")
                .define("enabled", true);
        // Build runs only after every value is defined, so the finished spec includes "enabled".
        SPEC = builder.build();
    }

    public SenkosBertMesh(net.neoforged.fml.ModContainer container) {
        // CLIENT type keeps this setting in a per-client config rather than one shared by a
        // server.
        container.registerConfig(net.neoforged.fml.config.ModConfig.Type.CLIENT, SPEC);
    }
}
