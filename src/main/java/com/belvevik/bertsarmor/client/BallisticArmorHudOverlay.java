/*
 * Replaces the vanilla armor bar with one built from ballistic armor integrity while the local
 * player wears at least one custom ballistic piece in the head, chest, legs or feet slot. On the
 * pre-render event for the armor layer, it checks for such gear and cancels the vanilla layer. It
 * then sums the integrity of those pieces and draws ten 2-point icons above the heart rows.
 */
package com.belvevik.bertsarmor.client;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "bertsarmor", value = Dist.CLIENT)
public final class BallisticArmorHudOverlay {
    private static final Identifier GUI_ICONS_LOCATION = Identifier.withDefaultNamespace("textures/gui/icons.png");

    private BallisticArmorHudOverlay() {
    }

    @SubscribeEvent
    public static void onArmorOverlay(RenderGuiLayerEvent.Pre event) {
        if (!event.getName().equals(VanillaGuiLayers.ARMOR_LEVEL)) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.gui.hud.isHidden() || !hasCustomBallisticArmor(player)) {
            return;
        }

        // The vanilla bar is cancelled before the point check, so ballistic gear at 0 integrity
        // shows no armor bar at all.
        event.setCanceled(true);

        int armorPoints = ballisticArmorPoints(player);
        if (armorPoints <= 0) {
            return;
        }

        renderArmorPoints(event.getGuiGraphics(), player, mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight(), armorPoints);
    }

    private static boolean hasCustomBallisticArmor(LocalPlayer player) {
        for (ItemStack stack : List.of(
                player.getItemBySlot(EquipmentSlot.HEAD),
                player.getItemBySlot(EquipmentSlot.CHEST),
                player.getItemBySlot(EquipmentSlot.LEGS),
                player.getItemBySlot(EquipmentSlot.FEET)
        )) {
            if (BallisticArmorMath.isCustomBallisticArmor(stack)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each piece can hold up to its configured max, so the sum across four slots can pass 20. It
     * is floored and clamped to the 20 points that ten icons can show.
     */
    private static int ballisticArmorPoints(LocalPlayer player) {
        double total = 0.0D;
        for (ItemStack stack : List.of(
                player.getItemBySlot(EquipmentSlot.HEAD),
                player.getItemBySlot(EquipmentSlot.CHEST),
                player.getItemBySlot(EquipmentSlot.LEGS),
                player.getItemBySlot(EquipmentSlot.FEET)
        )) {
            if (BallisticArmorMath.isCustomBallisticArmor(stack)) {
                total += BallisticArmorMath.getCurrentArmorIntegrity(stack);
            }
        }
        return Mth.clamp((int) Math.floor(total), 0, 20);
    }

    /**
     * The row placement follows the heart layout. With 20 max health and no absorption there is 1
     * heart row and the bar sits 10 px above the hearts. More rows push it higher, and their
     * spacing shrinks to no less than 3 px.
     */
    private static void renderArmorPoints(GuiGraphicsExtractor graphics, LocalPlayer player, int screenWidth, int screenHeight, int armorPoints) {
        int left = screenWidth / 2 - 91;
        int healthTop = screenHeight - 39;
        float maxHealth = Math.max((float) player.getAttributeValue(Attributes.MAX_HEALTH), player.getHealth());
        int absorption = Mth.ceil(player.getAbsorptionAmount());
        int heartRows = Mth.ceil((maxHealth + absorption) / 2.0F / 10.0F);
        int rowHeight = Math.max(10 - (heartRows - 2), 3);
        int armorTop = healthTop - (heartRows - 1) * rowHeight - 10;

        for (int i = 0; i < 10; i++) {
            int x = left + i * 8;
            // Icon i covers points 2i+1 and 2i+2. With 7 points, icons 0 to 2 are full, icon 3 is
            // half and the rest are empty.
            if (i * 2 + 1 < armorPoints) {
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace("hud/armor_full"), x, armorTop, 9, 9);
            } else if (i * 2 + 1 == armorPoints) {
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace("hud/armor_half"), x, armorTop, 9, 9);
            } else {
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace("hud/armor_empty"), x, armorTop, 9, 9);
            }
        }
    }
}
