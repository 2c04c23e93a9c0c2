/*
 * Exercises the ballistic armor arithmetic through its static entry points. These are integrity
 * read from and written to an item stack, the armor class lookup, and the hit calculation that
 * splits incoming damage between the wearer and the armor. Every test builds fresh stacks after
 * the shared one-time world load, so only the registered items carry over between cases.
 */
package com.belvevik.bertsarmor.ballistic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvevik.bertsarmor.item.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.TestWorld;

class BallisticArmorMathTest {
    @BeforeAll
    static void load() {
        // Runs once before any test, because the items behind ModItems must be registered before a
        // stack can be built.
        TestWorld.load();
    }

    @Test
    void integrityIsFullWhenFreshClampedWhenSetAndZeroWhenOnlyMarked() {
        ItemStack vest = new ItemStack(ModItems.SIX_B3_BODY_ARMOR.get());
        // A vest with no stored value reads as its maximum of 20.
        assertEquals(20.0D, BallisticArmorMath.getCurrentArmorIntegrity(vest));
        BallisticArmorMath.setCurrentArmorIntegrity(vest, 25.0D);
        // Writes are clamped to the range 0 to max: 25 reads back as 20, and -3 reads back as 0.
        assertEquals(20.0D, BallisticArmorMath.getCurrentArmorIntegrity(vest));
        BallisticArmorMath.setCurrentArmorIntegrity(vest, -3.0D);
        assertEquals(0.0D, BallisticArmorMath.getCurrentArmorIntegrity(vest));

        // A stack carrying only the initialized marker, with no stored value, reads 0 instead of
        // the full maximum a fresh stack gets.
        CompoundTag marked = new CompoundTag();
        marked.putBoolean("BertsArmorIntegrityInitialized", true);
        ItemStack helmet = new ItemStack(ModItems.ALTYN_HELMET.get());
        helmet.set(DataComponents.CUSTOM_DATA, CustomData.of(marked));
        assertEquals(0.0D, BallisticArmorMath.getCurrentArmorIntegrity(helmet));

        ItemStack kit = new ItemStack(ModItems.FIELD_ARMOR_REPAIR_KIT.get());
        // A non-armor item yields class 0.
        assertEquals(0, BallisticArmorMath.getArmorClass(kit));
        assertEquals(1, BallisticArmorMath.getArmorClass(new ItemStack(ModItems.TANKER_HAT.get())));
    }

    @Test
    void hitWithoutArmorPassesThroughScaledForThePlayer() {
        // With current integrity 0 nothing is absorbed: the 10 incoming damage scaled by the last
        // argument 1.5 gives 15, and the armor takes no wear.
        BallisticArmorMath.BallisticArmorHit hit = BallisticArmorMath.calculateBallisticArmorHit(10.0D, 50.0D, 2, 0.0D, 20.0D, 1.0D, 1.5D);
        assertEquals(15.0D, hit.playerDamage());
        assertEquals(0.0D, hit.newArmorIntegrity());
        assertEquals(0.0D, hit.armorDamage());
    }

    @Test
    void absorbedHitLetsOnlyTheLeakThrough() {
        BallisticArmorMath.BallisticArmorHit hit = BallisticArmorMath.calculateBallisticArmorHit(6.0D, 0.0D, 1, 20.0D, 20.0D);
        // No penetration: multiplier clamps to 0.05, pressure 1, class 1 wear 1.25, leak 10%.
        assertEquals(6.0D * 0.05D * 1.25D, hit.armorDamage(), 1e-9);
        // Integrity drops by exactly the armor damage dealt.
        assertEquals(20.0D - hit.armorDamage(), hit.newArmorIntegrity(), 1e-9);
        // The wearer still takes the 10% leak of 6, which is 0.6.
        assertEquals(0.6D, hit.playerDamage(), 1e-9);
        assertEquals(35.0D, hit.effectiveArmorRating());
    }

    @Test
    void overflowingHitBreaksTheArmorAndCarriesTheUnabsorbedShare() {
        // Only 1 point of integrity remains, so the armor damage overshoots it and the armor
        // breaks to 0.
        BallisticArmorMath.BallisticArmorHit hit = BallisticArmorMath.calculateBallisticArmorHit(10.0D, 100.0D, 1, 1.0D, 20.0D);
        assertEquals(0.0D, hit.newArmorIntegrity());
        assertTrue(hit.armorDamage() > 1.0D);
        // The share of the hit the armor could not absorb. For example, armor damage 4 against 1
        // remaining gives 10 * 3 / 4 = 7.5. The wearer takes the larger of this and the leak.
        double overflowShare = 10.0D * (hit.armorDamage() - 1.0D) / hit.armorDamage();
        assertEquals(Math.max(hit.leakThroughDamage(), overflowShare), hit.playerDamage(), 1e-9);
    }
}
