/*
 * Defines a fixed catalog of OBJ-model armor entries as enum constants. Each constant holds an
 * item id, a texture name and an immutable list of pieces, and each piece pairs an
 * ObjArmorBodyPart with a name string and a model group name. Most constants use the two-argument
 * constructor, which reuses one name as both item id and texture name; only OBR_88_AFGHANKA uses
 * the three-argument constructor to give them different values. Piece lists are either written out
 * inline or built by four static helpers for the helmet, body, uniform and full-set layouts. The
 * accessors return stored values, and the two texture methods derive a location under the
 * bertsarmor namespace from the texture name.
 */
package com.belvevik.bertsarmor.item;

import java.util.List;

import net.minecraft.resources.Identifier;

/**
 * Constant order is declaration order, so values() and ordinal() follow it, and inserting a
 * constant in the middle shifts the ordinal of every later one.
 */
public enum ObjArmorPreset implements ObjArmorDefinition {
    /**
     * Single-piece body entries map BODY to the group "body" and repeat the constant's name as
     * both item id and piece name, which is the same list bodyPieces would build for that name.
     */
    SIX_B2_BODY_ARMOR(
        "six_b2_body_armor",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "six_b2_body_armor", "body")
        )
    ),

    SIX_B3TM_01_FLORA_BODY_ARMOR(
        "six_b3tm_01_flora_body_armor",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "six_b3tm_01_flora_body_armor", "body")
        )
    ),

    SIX_B23_BODY_ARMOR(
        "six_b23_body_armor",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "six_b23_body_armor", "body")
        )
    ),

    SIX_B45_BODY_ARMOR(
        "six_b45_body_armor",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "six_b45_body_armor", "body")
        )
    ),

    SIX_B3_BODY_ARMOR(
        "six_b3_body_armor",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "six_b3_body_armor", "body")
        )
    ),

    SIX_B4_HEAVY_BODY_ARMOR(
        "six_b4_heavy_body_armor",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "six_b4_heavy_body_armor", "body")
        )
    ),

    SIX_B5_15_BODY_ARMOR(
        "six_b5_15_body_armor",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "six_b5_15_body_armor", "body")
        )
    ),

    KORA_1MK2_BODY_ARMOR(
        "kora_1mk2_body_armor",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "kora_1mk2_body_armor", "body")
        )
    ),

    BW_VEST(
        "bw_vest",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "bw_vest", "body")
        )
    ),

    POLISH_WZ93_OCHRA_VEST(
        "polish_wz93_ochra_vest",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "polish_wz93_ochra_vest", "body")
        )
    ),

    /**
     * Unlike the other vests, this entry adds LEFT_ARM and RIGHT_ARM pieces, so three body parts
     * draw on the same name; the arm groups keep their own side, with no swap.
     */
    IOTV_FULL_BODY_ARMOR(
        "iotv_full_body_armor",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "iotv_full_body_armor", "body"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_ARM, "iotv_full_body_armor", "left_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_ARM, "iotv_full_body_armor", "right_arm")
        )
    ),

    USMC2015_WOODLAND_SPC_VEST(
        "usmc2015_woodland_spc_vest",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "usmc2015_woodland_spc_vest", "body")
        )
    ),

    US_ARMY_ACU_BODY_ARMOR(
        "us_army_acu_body_armor",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "us_army_acu_body_armor", "body")
        )
    ),

    AFGHANKA_6B2_BODY_ARMOR(
        "afghanka_6b2_body_armor",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "afghanka_6b2_body_armor", "body")
        )
    ),

    /**
     * Head entries map HEAD to the group "helmet", and the hats, caps and ushanka further down use
     * that same group label, not only the helmets.
     */
    SIX_B27_COVER_HELMET(
        "six_b27_cover_helmet",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, "six_b27_cover_helmet", "helmet")
        )
    ),

    SIX_B47_COVERED_HELMET(
        "six_b47_covered_helmet",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, "six_b47_covered_helmet", "helmet")
        )
    ),

    ALTYN_HELMET(
        "altyn_helmet",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, "altyn_helmet", "helmet")
        )
    ),

    TANKER_HAT(
        "tanker_hat",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, "tanker_hat", "helmet")
        )
    ),

    M88_SSH68_HELMET(
        "m88_ssh68_helmet",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, "m88_ssh68_helmet", "helmet")
        )
    ),

    MOUNTAIN_FLORA_6B27_HELMET(
        "mountain_flora_6b27_helmet",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, "mountain_flora_6b27_helmet", "helmet")
        )
    ),

    SOVIET_USHANKA(
        "soviet_ushanka",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, "soviet_ushanka", "helmet")
        )
    ),

    M88_PARTIZAN_PATROL_CAP(
        "m88_partizan_patrol_cap",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, "m88_partizan_patrol_cap", "helmet")
        )
    ),

    BW_HELMET(
        "bw_helmet",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, "bw_helmet", "helmet")
        )
    ),

    POLISH_WZ93_PASGT_HELMET(
        "polish_wz93_pasgt_helmet",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, "polish_wz93_pasgt_helmet", "helmet")
        )
    ),

    USMC2015_WOODLAND_ECH_HELMET(
        "usmc2015_woodland_ech_helmet",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, "usmc2015_woodland_ech_helmet", "helmet")
        )
    ),

    US_ARMY_ACU_HELMET(
        "us_army_acu_helmet",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, "us_army_acu_helmet", "helmet")
        )
    ),

    UN_HELMET(
        "un_helmet",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, "un_helmet", "helmet")
        )
    ),

    /**
     * This is the only entry built with the three-argument constructor: itemId() returns
     * "obr_88_afghanka_uniform" while texture() resolves to textures/armor/obr_88_afghanka.png,
     * and its pieces carry the shorter texture name rather than the item id.
     */
    OBR_88_AFGHANKA(
        "obr_88_afghanka_uniform",
        "obr_88_afghanka",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "obr_88_afghanka", "center_body"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_ARM, "obr_88_afghanka", "left_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_ARM, "obr_88_afghanka", "right_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_LEG, "obr_88_afghanka", "right_leg"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_LEG, "obr_88_afghanka", "left_leg")
        )
    ),

    /**
     * Written-out uniform lists follow the same crossed leg mapping as uniformPieces, pairing
     * LEFT_LEG with "right_leg" and RIGHT_LEG with "left_leg" while the arms stay on their own
     * side; keep the inline lists and the helper in step if the mapping changes.
     */
    ASSAULT_SAPPER_UNIFORM(
        "assault_sapper_uniform",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "assault_sapper_uniform", "center_body"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_ARM, "assault_sapper_uniform", "left_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_ARM, "assault_sapper_uniform", "right_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_LEG, "assault_sapper_uniform", "right_leg"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_LEG, "assault_sapper_uniform", "left_leg")
        )
    ),

    /**
     * This uniform also carries a HEAD piece with group "head", giving six pieces, which matches
     * what fullSetPieces produces apart from list order: HEAD is second here and first in the
     * helper.
     */
    GOPNIK_MILITIA_CLOTHES_UNIFORM(
        "gopnik_militia_clothes_uniform",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "gopnik_militia_clothes_uniform", "center_body"),
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, "gopnik_militia_clothes_uniform", "head"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_ARM, "gopnik_militia_clothes_uniform", "left_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_ARM, "gopnik_militia_clothes_uniform", "right_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_LEG, "gopnik_militia_clothes_uniform", "right_leg"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_LEG, "gopnik_militia_clothes_uniform", "left_leg")
        )
    ),

    CONZCRIPT_UNIFORM(
        "conzcript_uniform",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "conzcript_uniform", "center_body"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_ARM, "conzcript_uniform", "left_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_ARM, "conzcript_uniform", "right_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_LEG, "conzcript_uniform", "right_leg"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_LEG, "conzcript_uniform", "left_leg")
        )
    ),

    M88_PARTIZAN_UNIFORM(
        "m88_partizan_uniform",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "m88_partizan_uniform", "center_body"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_ARM, "m88_partizan_uniform", "left_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_ARM, "m88_partizan_uniform", "right_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_LEG, "m88_partizan_uniform", "right_leg"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_LEG, "m88_partizan_uniform", "left_leg")
        )
    ),

    MOUNTAIN_FLORA_UNIFORM(
        "mountain_flora_uniform",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "mountain_flora_uniform", "center_body"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_ARM, "mountain_flora_uniform", "left_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_ARM, "mountain_flora_uniform", "right_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_LEG, "mountain_flora_uniform", "right_leg"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_LEG, "mountain_flora_uniform", "left_leg")
        )
    ),

    BW_FLECKTARN_UNIFORM(
        "bw_flecktarn_uniform",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "bw_flecktarn_uniform", "center_body"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_ARM, "bw_flecktarn_uniform", "left_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_ARM, "bw_flecktarn_uniform", "right_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_LEG, "bw_flecktarn_uniform", "right_leg"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_LEG, "bw_flecktarn_uniform", "left_leg")
        )
    ),

    POLISH_WZ93_UNIFORM(
        "polish_wz93_uniform",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "polish_wz93_uniform", "center_body"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_ARM, "polish_wz93_uniform", "left_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_ARM, "polish_wz93_uniform", "right_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_LEG, "polish_wz93_uniform", "right_leg"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_LEG, "polish_wz93_uniform", "left_leg")
        )
    ),

    USMC2015_WOODLAND_UNIFORM(
        "usmc2015_woodland_uniform",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "usmc2015_woodland_uniform", "center_body"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_ARM, "usmc2015_woodland_uniform", "left_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_ARM, "usmc2015_woodland_uniform", "right_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_LEG, "usmc2015_woodland_uniform", "right_leg"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_LEG, "usmc2015_woodland_uniform", "left_leg")
        )
    ),

    US_ARMY_ACU_UNIFORM(
        "us_army_acu_uniform",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, "us_army_acu_uniform", "center_body"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_ARM, "us_army_acu_uniform", "left_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_ARM, "us_army_acu_uniform", "right_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_LEG, "us_army_acu_uniform", "right_leg"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_LEG, "us_army_acu_uniform", "left_leg")
        )
    ),

    /**
     * From here most entries use the helper factories. Each helper runs once per constant during
     * enum initialization, and each call passes the same string as the constant's first argument,
     * so item id, texture name and piece name stay equal.
     */
    VDV_TTSKO_UNIFORM(
        "vdv_ttsko_uniform",
        uniformPieces("vdv_ttsko_uniform")
    ),

    VDV_TTSKO_6B3_BODY_ARMOR(
        "vdv_ttsko_6b3_body_armor",
        bodyPieces("vdv_ttsko_6b3_body_armor")
    ),

    VDV_TTSKO_SSH68_HELMET(
        "vdv_ttsko_ssh68_helmet",
        helmetPieces("vdv_ttsko_ssh68_helmet")
    ),

    VDV_TTSKO_HELMET(
        "vdv_ttsko_helmet",
        helmetPieces("vdv_ttsko_helmet")
    ),

    VSR93_UNIFORM(
        "vsr93_uniform",
        uniformPieces("vsr93_uniform")
    ),

    SPETSODEZHDA_M88_UNIFORM(
        "spetsodezhda_m88_uniform",
        uniformPieces("spetsodezhda_m88_uniform")
    ),

    M1969_FLAK_VEST(
        "m1969_flak_vest",
        bodyPieces("m1969_flak_vest")
    ),

    /**
     * Goggles go through helmetPieces, so they occupy HEAD with the group "helmet" like any helmet
     * entry.
     */
    PASGT_GOGGLES_6_COLOR_DESERT(
        "pasgt_goggles_6_color_desert",
        helmetPieces("pasgt_goggles_6_color_desert")
    ),

    PATTERN_1976_DCU_UNIFORM(
        "pattern_1976_dcu_uniform",
        uniformPieces("pattern_1976_dcu_uniform")
    ),

    USMC2015_DESERT_SPC_VEST(
        "usmc2015_desert_spc_vest",
        bodyPieces("usmc2015_desert_spc_vest")
    ),

    USMC2015_DESERT_ECH_HELMET(
        "usmc2015_desert_ech_helmet",
        helmetPieces("usmc2015_desert_ech_helmet")
    ),

    USMC2015_DESERT_UNIFORM(
        "usmc2015_desert_uniform",
        uniformPieces("usmc2015_desert_uniform")
    ),

    USMC2015_DESERT_HELMET(
        "usmc2015_desert_helmet",
        helmetPieces("usmc2015_desert_helmet")
    ),

    CS95_DESERT_UNIFORM(
        "cs95_desert_uniform",
        uniformPieces("cs95_desert_uniform")
    ),

    /**
     * Full sets use fullSetPieces, the only helper that adds a HEAD piece, so one item covers
     * HEAD, BODY, both arms and both legs.
     */
    CS95_DESERT_FULL_SET(
        "cs95_desert_full_set",
        fullSetPieces("cs95_desert_full_set")
    ),

    CS95_ECBA_DPM_DESERT(
        "cs95_ecba_dpm_desert",
        bodyPieces("cs95_ecba_dpm_desert")
    ),

    CS95_ECBA_DPM_WOODLAND(
        "cs95_ecba_dpm_woodland",
        bodyPieces("cs95_ecba_dpm_woodland")
    ),

    CS95_ECBA_MTP(
        "cs95_ecba_mtp",
        bodyPieces("cs95_ecba_mtp")
    ),

    CS95_MK6_DDPM_HELMET(
        "cs95_mk6_ddpm_helmet",
        helmetPieces("cs95_mk6_ddpm_helmet")
    ),

    CS95_MK6_DPM_WOODLAND_HELMET(
        "cs95_mk6_dpm_woodland_helmet",
        helmetPieces("cs95_mk6_dpm_woodland_helmet")
    ),

    CS95_MK6_MTP_HELMET(
        "cs95_mk6_mtp_helmet",
        helmetPieces("cs95_mk6_mtp_helmet")
    ),

    CS95_MTP_UNIFORM(
        "cs95_mtp_uniform",
        uniformPieces("cs95_mtp_uniform")
    ),

    CS95_WOODLAND_UNIFORM(
        "cs95_woodland_uniform",
        uniformPieces("cs95_woodland_uniform")
    ),

    CS95_WOODLAND_FULL_SET(
        "cs95_woodland_full_set",
        fullSetPieces("cs95_woodland_full_set")
    ),

    /**
     * Written out inline, yet equal to what helmetPieces("ssh36_helmet") returns; as the last
     * constant it ends the list with the semicolon that Java requires before the static helpers
     * and fields.
     */
    SSH36_HELMET(
        "ssh36_helmet",
        List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, "ssh36_helmet", "helmet")
        )
    );

    /**
     * Builds a one-element list mapping HEAD to group "helmet" under the given name; List.of
     * returns a new immutable list on each call, e.g. helmetPieces("bw_helmet") equals the inline
     * BW_HELMET list.
     */
    private static List<ObjArmorPiece> helmetPieces(String itemId) {
        return List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, itemId, "helmet")
        );
    }

    /**
     * Same shape for torso-only items: one BODY piece with group "body", as used by the vests and
     * body armor, unlike the uniforms whose torso group is "center_body".
     */
    private static List<ObjArmorPiece> bodyPieces(String itemId) {
        return List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, itemId, "body")
        );
    }

    // Leg body parts take the opposite side's model group
    private static List<ObjArmorPiece> uniformPieces(String itemId) {
        // Five pieces in the order BODY, left arm, right arm, then the two legs; the torso group
        // here is "center_body", not "body" as in bodyPieces.
        return List.of(
            new ObjArmorPiece(ObjArmorBodyPart.BODY, itemId, "center_body"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_ARM, itemId, "left_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_ARM, itemId, "right_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_LEG, itemId, "right_leg"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_LEG, itemId, "left_leg")
        );
    }

    /**
     * Six pieces: the uniformPieces layout with a HEAD piece, group "head", placed first, and the
     * legs crossed the same way.
     */
    private static List<ObjArmorPiece> fullSetPieces(String itemId) {
        return List.of(
            new ObjArmorPiece(ObjArmorBodyPart.HEAD, itemId, "head"),
            new ObjArmorPiece(ObjArmorBodyPart.BODY, itemId, "center_body"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_ARM, itemId, "left_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_ARM, itemId, "right_arm"),
            new ObjArmorPiece(ObjArmorBodyPart.LEFT_LEG, itemId, "right_leg"),
            new ObjArmorPiece(ObjArmorBodyPart.RIGHT_LEG, itemId, "left_leg")
        );
    }
    /**
     * Value returned by itemId(); it differs from textureName only for OBR_88_AFGHANKA.
     */
    private final String itemId;
    /**
     * Bare file name without folder or extension; texture() and armorTextureString() wrap it into
     * the textures/armor/ path with a .png suffix.
     */
    private final String textureName;
    /**
     * Immutable list from List.of, stored as given and returned by pieces() without copying, so
     * any attempt by a caller to modify it throws.
     */
    private final List<ObjArmorPiece> pieces;

    /**
     * Delegates to the three-argument constructor with the single name used for both item id and
     * texture, e.g. ALTYN_HELMET gets itemId and textureName both equal to "altyn_helmet".
     */
    ObjArmorPreset(String textureName, List<ObjArmorPiece> pieces) {
        this(textureName, textureName, pieces);
    }

    /**
     * Stores the arguments without checks; enum constructors run only during class initialization,
     * once per constant.
     */
    ObjArmorPreset(String itemId, String textureName, List<ObjArmorPiece> pieces) {
        this.itemId = itemId;
        this.textureName = textureName;
        this.pieces = pieces;
    }

    /**
     * Returns the stored id, e.g. "obr_88_afghanka_uniform" for OBR_88_AFGHANKA even though its
     * texture file is named obr_88_afghanka.
     */
    @Override
    public String itemId() {
        return itemId;
    }

    /**
     * Builds a new Identifier on each call with namespace "bertsarmor" and path
     * textures/armor/<textureName>.png, e.g. TANKER_HAT gives
     * bertsarmor:textures/armor/tanker_hat.png.
     */
    @Override
    public Identifier texture() {
        return Identifier.fromNamespaceAndPath("bertsarmor", "textures/armor/" + textureName + ".png");
    }

    /**
     * String form of the same location, namespace and path joined by a colon, so it matches
     * texture() for the same constant; the namespace and folder are written out in both methods
     * and must change together.
     */
    @Override
    public String armorTextureString() {
        return "bertsarmor:textures/armor/" + textureName + ".png";
    }

    /**
     * Returns the stored list itself, in the order declared in the constant or its helper.
     */
    @Override
    public List<ObjArmorPiece> pieces() {
        return pieces;
    }
}
