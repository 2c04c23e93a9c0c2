/*
 * Exercises the per-world standalone JSON config. Writing serverconfig/bertsarmor-standalone.json
 * into a temporary world before starting the server can override an item's armor class, integrity
 * maximum, wear multiplier and speed penalty, or turn it into plain vanilla armor. Stopping the
 * server drops the overrides, and a malformed file gives none. Each test starts its own server,
 * and teardown stops it so overrides do not reach later tests.
 */
package com.belvevik.bertsarmor.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;
import com.belvevik.bertsarmor.item.ModItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.GameHost;
import standin.TestWorld;

class StandaloneArmorConfigTest {
    @TempDir
    Path world;

    @BeforeAll
    static void load() {
        TestWorld.load();
    }

    @AfterEach
    void stop() {
        GameHost.stopServer();
    }

    private void start(String json) throws IOException {
        Path file = world.resolve("serverconfig/bertsarmor-standalone.json");
        // The temporary world directory starts empty, so serverconfig must be created first.
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        GameHost.startServer(world);
    }

    private static List<ItemAttributeModifiers.Entry> speed(ItemStack stack) {
        return stack.getItem().getDefaultAttributeModifiers(stack).modifiers().stream()
                .filter(entry -> entry.attribute() == Attributes.MOVEMENT_SPEED).toList();
    }

    private static Player wearing(ItemStack vest) {
        // A fixed random of 0.25 keeps any roll made while handling the hit repeatable.
        Player player = new Player(new ServerLevel());
        player.random = () -> 0.25D;
        player.setItemSlot(EquipmentSlot.CHEST, vest);
        return player;
    }

    @Test
    void worldFileChangesClassIntegrityWearAndPenaltyUntilTheServerStops() throws IOException {
        start("{\"items\": {\"bertsarmor:six_b3_body_armor\": {\"armor_class\": 4, \"armor_points\": 40.0,"
                + " \"durability_burn_multiplier\": 2.0, \"movement_speed_penalty\": 0.05}}}");
        ItemStack vest = new ItemStack(ModItems.SIX_B3_BODY_ARMOR.get());
        // The expected hit uses the overridden class 4, a full 40 of 40 integrity, a wear
        // multiplier of 2.0 and a player scale of 1.0 against the 8 damage of the shot.
        float damage = TestWorld.shoot(wearing(vest), 1.2D, false).getBaseAmount();
        BallisticArmorMath.BallisticArmorHit expected = BallisticArmorMath.calculateBallisticArmorHit(
                8.0D, TestWorld.ARMOR_IGNORE * 100.0D, 4, 40.0D, 40.0D, 2.0D, 1.0D);
        assertEquals(expected.newArmorIntegrity(), BallisticArmorMath.getCurrentArmorIntegrity(vest), 1e-9);
        assertEquals((float) expected.playerDamage(), damage);
        assertEquals("Armor Class 4", TestWorld.tooltip(vest).get(0));
        // The tooltip's maximum follows the overridden 40.
        assertTrue(TestWorld.tooltip(vest).get(1).endsWith("/ 40.0"));
        // The penalty is a -0.05 total multiplier on movement speed, applied in the chest slot.
        ItemAttributeModifiers.Entry penalty = speed(vest).get(0);
        assertEquals(-0.05D, penalty.modifier().amount());
        assertEquals(AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, penalty.modifier().operation());
        assertEquals(EquipmentSlotGroup.CHEST, penalty.slot());

        // The same stack reverts to class 2, maximum 20 and no speed modifier, so the overrides
        // are looked up live and not stored on the stack.
        GameHost.stopServer();
        assertEquals(2, BallisticArmorMath.getArmorClass(vest));
        assertEquals(20.0D, BallisticArmorMath.getMaxArmorIntegrity(vest));
        assertEquals(List.of(), speed(vest));
    }

    @Test
    void vanillaSimplifiedPieceIsNoLongerBallisticAndIsRepairedByDurability() throws IOException {
        start("{\"items\": {\"bertsarmor:bw_vest\": {\"vanilla_simplified\": true}}}");
        ItemStack vest = new ItemStack(ModItems.BW_VEST.get());
        // A vanilla-simplified vest lets the 8 damage through unchanged and stores no integrity.
        assertEquals(8.0F, TestWorld.shoot(wearing(vest), 1.2D, false).getBaseAmount());
        assertFalse(BallisticArmorMath.hasStoredArmorIntegrity(vest));

        // With the piece no longer ballistic, the kit works on its durability damage value instead
        // of integrity.
        vest.setDamageValue(300);
        Player player = new Player(new ServerLevel());
        player.getInventory().setItem(0, new ItemStack(ModItems.FIELD_ARMOR_REPAIR_KIT.get()));
        player.getInventory().setItem(1, vest);
        player.useItem(InteractionHand.MAIN_HAND);
        // 100 ticks matches the default channel length.
        for (int tick = 0; tick < 100; tick++) player.tick();
        assertEquals(400 - 300, vest.getDamageValue());
        assertTrue(player.getInventory().getItem(0).isEmpty());
    }

    @Test
    void unreadableFileGivesNoOverrides() throws IOException {
        // Truncated JSON falls back to the built-in class 2 and maximum 20.
        start("{\"items\": [");
        ItemStack vest = new ItemStack(ModItems.SIX_B3_BODY_ARMOR.get());
        assertEquals(2, BallisticArmorMath.getArmorClass(vest));
        assertEquals(20.0D, BallisticArmorMath.getMaxArmorIntegrity(vest));
    }
}
