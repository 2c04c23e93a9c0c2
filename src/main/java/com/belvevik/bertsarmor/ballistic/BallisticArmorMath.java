/*
 * Stores and reads a per-stack ballistic armor integrity value in the item's custom data, and
 * turns one bullet hit into new integrity, armor wear and damage to the wearer. Armor class and
 * maximum integrity come from the armor item and the config, and both are 0 for stacks that are
 * not custom ballistic armor. Callers read integrity with getCurrentArmorIntegrity, pass it and
 * the maximum into calculateBallisticArmorHit, then write back the hit's newArmorIntegrity with
 * setCurrentArmorIntegrity.
 */
package com.belvevik.bertsarmor.ballistic;

import com.belvevik.bertsarmor.config.StandaloneArmorConfig;
import com.belvevik.bertsarmor.item.ObjArmorItem;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class BallisticArmorMath {
    private static final String ARMOR_INTEGRITY_TAG = "BertsArmorIntegrity";
    /**
     * Set together with the stored value, so a stack that has a flag but no readable value reads
     * as 0 integrity rather than full.
     */
    private static final String ARMOR_INTEGRITY_INITIALIZED_TAG = "BertsArmorIntegrityInitialized";
    public static final double MAX_ARMOR_INTEGRITY = 20.0D;

    private BallisticArmorMath() {
    }

    /**
     * Any ObjArmorItem gets at least class 1, even if the config returns 0 or less, and every
     * other item gets 0.
     */
    public static int getArmorClass(ItemStack stack) {
        return stack.getItem() instanceof ObjArmorItem armorItem
                ? Math.max(1, StandaloneArmorConfig.getArmorClass(stack, armorItem.ballisticArmorClass()))
                : 0;
    }

    public static double getMaxArmorIntegrity(ItemStack stack) {
        return isCustomBallisticArmor(stack)
                ? StandaloneArmorConfig.getArmorPoints(stack, MAX_ARMOR_INTEGRITY)
                : 0.0D;
    }

    /**
     * A stack that was never written reads as full integrity, so new armor starts at max without
     * any setup. A stored value is clamped to [0, max], which keeps it in range if the configured
     * max has since been lowered.
     */
    public static double getCurrentArmorIntegrity(ItemStack stack) {
        double max = getMaxArmorIntegrity(stack);
        if (max <= 0.0D) {
            return 0.0D;
        }

        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (tag == null) {
            return max;
        }

        if (tag.getDouble(ARMOR_INTEGRITY_TAG).isPresent()) {
            return clamp(tag.getDoubleOr(ARMOR_INTEGRITY_TAG, 0.0D), 0.0D, max);
        }

        return tag.getBooleanOr(ARMOR_INTEGRITY_INITIALIZED_TAG, false) ? 0.0D : max;
    }

    /**
     * Copies the existing custom data, then adds the clamped value and the initialized flag, so
     * other custom-data keys survive. Does nothing for stacks whose max is 0.
     */
    public static void setCurrentArmorIntegrity(ItemStack stack, double value) {
        double max = getMaxArmorIntegrity(stack);
        if (max <= 0.0D) {
            return;
        }

        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = customData.copyTag();
        tag.putDouble(ARMOR_INTEGRITY_TAG, clamp(value, 0.0D, max));
        tag.putBoolean(ARMOR_INTEGRITY_INITIALIZED_TAG, true);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public static boolean hasStoredArmorIntegrity(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag != null
                && (tag.getDouble(ARMOR_INTEGRITY_TAG).isPresent()
                || tag.getBooleanOr(ARMOR_INTEGRITY_INITIALIZED_TAG, false));
    }

    public static boolean isCustomBallisticArmor(ItemStack stack) {
        return !StandaloneArmorConfig.isVanillaSimplified(stack) && getArmorClass(stack) > 0;
    }

    public static BallisticArmorHit calculateBallisticArmorHit(
            double bulletDamage,
            double armorPenPercent,
            int armorClass,
            double currentArmorPoints,
            double maxArmorPoints
    ) {
        return calculateBallisticArmorHit(
                bulletDamage,
                armorPenPercent,
                armorClass,
                currentArmorPoints,
                maxArmorPoints,
                1.0D,
                1.0D
        );
    }

    /**
     * Scales are floored at 0 before use. Example: class 2, 10 of 20 integrity, pen 30, bullet 6
     * gives worn rating 25.77, multiplier 1.355, armor damage 6.91 (integrity 10 to 3.09) and
     * 9.16% leak, which is 0.55 player damage.
     */
    public static BallisticArmorHit calculateBallisticArmorHit(
            double bulletDamage,
            double armorPenPercent,
            int armorClass,
            double currentArmorPoints,
            double maxArmorPoints,
            double armorDamageScale,
            double playerDamageScale
    ) {
        // With no integrity, no max or no class, the whole bullet reaches the player and the armor
        // is left as it was.
        if (currentArmorPoints <= 0.0D || maxArmorPoints <= 0.0D || armorClass <= 0) {
            return new BallisticArmorHit(currentArmorPoints, currentArmorPoints, 0.0D, 0.0D, bulletDamage * Math.max(0.0D, playerDamageScale), 0.0D, 0.0D);
        }

        double armorRating = armorRating(armorClass);
        double classWearMultiplier = classWearMultiplier(armorClass);
        double armorPercent = clamp(currentArmorPoints / maxArmorPoints, 0.0D, 1.0D);
        // Wear lowers the rating to between 30% of base, at 0 integrity, and 100%, at full
        // integrity.
        double wornArmorRating = armorRating * (0.30D + 0.70D * Math.pow(armorPercent, 1.7D));
        double safeBulletDamage = Math.max(0.0D, bulletDamage);
        // The divisor is at least 1, so a class with a rating of 0 cannot cause a division by
        // zero.
        double penRatio = armorPenPercent / Math.max(1.0D, wornArmorRating);
        double penetrationMultiplier = clamp(
                Math.pow(penRatio, penetrationWearExponent(armorClass)),
                0.05D,
                8.0D
        );
        // At 6 damage the pressure is 1. Larger and smaller bullets scale it by (damage/6)^0.45,
        // clamped to 0.75..1.45, so 24 damage gives 1.866, which is capped at 1.45.
        double bulletDamagePressure = bulletDamageWearPressure(safeBulletDamage);
        double armorDamageMultiplier = penetrationMultiplier * bulletDamagePressure;
        double armorDamage = safeBulletDamage * armorDamageMultiplier * classWearMultiplier * Math.max(0.0D, armorDamageScale);
        double damagePercentThroughArmor = leakThroughPercent(armorClass, armorPercent, armorPenPercent, wornArmorRating);
        double leakThroughDamage = safeBulletDamage * damagePercentThroughArmor;
        double safePlayerDamageScale = Math.max(0.0D, playerDamageScale);

        // If the armor survives the hit, only the leak-through part reaches the player.
        if (armorDamage < currentArmorPoints) {
            return new BallisticArmorHit(
                    currentArmorPoints,
                    currentArmorPoints - armorDamage,
                    wornArmorRating,
                    armorDamage,
                    leakThroughDamage * safePlayerDamageScale,
                    armorDamageMultiplier,
                    leakThroughDamage
            );
        }

        // If the armor breaks, the player takes the larger of the leak and the bullet's share that
        // the armor could not absorb. Example: 6.91 armor damage against 2 integrity gives an
        // overflow ratio of 0.71, so 4.26 damage.
        double overflow = armorDamage - currentArmorPoints;
        double overflowRatio = armorDamage <= 0.0D ? 0.0D : overflow / armorDamage;
        double carryOverPlayerDamage = Math.max(
                leakThroughDamage,
                safeBulletDamage * clamp(overflowRatio, 0.0D, 1.0D)
        );
        double playerDamage = carryOverPlayerDamage * safePlayerDamageScale;

        return new BallisticArmorHit(
                currentArmorPoints,
                0.0D,
                wornArmorRating,
                armorDamage,
                playerDamage,
                armorDamageMultiplier,
                leakThroughDamage
        );
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double armorRating(int armorClass) {
        return switch (armorClass) {
            case 1 -> 35.0D;
            case 2 -> 50.0D;
            case 3 -> 60.0D;
            case 4 -> 80.0D;
            default -> 0.0D;
        };
    }

    private static double classWearMultiplier(int armorClass) {
        return switch (armorClass) {
            case 1 -> 1.25D;
            case 2 -> 0.85D;
            case 3 -> 0.95D;
            case 4 -> 0.90D;
            default -> 1.0D;
        };
    }

    private static double penetrationWearExponent(int armorClass) {
        return switch (armorClass) {
            case 3 -> 1.65D;
            case 4 -> 1.50D;
            default -> 2.0D;
        };
    }

    /**
     * Non-positive damage gives a neutral 1, which also keeps pow away from zero or negative
     * bases.
     */
    private static double bulletDamageWearPressure(double bulletDamage) {
        if (bulletDamage <= 0.0D) {
            return 1.0D;
        }
        return clamp(Math.pow(bulletDamage / 6.0D, 0.45D), 0.75D, 1.45D);
    }

    /**
     * The leak fraction adds three terms: a class base, a bonus that grows as integrity falls (0
     * at full, the whole bonus at empty), and a penetration term with pen/rating capped at 1.5.
     * Higher classes have smaller terms in all three.
     */
    private static double leakThroughPercent(int armorClass, double armorPercent, double armorPenPercent, double armorRating) {
        double baseLeak = switch (armorClass) {
            case 1 -> 0.10D;
            case 2 -> 0.03D;
            case 3 -> 0.02D;
            case 4 -> 0.01D;
            default -> 0.0D;
        };
        double wornBonus = switch (armorClass) {
            case 1 -> 0.05D;
            case 2 -> 0.02D;
            case 3 -> 0.015D;
            case 4 -> 0.01D;
            default -> 0.0D;
        };
        double wearFactor = Math.pow(1.0D - clamp(armorPercent, 0.0D, 1.0D), 1.25D);
        double penetrationPressure = clamp(armorPenPercent / Math.max(1.0D, armorRating), 0.0D, 1.5D);
        double penetrationBonus = switch (armorClass) {
            case 1 -> 0.06D;
            case 2 -> 0.045D;
            case 3 -> 0.035D;
            case 4 -> 0.025D;
            default -> 0.0D;
        };
        return baseLeak + wornBonus * wearFactor + penetrationBonus * Math.pow(penetrationPressure, 1.1D);
    }

    /**
     * leakThroughDamage is unscaled, while playerDamage already includes playerDamageScale.
     */
    public record BallisticArmorHit(
            double oldArmorIntegrity,
            double newArmorIntegrity,
            double effectiveArmorRating,
            double armorDamage,
            double playerDamage,
            double armorDamageMultiplier,
            double leakThroughDamage
    ) {
    }
}
