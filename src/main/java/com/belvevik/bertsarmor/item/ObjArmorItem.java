package com.belvevik.bertsarmor.item;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;
import com.belvevik.bertsarmor.config.BakedArmorStats;
import com.belvevik.bertsarmor.config.StandaloneArmorConfig;

import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;

/**
 * Armour item rendered from OBJ pieces. For TaP ballistic armour the
 * durability bar and tooltip show integrity from {@link BallisticArmorMath};
 * a movement-speed penalty from {@link StandaloneArmorConfig} is added to the
 * item's slot when configured.
 */
public class ObjArmorItem extends Item {
    private final ArmorType armorType;
    private final ObjArmorDefinition preset;
    private final int ballisticArmorClass;

    /**
     * Constructs the armor item. Material, durability and ballistic class
     * are resolved through {@link BakedArmorStats} and
     * {@link ModArmorMaterials}.
     *
     * @param material  Material passed to
     *                  {@link BakedArmorStats#materialFor}.
     * @param type      Helmet / chest / leggings / boots.
     * @param properties The item base properties.
     * @param preset    OBJ and texture definition of the item.
     * @param ballisticClass TaP ArmorClass passed to
     *                       {@link BakedArmorStats#armorClass(String, int)}.
     */
    public ObjArmorItem(
        ArmorMaterial material,
        ArmorType type,
        Properties properties,
        ObjArmorDefinition preset,
        int ballisticClass
    ) {
        // The item ID sets the registry key, the material and the durability together, so all
        // three must agree with the baked stats for that ID.
        super(
            properties
                .setId(ResourceKey.create(
                    Registries.ITEM,
                    Identifier.fromNamespaceAndPath(
                        "bertsarmor",
                        preset.itemId()
                    )
                ))
                .humanoidArmor(
                    BakedArmorStats.materialFor(
                        preset.itemId(),
                        type,
                        material
                    ),
                    type
                )
                .durability(
                    ModArmorMaterials.durability(
                        preset.itemId(),
                        type
                    )
                )
        );
        this.armorType = type;
        this.preset = preset;
        // The final class comes from BakedArmorStats, with the constructor argument passed in as
        // its fallback.
        this.ballisticArmorClass =
            BakedArmorStats.armorClass(
                preset.itemId(),
                ballisticClass
            );
    }

    /**
     * Returns the immutable OBJ and texture description for this item.
     *
     * @return Item-specific armour definition.
     */
    public ObjArmorDefinition preset() {
        return preset;
    }

    /**
     * Exposes the baked TaP ArmorClass.
     *
     * @return Baked ArmorClass.
     */
    public int ballisticArmorClass() {
        return ballisticArmorClass;
    }

    @Override
    public Component getName(ItemStack stack) {
        return BakedArmorStats.displayName(
            preset.itemId(),
            super.getName(stack)
        );
    }

    /**
     * Returns the ArmorType of this armor piece.
     */
    public ArmorType getType() {
        return armorType;
    }

    /**
     * For ballistic armour, shows the bar while integrity is below its
     * maximum; other stacks use the vanilla rule.
     */
    @Override
    public boolean isBarVisible(ItemStack stack) {
        if (!BallisticArmorMath.isCustomBallisticArmor(stack)) {
            return super.isBarVisible(stack);
        }
        return BallisticArmorMath.getCurrentArmorIntegrity(stack)
            < BallisticArmorMath.getMaxArmorIntegrity(stack);
    }

    /**
     * Adds the configured movement-speed penalty for this piece as an
     * {@code ADD_MULTIPLIED_TOTAL} modifier on its equipment slot.
     */
    @Override
    public ItemAttributeModifiers getDefaultAttributeModifiers(
        ItemStack stack
    ) {
        ItemAttributeModifiers original =
            super.getDefaultAttributeModifiers(stack);
        double penalty = StandaloneArmorConfig
            .getMovementSpeedPenalty(this);
        // A zero or negative penalty leaves the default modifiers unchanged.
        if (penalty <= 0.0) {
            return original;
        }
        // The modifier ID is keyed by armour type, so two pieces of the same type share one
        // modifier ID.
        return original.withModifierAdded(
            Attributes.MOVEMENT_SPEED,
            new AttributeModifier(
                Identifier.fromNamespaceAndPath(
                    "bertsarmor",
                    "movement_penalty_" + getType().getName()
                ),
                -penalty,
                AttributeModifier.Operation
                    .ADD_MULTIPLIED_TOTAL
            ),
            EquipmentSlotGroup.bySlot(getType().getSlot())
        );
    }

    /**
     * For ballistic armour, scales the bar to the integrity fraction;
     * other stacks use the vanilla width.
     */
    @Override
    public int getBarWidth(ItemStack stack) {
        if (!BallisticArmorMath.isCustomBallisticArmor(stack)) {
            return super.getBarWidth(stack);
        }
        double max =
            BallisticArmorMath.getMaxArmorIntegrity(stack);
        // A zero maximum shows an empty bar and avoids dividing by zero.
        if (max <= 0.0) {
            return 0;
        }
        double cur =
            BallisticArmorMath.getCurrentArmorIntegrity(stack);
        // Exhausted integrity still shows one pixel of bar.
        if (cur <= 0.0) {
            return 1;
        }
        // 13 is the full bar width, e.g. 30 of 40 integrity gives round(9.75) = 10.
        return Math.round((float) (13.0 * cur / max));
    }

    @Override
    public int getBarColor(ItemStack stack) {
        if (!BallisticArmorMath.isCustomBallisticArmor(stack)) {
            return super.getBarColor(stack);
        }
        double max =
            BallisticArmorMath.getMaxArmorIntegrity(stack);
        float frac = max <= 0.0
            ? 0.0f
            : (float) (
                BallisticArmorMath
                    .getCurrentArmorIntegrity(stack)
                    / max
            );
        // Hue runs from one third (green) at full integrity to 0 (red) when empty.
        return Mth.hsvToRgb(frac / 3.0f, 1.0f, 1.0f);
    }

    /**
     * Appends ArmorClass and current/maximum integrity to tooltips of
     * ballistic armour.
     */
    @Override
    public void appendHoverText(
        ItemStack stack,
        TooltipContext context,
        TooltipDisplay display,
        Consumer<Component> tooltipAdder,
        TooltipFlag tooltipFlag
    ) {
        super.appendHoverText(
            stack,
            context,
            display,
            tooltipAdder,
            tooltipFlag
        );
        if (!BallisticArmorMath.isCustomBallisticArmor(stack)) {
            return;
        }
        int ac = BallisticArmorMath.getArmorClass(stack);
        double cur =
            BallisticArmorMath.getCurrentArmorIntegrity(stack);
        double max =
            BallisticArmorMath.getMaxArmorIntegrity(stack);
        tooltipAdder.accept(
            Component.translatable(
                "tooltip.bertsarmor.armor_class",
                ac
            ).withStyle(s -> s.withColor(0xAAAAAA))
        );
        tooltipAdder.accept(
            Component.translatable(
                "tooltip.bertsarmor.integrity",
                String.format("%.1f", cur),
                String.format("%.1f", max)
            ).withStyle(s -> s.withColor(0x55FFFF))
        );
    }
}
