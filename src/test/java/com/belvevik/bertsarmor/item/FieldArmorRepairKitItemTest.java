/*
 * Exercises the field repair kit. Using it starts a channel that, after the configured number of
 * ticks, raises the most worn damaged armor in the hotbar to a cap fraction of its maximum. The
 * channel uses one kit unless the player is in creative. Setup puts two kits in slot 0, the vest
 * at 5 in slot 3 and the helmet at 10 in slot 5. Teardown restores the four static config values
 * the tests change, so changes cannot leak between tests.
 */
package com.belvevik.bertsarmor.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;
import com.belvevik.bertsarmor.config.BertsArmorConfig;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.TestWorld;

class FieldArmorRepairKitItemTest {
    private Player player;
    private ItemStack kit;
    private ItemStack vest;
    private ItemStack helmet;

    @BeforeAll
    static void load() {
        TestWorld.load();
    }

    @BeforeEach
    void hotbar() {
        player = new Player(new ServerLevel());
        kit = new ItemStack(ModItems.FIELD_ARMOR_REPAIR_KIT.get(), 2);
        vest = new ItemStack(ModItems.SIX_B3_BODY_ARMOR.get());
        helmet = new ItemStack(ModItems.ALTYN_HELMET.get());
        BallisticArmorMath.setCurrentArmorIntegrity(vest, 5.0D);
        BallisticArmorMath.setCurrentArmorIntegrity(helmet, 10.0D);
        player.getInventory().setItem(0, kit);
        player.getInventory().setItem(5, helmet);
        player.getInventory().setItem(3, vest);
    }

    @AfterEach
    void defaults() {
        BertsArmorConfig.CANCEL_REPAIR_ON_DAMAGE.set(true);
        BertsArmorConfig.CANCEL_REPAIR_ON_SPRINT.set(true);
        BertsArmorConfig.FIELD_REPAIR_USE_TICKS.set(100);
        BertsArmorConfig.FIELD_REPAIR_CAP_PERCENT.set(0.75D);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) player.tick();
    }

    @Test
    void channelRepairsTheMostWornHotbarPieceToTheCapAndUsesOneKit() {
        // The use starts a channel and nothing changes for 99 ticks. On the 100th tick the vest
        // jumps to 15, which is 0.75 of 20.
        assertEquals(InteractionResult.CONSUME, player.useItem(InteractionHand.MAIN_HAND));
        tick(99);
        assertEquals(5.0D, BallisticArmorMath.getCurrentArmorIntegrity(vest));
        tick(1);
        assertEquals(15.0D, BallisticArmorMath.getCurrentArmorIntegrity(vest));
        // The helmet is less worn, so it is left alone.
        assertEquals(10.0D, BallisticArmorMath.getCurrentArmorIntegrity(helmet));
        assertEquals(1, kit.getCount());
        assertFalse(player.isUsingItem());
        // No empty custom data stays behind, so the kit still stacks with fresh kits.
        assertNull(kit.getOrDefault(DataComponents.CUSTOM_DATA, null));
    }

    @Test
    void configuredLengthAndCapAreHonouredAndCreativeKeepsTheKit() {
        // With a 10-tick channel and a 0.6 cap, the vest reaches 0.6 * 20 = 12. Creative mode
        // keeps the kit count at 2.
        BertsArmorConfig.FIELD_REPAIR_USE_TICKS.set(10);
        BertsArmorConfig.FIELD_REPAIR_CAP_PERCENT.set(0.6D);
        player.getAbilities().instabuild = true;
        player.useItem(InteractionHand.MAIN_HAND);
        tick(10);
        assertEquals(12.0D, BallisticArmorMath.getCurrentArmorIntegrity(vest), 1e-9);
        assertEquals(2, kit.getCount());
        // The helmet at 10 is now the most worn piece below the cap.
        player.useItem(InteractionHand.MAIN_HAND);
        tick(10);
        // The helmet is raised from 10 to the same 12.
        assertEquals(12.0D, BallisticArmorMath.getCurrentArmorIntegrity(helmet), 1e-9);
    }

    @Test
    void nothingToRepairFailsWithAMessageInWords() {
        // With the vest gone and the helmet at exactly the 0.75 cap of 15, nothing counts as
        // damaged, so the use fails without starting a channel.
        player.getInventory().setItem(3, ItemStack.EMPTY);
        BallisticArmorMath.setCurrentArmorIntegrity(helmet, 15.0D);
        assertEquals(InteractionResult.FAIL, player.useItem(InteractionHand.MAIN_HAND));
        assertFalse(player.isUsingItem());
        assertEquals("No damaged armor in your hotbar to repair", player.getOverlayMessage().getString());
    }

    @Test
    void releasingOrLosingTheTargetEndsTheChannelWithoutRepair() {
        player.useItem(InteractionHand.MAIN_HAND);
        // Releasing at tick 50 ends the channel. Another 60 ticks pass the 100-tick mark without
        // any repair.
        tick(50);
        player.stopUsingItem();
        tick(60);
        assertEquals(5.0D, BallisticArmorMath.getCurrentArmorIntegrity(vest));
        assertNull(kit.getOrDefault(DataComponents.CUSTOM_DATA, null));

        player.useItem(InteractionHand.MAIN_HAND);
        tick(10);
        // Removing the target piece mid-channel ends the use on the next tick without consuming a
        // kit.
        player.getInventory().setItem(3, ItemStack.EMPTY);
        tick(1);
        assertFalse(player.isUsingItem());
        assertEquals(2, kit.getCount());
    }

    @Test
    void damageAttacksBlockClicksAndFiringCancelTheChannel() {
        // Incoming damage, attacking another player, left-clicking a block and a bullet owned by
        // the player joining the level each cancel a fresh channel.
        Event[] cancellers = {
                new LivingIncomingDamageEvent(player, 2.0F),
                new AttackEntityEvent(player, new Player(player.level())),
                new PlayerInteractEvent.LeftClickBlock(player, BlockPos.containing(0, 0, 0)),
                new EntityJoinLevelEvent(new EntityKineticBullet(player.level(), player, 0.0F))
        };
        for (Event event : cancellers) {
            player.useItem(InteractionHand.MAIN_HAND);
            assertTrue(player.isUsingItem());
            NeoForge.EVENT_BUS.post(event);
            assertFalse(player.isUsingItem(), event.getClass().getSimpleName());
        }
        // With damage cancelling switched off, the channel survives a hit.
        BertsArmorConfig.CANCEL_REPAIR_ON_DAMAGE.set(false);
        player.useItem(InteractionHand.MAIN_HAND);
        NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(player, 2.0F));
        assertTrue(player.isUsingItem());
    }

    @Test
    void sprintingCancelsOnlyWhileConfigured() {
        player.setSprinting(true);
        // Sprinting is checked each tick against the current setting. Switching the setting on
        // mid-channel ends the use on the next tick.
        BertsArmorConfig.CANCEL_REPAIR_ON_SPRINT.set(false);
        player.useItem(InteractionHand.MAIN_HAND);
        tick(1);
        assertTrue(player.isUsingItem());
        BertsArmorConfig.CANCEL_REPAIR_ON_SPRINT.set(true);
        tick(1);
        assertFalse(player.isUsingItem());
    }
}
