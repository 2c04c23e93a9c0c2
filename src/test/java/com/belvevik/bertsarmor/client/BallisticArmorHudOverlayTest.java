/*
 * Exercises the HUD armor row replacement. On the armor-level pre-render event, a handler cancels
 * vanilla's row and draws its own icons from the summed integrity of the worn pieces. Other
 * layers, a hidden HUD, or a player without ballistic armor leave the event uncancelled. Setup
 * equips a vest and helmet on a fresh local player and installs it as the client player. Teardown
 * clears that player and unhides the HUD, so the next test starts from a default client.
 */
package com.belvevik.bertsarmor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;
import com.belvevik.bertsarmor.item.ModItems;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.TestWorld;

class BallisticArmorHudOverlayTest {
    /**
     * Records every blit drawn through it. It is an instance field, so each test starts with an
     * empty list, and row() sees all blits made during that test.
     */
    private final GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
    private LocalPlayer player;
    private ItemStack vest;
    private ItemStack helmet;

    @BeforeAll
    static void load() {
        TestWorld.load();
    }

    @BeforeEach
    void wear() {
        player = new LocalPlayer(new Level(true));
        vest = new ItemStack(ModItems.SIX_B3_BODY_ARMOR.get());
        helmet = new ItemStack(ModItems.ALTYN_HELMET.get());
        player.setItemSlot(EquipmentSlot.CHEST, vest);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        Minecraft.getInstance().player = player;
    }

    @AfterEach
    void leave() {
        Minecraft.getInstance().player = null;
        Minecraft.getInstance().gui.hud.setHidden(false);
    }

    /**
     * Posts the pre-render event for the vanilla armor layer and returns it, so callers can check
     * whether the handler cancelled it.
     */
    private RenderGuiLayerEvent.Pre render() {
        return NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(VanillaGuiLayers.ARMOR_LEVEL, graphics));
    }

    private List<String> row() {
        return graphics.blits.stream().map(blit -> blit.sprite().getPath()).toList();
    }

    @Test
    void rowIsRedrawnFromSummedIntegrity() {
        // The summed integrity is 3.9 + 1.5 = 5.4, which the row draws as two full icons, one half
        // icon and seven empty ones out of ten.
        BallisticArmorMath.setCurrentArmorIntegrity(vest, 3.9D);
        BallisticArmorMath.setCurrentArmorIntegrity(helmet, 1.5D);
        assertTrue(render().isCanceled());
        assertEquals(List.of("hud/armor_full", "hud/armor_full", "hud/armor_half"), row().subList(0, 3));
        assertEquals(Collections.nCopies(7, "hud/armor_empty"), row().subList(3, 10));
        int width = Minecraft.getInstance().getWindow().getGuiScaledWidth();
        int height = Minecraft.getInstance().getWindow().getGuiScaledHeight();
        // The first icon sits at the hotbar's left edge, width / 2 - 91, with the row 10 pixels
        // above height - 39.
        assertEquals(width / 2 - 91, graphics.blits.get(0).x());
        assertEquals(height - 39 - 10, graphics.blits.get(0).y());
        // The tenth icon is 9 steps of 8 pixels to the right of the first.
        assertEquals(width / 2 - 91 + 9 * 8, graphics.blits.get(9).x());
    }

    @Test
    void brokenArmourHidesTheRowAndOtherCasesLeaveItToVanilla() {
        // With both pieces broken the event is still cancelled but nothing is drawn, so the row
        // disappears instead of falling back to vanilla's.
        BallisticArmorMath.setCurrentArmorIntegrity(vest, 0.0D);
        BallisticArmorMath.setCurrentArmorIntegrity(helmet, 0.0D);
        assertTrue(render().isCanceled());
        assertEquals(List.of(), row());

        // Events for other layers pass through untouched.
        assertFalse(NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(VanillaGuiLayers.PLAYER_HEALTH, graphics)).isCanceled());
        // With the HUD hidden the handler leaves the armor layer alone.
        Minecraft.getInstance().gui.hud.setHidden(true);
        assertFalse(render().isCanceled());
        Minecraft.getInstance().gui.hud.setHidden(false);
        // A player wearing nothing also leaves vanilla's row in place, and no custom icons are
        // drawn.
        Minecraft.getInstance().player = new LocalPlayer(new Level(true));
        assertFalse(render().isCanceled());
        assertEquals(List.of(), row());
    }
}
