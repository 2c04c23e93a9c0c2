// Stand-in for Minecraft's LivingEntity: equipment, health, attributes and item use as the game
// runs it (the use duration from the item, onUseTick each tick, finishUsingItem at the end).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final float health = 20.0F;
    private final float absorption = 0.0F;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    public LivingEntity(Level level, float height, float eyeHeight) {
        super(level, height, eyeHeight);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public float getHealth() {
        return health;
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        // Default value only, unlike the game's base plus modifiers.
        return attribute.value().defaultValue();
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.getItem().getUseDuration(stack, this);
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    /** Ends the use early; the item is told through releaseUsing. */
    public void stopUsingItem() {
        ItemStack stack = useItem;
        if (stack.isEmpty()) return;
        useItem = ItemStack.EMPTY;
        // The game's stopUsingItem only clears; releaseUsing comes from releaseUsingItem, merged
        // in here.
        stack.getItem().releaseUsing(stack, level(), this, useItemRemaining);
        useItemRemaining = 0;
    }

    @Override
    public void tick() {
        super.tick();
        // Unlike the game, nothing checks that the hand still holds the same item.
        if (!isUsingItem()) return;
        ItemStack stack = useItem;
        stack.getItem().onUseTick(level(), this, stack, useItemRemaining);
        // The game completes only server-side and not for use-on-release items.
        if (isUsingItem() && --useItemRemaining <= 0) {
            useItem = ItemStack.EMPTY;
            setItemInHand(usedHand, stack.getItem().finishUsingItem(stack, level(), this));
        }
    }
}
