/*
 * Builds the mod's COMMON config spec once, in the static initializer, and exposes its five values
 * as public fields. register must be called with the mod's container so the spec is attached and
 * its values are loaded.
 */
package com.belvevik.bertsarmor.config;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's COMMON config. Values are read where they are used, so a changed value applies to the
 * next hit or repair.
 */
public final class BertsArmorConfig {
    public static final ModConfigSpec.BooleanValue DEBUG_BALLISTIC_ARMOR;
    public static final ModConfigSpec.BooleanValue CANCEL_REPAIR_ON_DAMAGE;
    public static final ModConfigSpec.BooleanValue CANCEL_REPAIR_ON_SPRINT;
    public static final ModConfigSpec.IntValue FIELD_REPAIR_USE_TICKS;
    public static final ModConfigSpec.DoubleValue FIELD_REPAIR_CAP_PERCENT;
    private static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        DEBUG_BALLISTIC_ARMOR = builder.comment("Log every ballistic armor hit with its inputs and results.").define("debugBallisticArmor", false);
        CANCEL_REPAIR_ON_DAMAGE = builder.comment("Taking damage interrupts a field repair.").define("cancelRepairOnDamage", true);
        CANCEL_REPAIR_ON_SPRINT = builder.comment("Sprinting interrupts a field repair.").define("cancelRepairOnSprint", true);
        // The range clamps the channel time to between one tick and one minute; the default of 100
        // ticks is five seconds.
        FIELD_REPAIR_USE_TICKS = builder.comment("Ticks a field repair channels before it applies (20 ticks = 1 second).").defineInRange("fieldRepairUseTicks", 100, 1, 1200);
        // The 0..1 range keeps the cap between nothing and the full maximum; at the default 0.75,
        // a piece with a maximum of 240 is raised to 180.
        FIELD_REPAIR_CAP_PERCENT = builder.comment("Fraction of its maximum that a field repair raises a piece to.").defineInRange("fieldRepairCapPercent", 0.75D, 0.0D, 1.0D);
        // build runs only after every define, so the built spec contains all five values.
        SPEC = builder.build();
    }

    private BertsArmorConfig() {
    }

    public static void register(ModContainer container) {
        // COMMON, because hits and repairs are decided on the server.
        container.registerConfig(ModConfig.Type.COMMON, SPEC);
    }
}
