package com.belvevik.bertsarmor.item;

import java.util.List;

import net.minecraft.resources.Identifier;

/**
 * Supplies render pieces and texture for one armour item.
 */
public interface ObjArmorDefinition {

    /**
     * Returns the Minecraft item and asset identifier path.
     *
     * @return Item and texture path stem.
     */
    String itemId();

    /**
     * Resolves the explicit armour texture for this exact item.
     *
     * @return Namespaced equipment-layer texture.
     */
    Identifier texture();

    /**
     * Returns the texture reference format required by custom asset JSON.
     *
     * @return Serialized namespaced texture path.
     */
    String armorTextureString();

    /**
     * Returns the OBJ pieces of this definition.
     *
     * @return Piece declarations.
     */
    List<ObjArmorPiece> pieces();
}
