package com.belvevik.bertsarmor.item;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;
import com.belvevik.bertsarmor.config.BertsArmorConfig;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * Consumable field kit that restores a hotbar armour piece up to a
 * configured fraction of its maximum integrity.
 */
public class FieldArmorRepairKitItem extends Item {
    /**
     * Holds the chosen hotbar slot on the kit's own stack from the start of use until the channel
     * finishes or is abandoned.
     */
    private static final String TARGET_HOTBAR_SLOT_TAG
        = "BertsArmorRepairTargetHotbarSlot";
    private static final int HOTBAR_SLOT_COUNT = 9;

    /**
     * Registers the field repair item.
     *
     * @param properties Base item properties.
     */
    public FieldArmorRepairKitItem(Properties properties) {
        super(properties.setId(ResourceKey.create(
            Registries.ITEM,
            Identifier.fromNamespaceAndPath(
                "bertsarmor",
                "field_armor_repair_kit"
            )
        )));
    }

    /**
     * Locks the most worn repairable hotbar piece and starts channelling.
     *
     * @param level Current level.
     * @param player Input player.
     * @param hand Input hand.
     * @return Repair-start result.
     */
    @Override
    public InteractionResult use(
        Level level,
        Player player,
        InteractionHand hand
    ) {
        ItemStack stack = player.getItemInHand(hand);
        // The target is chosen when use starts, and onUseTick checks it again every tick, so
        // swapping items mid-channel cannot redirect the repair.
        int targetSlot = findRepairTarget(player);
        if (targetSlot < 0) {
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.translatable(
                    "item.bertsarmor.field_armor_repair_kit.no_target"
                ));
            }
            return InteractionResult.FAIL;
        }
        // Only the server writes the target; the client still starts using the item so the
        // animation plays.
        if (!level.isClientSide()) {
            CustomData.update(
                DataComponents.CUSTOM_DATA,
                stack,
                tag -> tag.putInt(
                    TARGET_HOTBAR_SLOT_TAG,
                    targetSlot
                )
            );
        }
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    /**
     * Repairs the selected slot only if it still contains a valid target.
     *
     * @param stack Kit stack in use.
     * @param level Current level.
     * @param entity Player completing the channel.
     * @return Remaining kit stack.
     */
    @Override
    public ItemStack finishUsingItem(
        ItemStack stack,
        Level level,
        LivingEntity entity
    ) {
        if (!level.isClientSide()
            && entity instanceof Player player) {
            int targetSlot = readTargetSlot(stack);
            if (targetSlot >= 0
                && repairSlot(player, targetSlot)
                && !player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            // Cleared whether or not the repair succeeded, so a stale slot never carries into the
            // next use.
            clearTarget(stack);
        }
        // An emptied stack is replaced with the EMPTY singleton for the hand slot.
        return stack.isEmpty() ? ItemStack.EMPTY : stack;
    }

    /**
     * Clears the selected slot if channelling is abandoned.
     *
     * @param stack Kit stack in use.
     * @param level Current level.
     * @param entity Releasing entity.
     * @param timeLeft Remaining duration on the client.
     * @return Whether the item accepted the release.
     */
    @Override
    public boolean releaseUsing(
        ItemStack stack,
        Level level,
        LivingEntity entity,
        int timeLeft
    ) {
        if (!level.isClientSide()) {
            clearTarget(stack);
        }
        // Returns false for every release; the target is still cleared on the server.
        return false;
    }

    /**
     * Halts the channel if its chosen asset disappears or becomes ineligible.
     *
     * @param level Current level.
     * @param entity User.
     * @param stack Kit stack.
     * @param remainingUseDuration Remaining ticks.
     */
    @Override
    public void onUseTick(
        Level level,
        LivingEntity entity,
        ItemStack stack,
        int remainingUseDuration
    ) {
        if (!level.isClientSide()
            && entity instanceof Player player) {
            int targetSlot = readTargetSlot(stack);
            // Stops as soon as the locked slot no longer holds a piece below the cap, for example
            // after it is moved or repaired by other means.
            if (targetSlot < 0
                || !canRepair(player.getInventory().getItem(targetSlot))) {
                player.stopUsingItem();
            }
        }
    }

    /**
     * Returns the configurable channelling duration.
     *
     * @param stack Kit stack.
     * @param entity User.
     * @return Duration in ticks.
     */
    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // The channel length is read from config on every call, so a config change applies to the
        // next use.
        return BertsArmorConfig.FIELD_REPAIR_USE_TICKS.get();
    }

    /**
     * Returns the bow-draw animation shown while channelling.
     *
     * @param stack Kit stack.
     * @return Held-item animation.
     */
    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BOW;
    }

    /**
     * Stops the player's repair channel, if one is active.
     *
     * @param player Player to check; may be null.
     */
    public static void cancelIfRepairing(Player player) {
        if (player == null) {
            return;
        }
        ItemStack useItem = player.getUseItem();
        if (!useItem.isEmpty()
            && useItem.getItem() instanceof FieldArmorRepairKitItem) {
            player.stopUsingItem();
        }
    }

    /**
     * Finds the repairable hotbar armour piece with the lowest remaining
     * integrity fraction.
     *
     * @param player Repairing player.
     * @return Hotbar slot, or {@code -1} when no target exists.
     */
    public static int findRepairTarget(Player player) {
        int bestSlot = -1;
        // The strict less-than keeps the lowest-numbered slot on ties; a zero maximum counts as
        // full (1.0), so such pieces are picked only when nothing else qualifies.
        double lowestPercent = Double.MAX_VALUE;
        for (int slot = 0; slot < HOTBAR_SLOT_COUNT; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!canRepair(stack)) {
                continue;
            }
            double max = repairMaximum(stack);
            double current = repairCurrent(stack);
            double percent = max <= 0.0 ? 1.0 : current / max;
            if (percent < lowestPercent) {
                lowestPercent = percent;
                bestSlot = slot;
            }
        }
        return bestSlot;
    }

    /**
     * Checks the item-class and cap invariants.
     *
     * @param stack Candidate stack.
     * @return Whether additional repair is permitted.
     */
    private static boolean canRepair(ItemStack stack) {
        // Operator precedence makes this: not an ObjArmorItem, or (neither ballistic nor
        // damageable).
        if (!(stack.getItem() instanceof ObjArmorItem)
            || !BallisticArmorMath.isCustomBallisticArmor(stack)
                && !stack.isDamageableItem()) {
            return false;
        }
        double max = repairMaximum(stack);
        // The cap is a fraction of the maximum, e.g. max 100 with cap percent 0.75 gives 75;
        // pieces at or above it cannot be repaired.
        double cap = max * BertsArmorConfig.FIELD_REPAIR_CAP_PERCENT.get();
        return repairCurrent(stack) < cap;
    }

    /**
     * Raises the selected piece to the configured repair ceiling.
     *
     * @param player Repairing player.
     * @param targetSlot Selected armour slot.
     * @return Whether a repair was applied.
     */
    private static boolean repairSlot(
        Player player,
        int targetSlot
    ) {
        ItemStack armor = player.getInventory().getItem(targetSlot);
        if (!canRepair(armor)) {
            return false;
        }
        double max = repairMaximum(armor);
        double cap = max * BertsArmorConfig.FIELD_REPAIR_CAP_PERCENT.get();
        // Repair sets the value to the cap rather than adding to it, so a piece at 10 of 100 goes
        // straight to 75.
        setRepairCurrent(armor, cap);
        player.getInventory().setChanged();
        return true;
    }

    /**
     * Resolves TaP or vanilla durability as the repair maximum.
     *
     * @param stack Protective stack.
     * @return Maximum repair value.
     */
    private static double repairMaximum(ItemStack stack) {
        return BallisticArmorMath.isCustomBallisticArmor(stack)
            ? BallisticArmorMath.getMaxArmorIntegrity(stack)
            : stack.getMaxDamage();
    }

    /**
     * Resolves the current repair value.
     *
     * @param stack Protective stack.
     * @return Current repair value.
     */
    private static double repairCurrent(ItemStack stack) {
        return BallisticArmorMath.isCustomBallisticArmor(stack)
            ? BallisticArmorMath.getCurrentArmorIntegrity(stack)
            : stack.getMaxDamage() - stack.getDamageValue();
    }

    /**
     * Writes the repair result through the selected item's native progress
     * representation.
     *
     * @param stack Protective stack.
     * @param value New repair value.
     */
    private static void setRepairCurrent(
        ItemStack stack,
        double value
    ) {
        if (BallisticArmorMath.isCustomBallisticArmor(stack)) {
            BallisticArmorMath.setCurrentArmorIntegrity(
                stack,
                value
            );
            return;
        }
        // Rounding the durability up means damage never exceeds the cap's share, e.g. max 250 with
        // cap 187.5 gives damage 250 - 188 = 62; the result is floored at 0.
        stack.setDamageValue(
            Math.max(
                0,
                stack.getMaxDamage() - (int) Math.ceil(value)
            )
        );
    }

    /**
     * Reads the channel's locked hotbar slot.
     *
     * @param stack Kit stack.
     * @return Valid slot or {@code -1}.
     */
    private static int readTargetSlot(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(
            DataComponents.CUSTOM_DATA,
            CustomData.EMPTY
        ).copyTag();
        if (tag == null
            || !tag.contains(TARGET_HOTBAR_SLOT_TAG)) {
            return -1;
        }
        int slot = tag.getIntOr(TARGET_HOTBAR_SLOT_TAG, -1);
        // Out-of-range stored values are treated as no target, so a slot beyond the hotbar is
        // never read.
        return slot >= 0 && slot < HOTBAR_SLOT_COUNT ? slot : -1;
    }

    /**
     * Removes the transient repair target from the kit.
     *
     * @param stack Kit stack.
     */
    private static void clearTarget(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(
            DataComponents.CUSTOM_DATA,
            CustomData.EMPTY
        ).copyTag();
        // Rewrites the component with the key removed, leaving any other custom data on the kit
        // unchanged; with none left the component goes, so the kit stacks with fresh kits again.
        if (tag != null) {
            tag.remove(TARGET_HOTBAR_SLOT_TAG);
            CustomData.set(
                DataComponents.CUSTOM_DATA,
                stack,
                tag
            );
        }
    }
}
