/*
 * Exercises how armor items show integrity. The durability bar appears only below full, and its
 * width and hue scale with the integrity fraction. The tooltip prints class and integrity, and
 * non-armor items get no tooltip lines.
 */
package com.belvevik.bertsarmor.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;

import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.TestWorld;

class ObjArmorItemTest {
    @BeforeAll
    static void load() {
        TestWorld.load();
    }

    @Test
    void barFollowsIntegrityAndShowsOnlyBelowFull() {
        ItemStack vest = new ItemStack(ModItems.SIX_B3_BODY_ARMOR.get());
        Item item = vest.getItem();
        assertFalse(item.isBarVisible(vest));
        BallisticArmorMath.setCurrentArmorIntegrity(vest, 15.0D);
        assertTrue(item.isBarVisible(vest));
        // 15 of 20 is 0.75, so the width is round(13 * 0.75) = round(9.75) = 10 and the hue is
        // 0.75 / 3 = 0.25.
        assertEquals(Math.round(13.0F * 0.75F), item.getBarWidth(vest));
        assertEquals(Mth.hsvToRgb(0.75F / 3.0F, 1.0F, 1.0F), item.getBarColor(vest));
        BallisticArmorMath.setCurrentArmorIntegrity(vest, 0.0D);
        // Zero integrity still leaves a bar 1 pixel wide, not 0.
        assertEquals(1, item.getBarWidth(vest));
    }

    @Test
    void tooltipReadsClassAndIntegrityInWords() {
        ItemStack vest = new ItemStack(ModItems.SIX_B3_BODY_ARMOR.get());
        BallisticArmorMath.setCurrentArmorIntegrity(vest, 12.34D);
        // Integrity prints with one decimal, so 12.34 shows as 12.3.
        assertEquals(List.of("Armor Class 2", String.format("Integrity %.1f / %.1f", 12.34D, 20.0D)), TestWorld.tooltip(vest));
        assertEquals(List.of(), TestWorld.tooltip(new ItemStack(ModItems.FIELD_ARMOR_REPAIR_KIT.get())));
    }
}
