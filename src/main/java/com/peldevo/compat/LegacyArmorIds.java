/*
 * During ModifyRegistriesEvent, registers registry aliases that map eight retired item paths in
 * the bertsarmor namespace to their renamed paths. Saved worlds and data that still name an old id
 * then resolve to the current item.
 */
package com.peldevo.compat;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.ModifyRegistriesEvent;

@EventBusSubscriber(modid = "bertsarmor")
public final class LegacyArmorIds {
    /**
     * Keys are the retired paths and values are the current ones; Map.of throws at class load if a
     * key is repeated.
     */
    private static final Map<String, String> RENAMES = Map.of(
            "tap_chink1990skevlarvest_body_armor", "tap_china1990skevlarvest_body_armor",
            "tap_chink1990spasgtclonehelmet", "tap_china1990spasgtclonehelmet",
            "tap_chink1990suniform", "tap_china1990suniform",
            "tap_gayreekcoldwarbody_uniform", "tap_greekcoldwarbody_uniform",
            "tap_gayreekcoldwarhelmet", "tap_greekcoldwarhelmet",
            "tap_hungayww2_body_uniform", "tap_hungaryww2_body_uniform",
            "tap_hungayww2_helmet", "tap_hungaryww2_helmet",
            "tap_hungayww2_full_set", "tap_hungaryww2_full_set");

    @SubscribeEvent
    public static void aliases(ModifyRegistriesEvent event) {
        // Only the path changes; both ids share the bertsarmor namespace.
        RENAMES.forEach((oldPath, newPath) -> BuiltInRegistries.ITEM.addAlias(
                Identifier.fromNamespaceAndPath("bertsarmor", oldPath),
                Identifier.fromNamespaceAndPath("bertsarmor", newPath)));
    }
}
