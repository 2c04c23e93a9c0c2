/*
 * Reworks TaCZ gun hits on the server so that a custom helmet or chest piece absorbs the shot. It
 * reads the bullet's damage and penetration, then hands them to BallisticArmorMath, which computes
 * armor wear and the damage that gets through. It writes the new integrity onto the stack and also
 * into the entity's persistent data together with the current tick, then rewrites the event's
 * damage. The remembered value lets the death and drop handlers restore integrity onto armor
 * stacks that reach them without a stored value within the following 600 ticks. The remaining
 * handlers stop an in-progress field repair when the player is damaged (if enabled in config),
 * attacks, hits a block, sprints (if enabled in config) or fires a bullet.
 */
package com.belvevik.bertsarmor.ballistic;

import com.belvevik.bertsarmor.BertsArmor;
import com.belvevik.bertsarmor.config.BertsArmorConfig;
import com.belvevik.bertsarmor.config.StandaloneArmorConfig;
import com.belvevik.bertsarmor.item.FieldArmorRepairKitItem;
import com.belvevik.bertsarmor.item.ObjArmorItem;
import com.tacz.guns.api.LogicalSide;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import java.lang.reflect.Field;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = BertsArmor.MODID)
public final class BallisticArmorEvents {
    /**
     * This is resolved once when the class loads. If it is null, the lookup failed, and both
     * readArmorPenPercent and forceTacZArmorPiercing then do nothing with the bullet.
     */
    private static final Field TACZ_ARMOR_IGNORE_FIELD = findArmorIgnoreField();
    private static final String LAST_INTEGRITY_PREFIX = "BertsArmorLastIntegrity";
    private static final String LAST_INTEGRITY_TICK_PREFIX = "BertsArmorLastIntegrityTick";
    /**
     * A remembered integrity counts as recent for 600 ticks after it was saved, which is 30
     * seconds at 20 ticks per second.
     */
    private static final int REMEMBERED_INTEGRITY_TICKS = 600;
    /**
     * A hit counts as a leg hit when the bullet's height above the feet is at most 45% of the
     * bounding-box height.
     */
    private static final double LEG_HIT_MAX_HEIGHT_FRACTION = 0.45D;
    /**
     * On a leg hit, armor wear is halved and the damage passed through to the wearer is scaled by
     * 1.5.
     */
    private static final double LEG_HIT_ARMOR_DAMAGE_SCALE = 0.5D;
    private static final double LEG_HIT_PLAYER_DAMAGE_SCALE = 1.5D;

    private BallisticArmorEvents() {
    }

