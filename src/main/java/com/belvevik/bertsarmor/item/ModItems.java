/*
 * Registers the mod's armor items and one repair kit with the game's item registry through a
 * NeoForge DeferredRegister. Each hand-written field pairs a registry id with a supplier. For
 * armor, the supplier builds an ObjArmorItem from the shared FIELD_ARMOR material, an ArmorType
 * slot, a preset constant and a trailing int. After those fields, static initialization runs
 * registerArchiveArmorItems. It adds one more registration per ArchiveArmorCatalog entry and keeps
 * the resulting holders in a read-only map keyed by id. Nothing is constructed while the class
 * loads: the suppliers run only when the register handles the item registry event, and the holders
 * resolve after that.
 */
package com.belvevik.bertsarmor.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.ArmorType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * All state is static, and field initializers run in textual order when the class is first loaded.
 * ITEMS must therefore stay declared before every field that calls ITEMS.register. If it moved
 * lower, the inline initializers would not compile as forward references, and
 * registerArchiveArmorItems would read a null register.
 */
public class ModItems {
    /**
     * Deferred register for the vanilla item registry under the namespace "bertsarmor", so each id
     * passed to register becomes bertsarmor:<id>. Ids must use only the lowercase resource-path
     * characters the game accepts, as every id here does. Entries can be added only before the
     * register processes the registry event; NeoForge rejects later register calls with an
     * exception.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(
            BuiltInRegistries.ITEM, "bertsarmor"
    );

    /**
     * First of the hand-written chest pieces. The supplier runs once, at item registration, and
     * builds a fresh Item.Properties each time, so no properties object is shared between items.
     * The trailing 1 sits in the position where archive entries pass armorClass(); across this
     * file that value ranges from 0 to 4. The field is only a holder: calling get() on it before
     * item registration has run fails because it is not yet bound.
     */
    public static final DeferredHolder<Item, Item> SIX_B2_BODY_ARMOR = ITEMS.register(
            "six_b2_body_armor",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.SIX_B2_BODY_ARMOR,
                    1
            )
    );

    /**
     * Same shape as the entry above, with another preset and a trailing value of 2. The Java field
     * name only labels the holder, while the string is what the registry and saved worlds use to
     * identify the item. Changing the string therefore changes the item's identity, but renaming
     * the field does not.
     */
    public static final DeferredHolder<Item, Item> SIX_B3TM_01_FLORA_BODY_ARMOR = ITEMS.register(
            "six_b3tm_01_flora_body_armor",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.SIX_B3TM_01_FLORA_BODY_ARMOR,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> SIX_B23_BODY_ARMOR = ITEMS.register(
            "six_b23_body_armor",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.SIX_B23_BODY_ARMOR,
                    3
            )
    );

    public static final DeferredHolder<Item, Item> SIX_B45_BODY_ARMOR = ITEMS.register(
            "six_b45_body_armor",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.SIX_B45_BODY_ARMOR,
                    4
            )
    );

    public static final DeferredHolder<Item, Item> SIX_B3_BODY_ARMOR = ITEMS.register(
                "six_b3_body_armor",
                () -> new ObjArmorItem(
                        ModArmorMaterials.FIELD_ARMOR,
                        ArmorType.CHESTPLATE,
                        new Item.Properties(),
                        ObjArmorPreset.SIX_B3_BODY_ARMOR,
                        2
                )
    );

    public static final DeferredHolder<Item, Item> SIX_B4_HEAVY_BODY_ARMOR = ITEMS.register(
            "six_b4_heavy_body_armor",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.SIX_B4_HEAVY_BODY_ARMOR,
                    3
            )
    );

    public static final DeferredHolder<Item, Item> SIX_B5_15_BODY_ARMOR = ITEMS.register(
            "six_b5_15_body_armor",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.SIX_B5_15_BODY_ARMOR,
                    3
            )
    );

    public static final DeferredHolder<Item, Item> KORA_1MK2_BODY_ARMOR = ITEMS.register(
            "kora_1mk2_body_armor",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.KORA_1MK2_BODY_ARMOR,
                    2
            )
    );

    /**
     * Vests and body armor in this group pass trailing values from 1 to 4, all with
     * ArmorType.CHESTPLATE, so each occupies the chest slot and cannot be worn together with
     * another chest piece.
     */
    public static final DeferredHolder<Item, Item> BW_VEST = ITEMS.register(
            "bw_vest",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.BW_VEST,
                    4
            )
    );

    public static final DeferredHolder<Item, Item> POLISH_WZ93_OCHRA_VEST = ITEMS.register(
            "polish_wz93_ochra_vest",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.POLISH_WZ93_OCHRA_VEST,
                    3
            )
    );

    public static final DeferredHolder<Item, Item> IOTV_FULL_BODY_ARMOR = ITEMS.register(
            "iotv_full_body_armor",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.IOTV_FULL_BODY_ARMOR,
                    4
            )
    );

    public static final DeferredHolder<Item, Item> USMC2015_WOODLAND_SPC_VEST = ITEMS.register(
            "usmc2015_woodland_spc_vest",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.USMC2015_WOODLAND_SPC_VEST,
                    3
            )
    );

    public static final DeferredHolder<Item, Item> US_ARMY_ACU_BODY_ARMOR = ITEMS.register(
            "us_army_acu_body_armor",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.US_ARMY_ACU_BODY_ARMOR,
                    3
            )
    );

    public static final DeferredHolder<Item, Item> AFGHANKA_6B2_BODY_ARMOR = ITEMS.register(
            "afghanka_6b2_body_armor",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.AFGHANKA_6B2_BODY_ARMOR,
                    1
            )
    );

    /**
     * Helmets begin here. They use the same material and constructor, but ArmorType.HELMET places
     * the item in the head slot.
     */
    public static final DeferredHolder<Item, Item> SIX_B27_COVER_HELMET = ITEMS.register(
            "six_b27_cover_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.SIX_B27_COVER_HELMET,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> SIX_B47_COVERED_HELMET = ITEMS.register(
            "six_b47_covered_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.SIX_B47_COVERED_HELMET,
                    3
            )
    );

    public static final DeferredHolder<Item, Item> ALTYN_HELMET = ITEMS.register(
            "altyn_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.ALTYN_HELMET,
                    3
            )
    );

    /**
     * A trailing value of 0 is the lowest passed anywhere in this file. It is shared with the
     * ushanka and patrol cap entries and with every LEGGINGS registration below.
     */
    public static final DeferredHolder<Item, Item> TANKER_HAT = ITEMS.register(
            "tanker_hat",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.TANKER_HAT,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> M88_SSH68_HELMET = ITEMS.register(
            "m88_ssh68_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.M88_SSH68_HELMET,
                    1
            )
    );

    public static final DeferredHolder<Item, Item> MOUNTAIN_FLORA_6B27_HELMET = ITEMS.register(
            "mountain_flora_6b27_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.MOUNTAIN_FLORA_6B27_HELMET,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> SOVIET_USHANKA = ITEMS.register(
            "soviet_ushanka",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.SOVIET_USHANKA,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> M88_PARTIZAN_PATROL_CAP = ITEMS.register(
            "m88_partizan_patrol_cap",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.M88_PARTIZAN_PATROL_CAP,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> BW_HELMET = ITEMS.register(
            "bw_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.BW_HELMET,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> POLISH_WZ93_PASGT_HELMET = ITEMS.register(
            "polish_wz93_pasgt_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.POLISH_WZ93_PASGT_HELMET,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> USMC2015_WOODLAND_ECH_HELMET = ITEMS.register(
            "usmc2015_woodland_ech_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.USMC2015_WOODLAND_ECH_HELMET,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> US_ARMY_ACU_HELMET = ITEMS.register(
            "us_army_acu_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.US_ARMY_ACU_HELMET,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> UN_HELMET = ITEMS.register(
            "un_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.UN_HELMET,
                    1
            )
    );

    /**
     * Uniforms register in the LEGGINGS slot, each with a trailing value of 0. Field, id and
     * preset names need not match: here the preset constant is OBR_88_AFGHANKA without the
     * _UNIFORM suffix. Only the arguments in this call tie them together.
     */
    public static final DeferredHolder<Item, Item> OBR_88_AFGHANKA_UNIFORM = ITEMS.register(
            "obr_88_afghanka_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.OBR_88_AFGHANKA,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> ASSAULT_SAPPER_UNIFORM = ITEMS.register(
            "assault_sapper_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.ASSAULT_SAPPER_UNIFORM,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> GOPNIK_MILITIA_CLOTHES_UNIFORM = ITEMS.register(
            "gopnik_militia_clothes_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.GOPNIK_MILITIA_CLOTHES_UNIFORM,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> CONZCRIPT_UNIFORM = ITEMS.register(
            "conzcript_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.CONZCRIPT_UNIFORM,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> M88_PARTIZAN_UNIFORM = ITEMS.register(
            "m88_partizan_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.M88_PARTIZAN_UNIFORM,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> MOUNTAIN_FLORA_UNIFORM = ITEMS.register(
            "mountain_flora_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.MOUNTAIN_FLORA_UNIFORM,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> BW_FLECKTARN_UNIFORM = ITEMS.register(
            "bw_flecktarn_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.BW_FLECKTARN_UNIFORM,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> POLISH_WZ93_UNIFORM = ITEMS.register(
            "polish_wz93_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.POLISH_WZ93_UNIFORM,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> USMC2015_WOODLAND_UNIFORM = ITEMS.register(
            "usmc2015_woodland_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.USMC2015_WOODLAND_UNIFORM,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> US_ARMY_ACU_UNIFORM = ITEMS.register(
            "us_army_acu_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.US_ARMY_ACU_UNIFORM,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> VDV_TTSKO_UNIFORM = ITEMS.register(
            "vdv_ttsko_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.VDV_TTSKO_UNIFORM,
                    0
            )
    );

    /**
     * This chest piece, the two helmets after it and the TTSKO uniform above are separate
     * registrations with their own presets. Each slot is its own item, so they are equipped piece
     * by piece.
     */
    public static final DeferredHolder<Item, Item> VDV_TTSKO_6B3_BODY_ARMOR = ITEMS.register(
            "vdv_ttsko_6b3_body_armor",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.VDV_TTSKO_6B3_BODY_ARMOR,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> VDV_TTSKO_SSH68_HELMET = ITEMS.register(
            "vdv_ttsko_ssh68_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.VDV_TTSKO_SSH68_HELMET,
                    1
            )
    );

    public static final DeferredHolder<Item, Item> VDV_TTSKO_HELMET = ITEMS.register(
            "vdv_ttsko_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.VDV_TTSKO_HELMET,
                    1
            )
    );



    public static final DeferredHolder<Item, Item> VSR93_UNIFORM = ITEMS.register(
            "vsr93_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.VSR93_UNIFORM,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> SPETSODEZHDA_M88_UNIFORM = ITEMS.register(
            "spetsodezhda_m88_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.SPETSODEZHDA_M88_UNIFORM,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> M1969_FLAK_VEST = ITEMS.register(
            "m1969_flak_vest",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.M1969_FLAK_VEST,
                    1
            )
    );

    /**
     * The goggles register in the HELMET slot. They therefore occupy the head and cannot be worn
     * at the same time as any helmet from this class.
     */
    public static final DeferredHolder<Item, Item> PASGT_GOGGLES_6_COLOR_DESERT = ITEMS.register(
            "pasgt_goggles_6_color_desert",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.PASGT_GOGGLES_6_COLOR_DESERT,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> PATTERN_1976_DCU_UNIFORM = ITEMS.register(
            "pattern_1976_dcu_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.PATTERN_1976_DCU_UNIFORM,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> USMC2015_DESERT_SPC_VEST = ITEMS.register(
            "usmc2015_desert_spc_vest",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.USMC2015_DESERT_SPC_VEST,
                    3
            )
    );

    public static final DeferredHolder<Item, Item> USMC2015_DESERT_ECH_HELMET = ITEMS.register(
            "usmc2015_desert_ech_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.USMC2015_DESERT_ECH_HELMET,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> USMC2015_DESERT_UNIFORM = ITEMS.register(
            "usmc2015_desert_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.USMC2015_DESERT_UNIFORM,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> USMC2015_DESERT_HELMET = ITEMS.register(
            "usmc2015_desert_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.USMC2015_DESERT_HELMET,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> CS95_DESERT_UNIFORM = ITEMS.register(
            "cs95_desert_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.CS95_DESERT_UNIFORM,
                    0
            )
    );

    /**
     * Despite the full_set id, this item uses the LEGGINGS slot like the uniforms, so it is
     * equipped as a single leg-slot item. The woodland full set below is registered the same way.
     */
    public static final DeferredHolder<Item, Item> CS95_DESERT_FULL_SET = ITEMS.register(
            "cs95_desert_full_set",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.CS95_DESERT_FULL_SET,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> CS95_ECBA_DPM_DESERT = ITEMS.register(
            "cs95_ecba_dpm_desert",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.CS95_ECBA_DPM_DESERT,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> CS95_ECBA_DPM_WOODLAND = ITEMS.register(
            "cs95_ecba_dpm_woodland",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.CS95_ECBA_DPM_WOODLAND,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> CS95_ECBA_MTP = ITEMS.register(
            "cs95_ecba_mtp",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.CHESTPLATE,
                    new Item.Properties(),
                    ObjArmorPreset.CS95_ECBA_MTP,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> CS95_MK6_DDPM_HELMET = ITEMS.register(
            "cs95_mk6_ddpm_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.CS95_MK6_DDPM_HELMET,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> CS95_MK6_DPM_WOODLAND_HELMET = ITEMS.register(
            "cs95_mk6_dpm_woodland_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.CS95_MK6_DPM_WOODLAND_HELMET,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> CS95_MK6_MTP_HELMET = ITEMS.register(
            "cs95_mk6_mtp_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.CS95_MK6_MTP_HELMET,
                    2
            )
    );

    public static final DeferredHolder<Item, Item> CS95_MTP_UNIFORM = ITEMS.register(
            "cs95_mtp_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.CS95_MTP_UNIFORM,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> CS95_WOODLAND_UNIFORM = ITEMS.register(
            "cs95_woodland_uniform",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.CS95_WOODLAND_UNIFORM,
                    0
            )
    );

    public static final DeferredHolder<Item, Item> CS95_WOODLAND_FULL_SET = ITEMS.register(
            "cs95_woodland_full_set",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.LEGGINGS,
                    new Item.Properties(),
                    ObjArmorPreset.CS95_WOODLAND_FULL_SET,
                    0
            )
    );

    /**
     * Last hand-written armor entry. The hand-written fields register in declaration order, and
     * all of them come before every catalog item, because ARCHIVE_ARMOR_ITEMS is initialized after
     * them.
     */
    public static final DeferredHolder<Item, Item> SSH36_HELMET = ITEMS.register(
            "ssh36_helmet",
            () -> new ObjArmorItem(
                    ModArmorMaterials.FIELD_ARMOR,
                    ArmorType.HELMET,
                    new Item.Properties(),
                    ObjArmorPreset.SSH36_HELMET,
                    1
            )
    );

    /**
     * The repair kit is the only entry here that is not an ObjArmorItem. stacksTo(4) caps a stack
     * at four kits, whereas every armor entry keeps a default Item.Properties.
     */
    public static final DeferredHolder<Item, Item> FIELD_ARMOR_REPAIR_KIT = ITEMS.register(
            "field_armor_repair_kit",
            () -> new FieldArmorRepairKitItem(
                    new Item.Properties().stacksTo(4)
            )
    );

    /**
     * Filled during static initialization after all fields above. The map is keyed by item id,
     * keeps the catalog's iteration order and cannot be modified by callers.
     * ARCHIVE_ARMOR_ITEMS.get(id) returns null for any id not in the catalog, including the
     * hand-written ids above.
     */
    public static final Map<String, DeferredHolder<Item, Item>> ARCHIVE_ARMOR_ITEMS = registerArchiveArmorItems();

    /**
     * Walks ArchiveArmorCatalog.entries() once, registers one deferred ObjArmorItem per entry and
     * returns the holders by id. It is called only from the ARCHIVE_ARMOR_ITEMS initializer, which
     * runs once per class load. A second call would try to register the same ids again.
     */
    private static Map<String, DeferredHolder<Item, Item>> registerArchiveArmorItems() {
        // A LinkedHashMap is used so the returned map iterates in catalog order. An empty catalog
        // yields an empty map and no registrations.
        Map<String, DeferredHolder<Item, Item>> result = new LinkedHashMap<>();
        // Each loop iteration declares its own effectively final entry. Every supplier below
        // therefore captures the entry it was registered for, not the last one in the catalog.
        for (var entry : ArchiveArmorCatalog.entries()) {
            // The registry id comes from the entry's definition. The same definition object is
            // later passed to the constructor as the preset, so a catalog item's id and preset
            // cannot drift apart.
            String id = entry.definition().itemId();
            // Unlike the hand-written fields, the slot and trailing value come from the entry
            // through itemType() and armorClass(), so one catalog can mix helmets, chest pieces
            // and leggings. The supplier, and the entry accessor calls inside it, run only when
            // the registry event fires, not during this loop.
            DeferredHolder<Item, Item> registered = ITEMS.register(
                    id,
                    () -> new ObjArmorItem(
                            ModArmorMaterials.FIELD_ARMOR,
                            entry.itemType(),
                            new Item.Properties(),
                            entry.definition(),
                            entry.armorClass()
                    )
            );
            // Map.put returns the holder already stored under the same id, so a non-null result
            // means the catalog listed that id twice. For example, ids a, b, a store a and b with
            // null results and then fail on the second a. The exception aborts class
            // initialization, so ModItems becomes unusable instead of publishing a partial map.
            if (result.put(id, registered) != null) {
                throw new IllegalStateException("Duplicate archive armor registration " + id);
            }
        }
        // Wraps the map in a read-only view. No other reference to result exists, so the view
        // cannot change after this method returns.
        return Collections.unmodifiableMap(result);
    }

}
