/*
 * Posts gun-hit, death and drop events on the event bus against a player wearing the SIX_B3 vest
 * and the ALTYN helmet, then compares the results with BallisticArmorMath. Body, head and low hits
 * must each wear the right piece and replace the base damage. Client-side, unarmoured and broken
 * cases must leave the event unchanged. Death and drop events must copy remembered integrity back
 * only under their conditions.
 */
package com.belvevik.bertsarmor.ballistic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvevik.bertsarmor.item.ModItems;
import com.tacz.guns.api.LogicalSide;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.TestWorld;

class BallisticArmorEventsTest {
    /**
     * Turns the test world's armor-ignore fraction into a value 100 times larger, the form passed
     * to calculateBallisticArmorHit.
     */
    private static final double PEN = TestWorld.ARMOR_IGNORE * 100.0D;
    private ServerLevel level;
    private Player target;
    private ItemStack vest;
    private ItemStack helmet;

    @BeforeAll
    static void load() {
        TestWorld.load();
    }

    @BeforeEach
    void dress() {
        // Each test gets a fresh level and player, so particles, sounds and integrity never carry
        // over from one test to the next.
        level = new ServerLevel();
        target = new Player(level);
        // 0.75 + 0.25 makes the wear roll exactly 1.
        target.random = () -> 0.25D;
        vest = new ItemStack(ModItems.SIX_B3_BODY_ARMOR.get());
        helmet = new ItemStack(ModItems.ALTYN_HELMET.get());
        target.setItemSlot(EquipmentSlot.CHEST, vest);
        target.setItemSlot(EquipmentSlot.HEAD, helmet);
    }

    @Test
    void bodyHitWearsTheVestAndTakesOverTheDamage() throws ReflectiveOperationException {
        EntityHurtByGunEvent.Pre hit = TestWorld.shoot(target, 1.2D, false);
        // These are the inputs a body hit must have used. A headshot differs by damage 16 instead
        // of 8 and class 3, and a leg hit by its last two factors, 0.5 and 1.5.
        BallisticArmorMath.BallisticArmorHit expected = BallisticArmorMath.calculateBallisticArmorHit(8.0D, PEN, 2, 20.0D, 20.0D, 1.0D, 1.0D);
        assertEquals(expected.newArmorIntegrity(), BallisticArmorMath.getCurrentArmorIntegrity(vest), 1e-9);
        assertTrue(expected.newArmorIntegrity() < 20.0D);
        // The event's base amount is replaced by the computed player damage, cast to float.
        assertEquals((float) expected.playerDamage(), hit.getBaseAmount());
        // A body hit leaves the headshot multiplier at 2.
        assertEquals(2.0F, hit.getHeadshotMultiplier());
        // After processing, the bullet's armor ignore reads 1, while an untouched bullet keeps
        // 0.35, as the client-side test shows.
        assertEquals(1.0F, TestWorld.armorIgnore(hit.getBullet()));
        assertFalse(BallisticArmorMath.hasStoredArmorIntegrity(helmet));
        // Exactly two particle kinds must be sent: CRIT, then SMOKE.
        assertEquals(List.of(ParticleTypes.CRIT, ParticleTypes.SMOKE), level.particles.stream().map(ServerLevel.SentParticles::type).toList());
        assertEquals(SoundEvents.SHIELD_BLOCK.value(), level.sounds.get(0).sound());
    }

    @Test
    void headshotWearsTheHelmetWithTheMultiplierFoldedIn() {
        EntityHurtByGunEvent.Pre hit = TestWorld.shoot(target, target.getEyeY(), true);
        // 16 is the shot's 8 with the headshot multiplier of 2 already applied, which is why the
        // event's multiplier must then read 1.
        BallisticArmorMath.BallisticArmorHit expected = BallisticArmorMath.calculateBallisticArmorHit(16.0D, PEN, 3, 20.0D, 20.0D, 1.0D, 1.0D);
        assertEquals(expected.newArmorIntegrity(), BallisticArmorMath.getCurrentArmorIntegrity(helmet), 1e-9);
        assertEquals((float) expected.playerDamage(), hit.getBaseAmount());
        assertEquals(1.0F, hit.getHeadshotMultiplier());
        assertFalse(BallisticArmorMath.hasStoredArmorIntegrity(vest));
    }

    @Test
    void lowHitIsALegHit() {
        // At height 0.8 the hit counts as a leg hit, yet the vest still takes the wear, with the
        // factors changed to 0.5 and 1.5.
        EntityHurtByGunEvent.Pre hit = TestWorld.shoot(target, 0.8D, false);
        BallisticArmorMath.BallisticArmorHit expected = BallisticArmorMath.calculateBallisticArmorHit(8.0D, PEN, 2, 20.0D, 20.0D, 0.5D, 1.5D);
        assertEquals(expected.newArmorIntegrity(), BallisticArmorMath.getCurrentArmorIntegrity(vest), 1e-9);
        assertEquals((float) expected.playerDamage(), hit.getBaseAmount());
    }

