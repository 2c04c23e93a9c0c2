/*
 * On the client, registers render extensions for every ObjArmorItem in the mod's item register
 * while client extensions are being registered. Each extension draws the item's preset OBJ pieces
 * on the original armor model's root part and takes the texture from the same preset. Items of
 * other classes get no extension and keep the default rendering.
 */
package com.belvevik.bertsarmor.client;

import com.belvevik.bertsarmor.client.model.ObjArmorHumanoidModel;
import com.belvevik.bertsarmor.item.ModItems;
import com.belvevik.bertsarmor.item.ObjArmorItem;

import net.minecraft.client.model.Model;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = "bertsarmor", value = Dist.CLIENT)
public final class ObjArmorClientExtensions {
    private ObjArmorClientExtensions() {
    }

    @SubscribeEvent
    public static void register(RegisterClientExtensionsEvent event) {
        // Every ObjArmorItem, hand-written or archive, is drawn from its own OBJ pieces and texture.
        ModItems.ITEMS.getEntries().forEach(holder -> {
            if (holder.get() instanceof ObjArmorItem item) {
                // The anonymous class captures the pattern variable item, so each registered item
                // gets its own extension bound to its own preset.
                event.registerItem(new IClientItemExtensions() {
                    @Override
                    public Model getHumanoidArmorModel(ItemStack stack, EquipmentSlot slot, Model original) {
                        // Sharing the original model's root part keeps the wearer's pose.
                        return new ObjArmorHumanoidModel(original.root(), item.preset());
                    }

                    @Override
                    public Identifier getArmorTexture(ItemStack stack, EquipmentSlot slot, Identifier defaultTexture) {
                        // The preset's texture is returned for every slot and stack, and
                        // defaultTexture is ignored.
                        return item.preset().texture();
                    }
                }, item);
            }
        });
    }
}
