package com.belvevik.bertsarmor.item;

import java.util.List;

import net.minecraft.resources.Identifier;

/**
 * Describes one archive armor item's visual OBJ decomposition and texture.
 *
 * @param itemId Item and asset identifier shared with TaP's archive.
 * @param pieces Body-part mapped OBJ component data.
 */
public record ArchiveArmorDefinition(
    String itemId,
    List<ObjArmorPiece> pieces
) implements ObjArmorDefinition {
    /**
     * Makes the immutable list independent of loader declaration storage.
     */
    public ArchiveArmorDefinition {
        // Copying fixes the piece list at construction, so later edits to the list passed in do
        // not reach the definition; a null list or element throws here.
        pieces = List.copyOf(pieces);
    }

    /**
     * Resolves the item's own armor texture path.
     *
     * @return Namespaced Minecraft texture identifier.
     */
    @Override
    public Identifier texture() {
        // The texture name is taken from the item ID verbatim, so renaming an item also requires
        // renaming its PNG.
        return Identifier.fromNamespaceAndPath(
            "bertsarmor",
            "textures/armor/" + itemId + ".png"
        );
    }

    /**
     * Returns the serialized texture location consumed by custom equipment
     * {@code layers.humanoid[].texture} assets.
     *
     * @return Namespaced texture location.
     */
    @Override
    public String armorTextureString() {
        // Must stay the same location as texture(), written in the namespace:path string form.
        return "bertsarmor"
            + ":textures/armor/"
            + itemId
            + ".png";
    }
}