    @Test
    void clientSideUnarmouredAndBrokenLeaveTheEventAsItWas() throws ReflectiveOperationException {
        EntityKineticBullet bullet = new EntityKineticBullet(level, null, 0.35F);
        bullet.setPos(0.0D, 1.2D, 0.0D);
        // Posted directly with LogicalSide.CLIENT, the event keeps damage 8 and armor ignore 0.35,
        // and the vest gets no stored integrity.
        EntityHurtByGunEvent.Pre client = NeoForge.EVENT_BUS.post(new EntityHurtByGunEvent.Pre(bullet, target, 8.0F, false, 2.0F, LogicalSide.CLIENT));
        assertEquals(8.0F, client.getBaseAmount());
        assertEquals(0.35F, TestWorld.armorIgnore(bullet));
        assertFalse(BallisticArmorMath.hasStoredArmorIntegrity(vest));

        // A fresh player with no armor takes the full 8.
        assertEquals(8.0F, TestWorld.shoot(new Player(level), 1.2D, false).getBaseAmount());

        // At 0 integrity the vest counts as broken: damage and armor ignore stay unchanged, and no
        // sound plays.
        BallisticArmorMath.setCurrentArmorIntegrity(vest, 0.0D);
        EntityHurtByGunEvent.Pre broken = TestWorld.shoot(target, 1.2D, false);
        assertEquals(8.0F, broken.getBaseAmount());
        assertEquals(0.35F, TestWorld.armorIgnore(broken.getBullet()));
        assertTrue(level.sounds.isEmpty());
    }

    @Test
    void theLastPointsBreakWithTheBreakSound() {
        // One hit removes more than 0.1, so integrity must end at exactly 0, not below it.
        BallisticArmorMath.setCurrentArmorIntegrity(vest, 0.1D);
        TestWorld.shoot(target, 1.2D, false);
        assertEquals(0.0D, BallisticArmorMath.getCurrentArmorIntegrity(vest));
        assertEquals(SoundEvents.ITEM_BREAK.value(), level.sounds.get(0).sound());
    }

    @Test
    void deathRestoresRememberedIntegrityOnlyWithin600Ticks() {
        target.tickCount = 1000;
        TestWorld.shoot(target, 1.2D, false);
        double worn = BallisticArmorMath.getCurrentArmorIntegrity(vest);
        // Wiping the custom data erases the stored integrity, so any value read after the death
        // event must have been restored from what was remembered.
        vest.set(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // 600 ticks after the hit is still inside the window, so the worn value comes back.
        target.tickCount += 600;
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(target));
        assertEquals(worn, BallisticArmorMath.getCurrentArmorIntegrity(vest), 1e-9);

        vest.set(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // 601 ticks after the hit is past the window, so nothing is restored.
        target.tickCount++;
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(target));
        assertFalse(BallisticArmorMath.hasStoredArmorIntegrity(vest));

        // A reloaded entity counts from zero, below the remembered tick.
        target.tickCount = 0;
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(target));
        assertFalse(BallisticArmorMath.hasStoredArmorIntegrity(vest));
    }

    @Test
    void dropsGetRememberedIntegrityOnlyWhenOneDropMatches() {
        TestWorld.shoot(target, 1.2D, false);
        double worn = BallisticArmorMath.getCurrentArmorIntegrity(vest);
        ItemStack dropped = new ItemStack(ModItems.SIX_B3_BODY_ARMOR.get());
        ItemStack helmetDrop = new ItemStack(ModItems.ALTYN_HELMET.get());
        // Only the drop of the vest's item receives the worn integrity, and the helmet drop gets
        // none.
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(target, List.of(drop(dropped), drop(helmetDrop))));
        assertEquals(worn, BallisticArmorMath.getCurrentArmorIntegrity(dropped), 1e-9);
        assertFalse(BallisticArmorMath.hasStoredArmorIntegrity(helmetDrop));

        ItemStack first = new ItemStack(ModItems.SIX_B3_BODY_ARMOR.get());
        ItemStack second = new ItemStack(ModItems.BW_VEST.get());
        // With a second body armor drop beside the vest, neither stack receives the remembered
        // value.
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(target, List.of(drop(first), drop(second))));
        assertFalse(BallisticArmorMath.hasStoredArmorIntegrity(first));
        assertFalse(BallisticArmorMath.hasStoredArmorIntegrity(second));
    }

    /**
     * Wraps a stack as an item entity at the origin, for the drop events.
     */
    private ItemEntity drop(ItemStack stack) {
        return new ItemEntity(level, 0.0D, 0.0D, 0.0D, stack);
    }
}
