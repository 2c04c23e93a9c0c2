package com.belvevik.bertsarmor.item;

import net.minecraft.resources.Identifier;

/**
 * Pairs one vanilla humanoid attachment point with an OBJ component of
 * an armour item.
 *
 * @param bodyPart Normal Minecraft humanoid model part receiving the piece.
 * @param armorFolder Folder under {@code models/armor} holding the piece.
 * @param pieceName Filename stem of the OBJ component.
 */
public record ObjArmorPiece(
    ObjArmorBodyPart bodyPart,
    String armorFolder,
    String pieceName
) {
    /**
     * Returns the unique packaged OBJ asset for this component.
     *
     * @return Namespaced OBJ resource location.
     */
    public Identifier objLocation() {
        // The path is built from the folder and piece name without checking them, so both must
        // already be valid identifier path text.
        return Identifier.fromNamespaceAndPath(
            "bertsarmor",
            "models/armor/"
                + armorFolder
                + "/"
                + pieceName
                + ".obj"
        );
    }
}