    /**
     * At LOWEST priority this runs after higher-priority listeners, so it sees the base damage and
     * headshot multiplier they have left.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onGunHurtPre(EntityHurtByGunEvent.Pre event) {
        // Client-side events and targets that are not living entities keep TaCZ's own damage.
        if (event.getLogicalSide() == LogicalSide.CLIENT || !(event.getHurtEntity() instanceof LivingEntity living)) {
            return;
        }

        // Only one slot takes each hit: the head on a headshot and the chest otherwise. A null
        // result means that slot holds no custom ballistic armor, and the hit is left untouched.
        ArmorTarget armorTarget = chooseArmorForHit(living, event.isHeadShot());
        if (armorTarget == null) {
            return;
        }
        ItemStack armor = armorTarget.stack();

        double oldIntegrity = BallisticArmorMath.getCurrentArmorIntegrity(armor);
        // Armor at zero integrity no longer absorbs anything. The event, including the bullet's
        // armorIgnore value, stays as TaCZ set it.
        if (oldIntegrity <= 0.0D) {
            return;
        }

        int armorClass = BallisticArmorMath.getArmorClass(armor);
        // The headshot multiplier is folded into the bullet damage, with negatives clamped to 0.
        // For example, a base of 10 with a multiplier of 2 gives 20.
        double headshotMultiplier = event.isHeadShot() ? Math.max(0.0D, event.getHeadshotMultiplier()) : 1.0D;
        double bulletDamage = Math.max(0.0D, event.getBaseAmount()) * headshotMultiplier;
        double armorPenPercent = readArmorPenPercent(event);
        double maxIntegrity = BallisticArmorMath.getMaxArmorIntegrity(armor);
        boolean legHit = isLegHit(living, event);
        // The random wear factor falls in the range [0.75, 1.75).
        double armorDamageRandomScale = 0.75D + living.getRandom().nextDouble();
        double armorDamageScale = StandaloneArmorConfig.getDurabilityBurnMultiplier(armor);
        // The armor wear scale is the product of three factors. For example, a leg hit (0.5) with
        // a random factor of 1.2 and a burn multiplier of 1.0 gives 0.6, and player damage is
        // scaled by 1.5.
        BallisticArmorMath.BallisticArmorHit hit = BallisticArmorMath.calculateBallisticArmorHit(
                bulletDamage,
                armorPenPercent,
                armorClass,
                oldIntegrity,
                maxIntegrity,
                (legHit ? LEG_HIT_ARMOR_DAMAGE_SCALE : 1.0D) * armorDamageRandomScale * armorDamageScale,
                legHit ? LEG_HIT_PLAYER_DAMAGE_SCALE : 1.0D
        );

        // The new integrity goes both onto the stack and into persistent data with the current
        // tick, which gives the death and drop handlers a recent value to fall back on.
        BallisticArmorMath.setCurrentArmorIntegrity(armor, hit.newArmorIntegrity());
        rememberIntegrity(living, armorTarget.slot(), hit.newArmorIntegrity());
        // The computed damage replaces the base amount. The headshot multiplier is then reset to 1
        // because it is already part of bulletDamage; leaving it would apply it twice.
        event.setBaseAmount((float) hit.playerDamage());
        if (event.isHeadShot()) {
            event.setHeadshotMultiplier(1.0F);
        }
        // This must come after readArmorPenPercent, because it overwrites the armorIgnore value
        // that was just read as penetration.
        forceTacZArmorPiercing(event);

        // Effects play only when the armor actually lost integrity: a break sound at 0 integrity,
        // and a shield-block sound otherwise.
        if (hit.armorDamage() > 0.0D) {
            spawnArmorImpactParticles(living, event.isHeadShot());
            if (hit.newArmorIntegrity() <= 0.0D) {
                living.level().playSound(null, living.blockPosition(), SoundEvents.ITEM_BREAK.value(), SoundSource.PLAYERS, 1.0F, 0.75F);
            } else {
                living.level().playSound(null, living.blockPosition(), SoundEvents.SHIELD_BLOCK.value(), SoundSource.PLAYERS, 0.9F, 1.35F);
            }
        }

        if (BertsArmorConfig.DEBUG_BALLISTIC_ARMOR.get()) {
            BertsArmor.LOGGER.info(
                    "[BallisticArmor] bulletDamage={} armorPenPercent={} armorClass={} legHit={} armorDamageRandomScale={} armorDamageScale={} oldArmorIntegrity={} effectiveArmorRating={} armorDamage={} newArmorIntegrity={} leakThroughDamage={} playerDamage={}",
                    bulletDamage,
                    armorPenPercent,
                    armorClass,
                    legHit,
                    armorDamageRandomScale,
                    armorDamageScale,
                    oldIntegrity,
                    hit.effectiveArmorRating(),
                    hit.armorDamage(),
                    hit.newArmorIntegrity(),
                    hit.leakThroughDamage(),
                    hit.playerDamage()
            );
        }
    }

    /**
     * When the config option is enabled, any incoming damage to a player interrupts their repair.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingIncomingDamageEvent event) {
        if (BertsArmorConfig.CANCEL_REPAIR_ON_DAMAGE.get() && event.getEntity() instanceof Player player) {
            FieldArmorRepairKitItem.cancelIfRepairing(player);
        }
    }

    /**
     * Attacking an entity always interrupts a repair, regardless of config.
     */
    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        FieldArmorRepairKitItem.cancelIfRepairing(event.getEntity());
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        FieldArmorRepairKitItem.cancelIfRepairing(event.getEntity());
    }

    /**
     * This is checked every server tick after the player updates, so sprinting at any moment
     * cancels the repair when the option is enabled.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!event.getEntity().level().isClientSide() && BertsArmorConfig.CANCEL_REPAIR_ON_SPRINT.get() && event.getEntity().isSprinting()) {
            FieldArmorRepairKitItem.cancelIfRepairing(event.getEntity());
        }
    }

    /**
     * A kinetic bullet owned by a player entering a level means that player fired, which
     * interrupts their repair.
     */
    @SubscribeEvent
    public static void onBulletSpawn(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof EntityKineticBullet bullet && bullet.getOwner() instanceof Player player) {
            FieldArmorRepairKitItem.cancelIfRepairing(player);
        }
    }

    /**
     * HIGHEST priority restores the remembered integrity onto worn stacks before other death
     * listeners run.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        restoreRememberedEquippedIntegrity(event.getEntity());
    }

    /**
     * LOWEST priority works on the drop list after other listeners have changed it. For each slot
     * with a recent memory, it looks for dropped ObjArmorItem stacks of that slot that have no
     * stored integrity. The value is written only when exactly one such stack is found; with two
     * or more it is unclear which was worn, so none are changed.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDrops(LivingDropsEvent event) {
        for (EquipmentSlot slot : armorSlots()) {
            if (!hasRecentRememberedIntegrity(event.getEntity(), slot)) {
                continue;
            }

            ItemEntity matchingDrop = null;
            int matchingDrops = 0;
            for (ItemEntity drop : event.getDrops()) {
                ItemStack stack = drop.getItem();
                if (!(stack.getItem() instanceof ObjArmorItem armorItem)) {
                    continue;
                }
                if (armorItem.getType().getSlot() != slot || BallisticArmorMath.hasStoredArmorIntegrity(stack)) {
                    continue;
                }
                matchingDrop = drop;
                matchingDrops++;
            }

            if (matchingDrops == 1) {
                BallisticArmorMath.setCurrentArmorIntegrity(matchingDrop.getItem(), rememberedIntegrity(event.getEntity(), slot));
            }
        }
    }

    /**
     * Picks the armor stack that a hit lands on.
     */
    private static ArmorTarget chooseArmorForHit(LivingEntity living, boolean headshot) {
        if (headshot) {
            ItemStack helmet = living.getItemBySlot(EquipmentSlot.HEAD);
            return BallisticArmorMath.isCustomBallisticArmor(helmet) ? new ArmorTarget(EquipmentSlot.HEAD, helmet) : null;
        }
        ItemStack chest = living.getItemBySlot(EquipmentSlot.CHEST);
        return BallisticArmorMath.isCustomBallisticArmor(chest) ? new ArmorTarget(EquipmentSlot.CHEST, chest) : null;
    }

    /**
     * The value is clamped to [0, MAX_ARMOR_INTEGRITY], and tickCount is stored alongside it so
     * its age can be checked later.
     */
    private static void rememberIntegrity(LivingEntity living, EquipmentSlot slot, double integrity) {
        living.getPersistentData().putDouble(persistentIntegrityKey(slot), BallisticArmorMath.clamp(integrity, 0.0D, BallisticArmorMath.MAX_ARMOR_INTEGRITY));
        living.getPersistentData().putInt(persistentIntegrityTickKey(slot), living.tickCount);
    }

    /**
     * Only custom ballistic stacks that lack stored integrity are overwritten, so a stack that
     * still carries a value keeps it.
     */
    private static void restoreRememberedEquippedIntegrity(LivingEntity living) {
        for (EquipmentSlot slot : armorSlots()) {
            ItemStack stack = living.getItemBySlot(slot);
            if (BallisticArmorMath.isCustomBallisticArmor(stack) && !BallisticArmorMath.hasStoredArmorIntegrity(stack) && hasRecentRememberedIntegrity(living, slot)) {
                BallisticArmorMath.setCurrentArmorIntegrity(stack, rememberedIntegrity(living, slot));
            }
        }
    }

    private static boolean hasRecentRememberedIntegrity(LivingEntity living, EquipmentSlot slot) {
        String integrityKey = persistentIntegrityKey(slot);
        String tickKey = persistentIntegrityTickKey(slot);
        // Both the integrity key and the tick key must be present; otherwise nothing counts as
        // remembered.
        if (living.getPersistentData().getDouble(integrityKey).isEmpty() || living.getPersistentData().getDouble(tickKey).isEmpty()) {
            return false;
        }
        int rememberedTick = living.getPersistentData().getIntOr(tickKey, 0);
        // Example: saved at tick 1000, this is true through tick 1600 and false from tick 1601. A
        // reloaded entity counts from zero again, so a tick saved later than now is stale.
        return rememberedTick <= living.tickCount && living.tickCount - rememberedTick <= REMEMBERED_INTEGRITY_TICKS;
    }

    /**
     * A missing key reads as 0, and any value is clamped to the valid integrity range.
     */
    private static double rememberedIntegrity(LivingEntity living, EquipmentSlot slot) {
        return BallisticArmorMath.clamp(living.getPersistentData().getDoubleOr(persistentIntegrityKey(slot), 0.0D), 0.0D, BallisticArmorMath.MAX_ARMOR_INTEGRITY);
    }

    /**
     * Builds the key from the prefix, an underscore and the slot name, for example
     * "BertsArmorLastIntegrity_chest".
     */
    private static String persistentIntegrityKey(EquipmentSlot slot) {
        return LAST_INTEGRITY_PREFIX + "_" + slot.getName();
    }

    private static String persistentIntegrityTickKey(EquipmentSlot slot) {
        return LAST_INTEGRITY_TICK_PREFIX + "_" + slot.getName();
    }

    /**
     * A new array is built on each call.
     */
    private static EquipmentSlot[] armorSlots() {
        return new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    }

    /**
     * The bullet's armorIgnore fraction is clamped to [0, 1] and converted to a percentage, so
     * 0.35 becomes 35. The result is 0 for non-kinetic bullets, a missing field or a failed
     * access.
     */
    private static double readArmorPenPercent(EntityHurtByGunEvent.Pre event) {
        if (!(event.getBullet() instanceof EntityKineticBullet bullet) || TACZ_ARMOR_IGNORE_FIELD == null) {
            return 0.0D;
        }
        try {
            return BallisticArmorMath.clamp(TACZ_ARMOR_IGNORE_FIELD.getFloat(bullet), 0.0D, 1.0D) * 100.0D;
        } catch (IllegalAccessException e) {
            return 0.0D;
        }
    }

    /**
     * Headshots and bounding boxes of zero height never count as leg hits.
     */
    private static boolean isLegHit(LivingEntity living, EntityHurtByGunEvent.Pre event) {
        if (event.isHeadShot()) {
            return false;
        }
        double height = living.getBbHeight();
        if (height <= 0.0D) {
            return false;
        }
        // For example, with a height of 1.8 and a bullet 0.6 above the feet, the ratio is 0.33, so
        // it is a leg hit. A bullet below the feet gives a negative ratio and is excluded.
        double relativeHitY = (event.getBullet().getY() - living.getY()) / height;
        return relativeHitY >= 0.0D && relativeHitY <= LEG_HIT_MAX_HEIGHT_FRACTION;
    }

    private static void spawnArmorImpactParticles(LivingEntity living, boolean headshot) {
        if (!(living.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Particles appear just below eye level for headshots and at 58% of body height otherwise.
        double y = headshot ? living.getEyeY() - 0.12D : living.getY() + living.getBbHeight() * 0.58D;
        serverLevel.sendParticles(ParticleTypes.CRIT, living.getX(), y, living.getZ(), 8, 0.28D, 0.18D, 0.28D, 0.08D);
        serverLevel.sendParticles(ParticleTypes.SMOKE, living.getX(), y, living.getZ(), 3, 0.18D, 0.1D, 0.18D, 0.01D);
    }

    /**
     * Sets armorIgnore to 1 on kinetic bullets; other bullets, or a missing field, are left alone.
     */
    private static void forceTacZArmorPiercing(EntityHurtByGunEvent.Pre event) {
        if (!(event.getBullet() instanceof EntityKineticBullet bullet) || TACZ_ARMOR_IGNORE_FIELD == null) {
            return;
        }
        try {
            TACZ_ARMOR_IGNORE_FIELD.setFloat(bullet, 1.0F);
        } catch (IllegalAccessException ignored) {
            // If the field cannot be adjusted, leave TaCZ's value untouched.
        }
    }

    /**
     * Makes the private armorIgnore field of EntityKineticBullet accessible. Any reflective
     * failure is logged once and yields null.
     */
    private static Field findArmorIgnoreField() {
        try {
            Field field = EntityKineticBullet.class.getDeclaredField("armorIgnore");
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException e) {
            BertsArmor.LOGGER.warn("[BallisticArmor] Could not access TaCZ bullet armorIgnore field; armor penetration will be treated as 0.");
            return null;
        }
    }

    /**
     * Pairs the slot that was hit with the stack worn in it, so the caller can update both the
     * stack and the remembered value for that slot.
     */
    private record ArmorTarget(EquipmentSlot slot, ItemStack stack) {
    }
}
