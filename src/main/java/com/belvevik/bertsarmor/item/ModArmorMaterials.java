package com.belvevik.bertsarmor.item;

import com.belvevik.bertsarmor.config.BakedArmorStats;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAssets;

/**
 * Centralised {@link ArmorMaterial} and durability values.
 *
 * <p>Materials are baked per item from {@link BakedArmorStats}, with a
 * shared fallback. All of them use the vanilla iron equip sound.</p>
 */
public final class ModArmorMaterials {

    /** Repair ingredient tag shared by every material. */
    private static final TagKey<Item> NO_REPAIR =
        TagKey.create(
            Registries.ITEM,
            Identifier.fromNamespaceAndPath(
                "bertsarmor",
                "no_repair"
            )
        );

    // Fallback material for items without baked stats.
    public static final ArmorMaterial FIELD_ARMOR =
        new ArmorMaterial(
            25,
            Map.of(
                ArmorType.HELMET,    2,
                ArmorType.CHESTPLATE, 6,
                ArmorType.LEGGINGS,  5,
                ArmorType.BOOTS,     2
            ),
            9,
            SoundEvents.ARMOR_EQUIP_IRON,
            1.0f,
            0.02f,
            NO_REPAIR,
            ResourceKey.create(
                EquipmentAssets.ROOT_ID,
                Identifier.fromNamespaceAndPath(
                    "bertsarmor",
                    "field_armor"
                )
            )
        );

    /**
     * Keyed by item path; insertion order follows BakedArmorStats iteration.
     */
    private static final Map<String, ArmorMaterial>
        BAKED = new LinkedHashMap<>();

    static {
        // Each baked material defines defense only for its own item's slot. The item type string
        // is upper-cased with the ROOT locale so the enum lookup does not depend on the default
        // locale; an unknown type fails class initialization.
        BakedArmorStats.entries().forEach((id, spec) ->
            BAKED.put(
                id.getPath(),
                new ArmorMaterial(
                    25,
                    Map.of(
                        ArmorType.valueOf(
                            spec.itemType().toUpperCase(
                                Locale.ROOT
                            )
                        ),
                        spec.armor()
                    ),
                    9,
                    SoundEvents.ARMOR_EQUIP_IRON,
                    (float) spec.armorToughness(),
                    (float) spec.knockbackResistance(),
                    NO_REPAIR,
                    ResourceKey.create(
                        EquipmentAssets.ROOT_ID,
                        id
                    )
                )
            )
        );
    }

    /**
     * Returns the executable material baked directly from an item's
     * TaP configuration.
     *
     * @param itemPath Item and asset path.
     * @param fallback Material returned when the item has no baked stats.
     * @return Item-specific material, or the fallback.
     */
    public static ArmorMaterial forItem(
        String itemPath,
        ArmorMaterial fallback
    ) {
        return BAKED.getOrDefault(itemPath, fallback);
    }

    /**
     * Returns the durability installed when the item is registered.
     *
     * @param itemPath Item and asset path.
     * @param type Requested equipment slot.
     * @return Baked durability, or the vanilla slot durability for
     * multiplier 25.
     */
    public static int durability(
        String itemPath,
        ArmorType type
    ) {
        BakedArmorStats.Spec spec =
            BakedArmorStats.get(itemPath);
        // Without baked stats this falls back to vanilla slot durability for multiplier 25, the
        // same multiplier as FIELD_ARMOR.
        return spec == null
            ? type.getDurability(25)
            : spec.durabilityPoints();
    }

    private ModArmorMaterials() {}
}
