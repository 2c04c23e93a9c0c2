// Stand-in for NeoForge's IClientItemExtensions: an item's armour model and texture on the client.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.model.Model;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The extensions registered for the item, or DEFAULT. */
    static IClientItemExtensions of(Item item) {
        return RegisterClientExtensionsEvent.EXTENSIONS.getOrDefault(item, DEFAULT);
    }

    default Model getHumanoidArmorModel(ItemStack stack, EquipmentSlot slot, Model original) {
        return original;
    }

    default Identifier getArmorTexture(ItemStack stack, EquipmentSlot slot, Identifier defaultTexture) {
        return defaultTexture;
    }
}
