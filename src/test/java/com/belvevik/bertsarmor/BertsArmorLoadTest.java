/*
 * Loads the test world once and checks item registration against that world's registries. It
 * checks that the mod registers its expected item count and only a COMMON config. It checks that
 * the mod's tab and the combat tab list the same items in a fixed order. It checks that archive
 * items take type, preset and stats from the catalog, that hand-written items keep the field armor
 * material, and that legacy ids resolve to the renamed items.
 */
package com.belvevik.bertsarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.belvevik.bertsarmor.item.ArchiveArmorCatalog;
import com.belvevik.bertsarmor.item.ModArmorMaterials;
import com.belvevik.bertsarmor.item.ModItems;
import com.belvevik.bertsarmor.item.ObjArmorItem;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.GameHost;
import standin.TestWorld;

class BertsArmorLoadTest {
    /**
     * This key is used both to fetch the tab from the registry and to list its contents.
     */
    private static final ResourceKey<CreativeModeTab> TAB = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.fromNamespaceAndPath("bertsarmor", "berts_armor"));

    @BeforeAll
    static void load() {
        TestWorld.load();
    }

    private static Item item(String path) {
        return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("bertsarmor", path));
    }

    /**
     * Sums every ARMOR modifier that the item applies in the given slot group, so two chest
     * modifiers report their total and none reports 0.
     */
    private static double armorOnSlot(Item item, EquipmentSlotGroup slot) {
        return item.getDefaultAttributeModifiers(new ItemStack(item)).modifiers().stream()
                .filter(entry -> entry.attribute() == Attributes.ARMOR && entry.slot() == slot)
                .mapToDouble(entry -> entry.modifier().amount()).sum();
    }

    @Test
    void loadRegistersEveryItemAndTheCommonConfig() {
        int archive = ArchiveArmorCatalog.entries().size();
        assertEquals(8, archive);
        // That is 62 hand-written items, the 8 archive entries and one more item, which the tab
        // test below finds last as the repair kit.
        assertEquals(62 + archive + 1, BuiltInRegistries.ITEM.keySet().size());
        // Both counts match only while the test registry holds nothing but this mod's items.
        assertEquals(62 + archive + 1, ModItems.ITEMS.getEntries().size());
        assertInstanceOf(ObjArmorItem.class, ModItems.SIX_B2_BODY_ARMOR.get());
        // The config list must be exactly one COMMON entry, so registering any other config type
        // fails here.
        assertEquals(List.of(ModConfig.Type.COMMON), GameHost.container("bertsarmor").getConfigs().stream().map(ModConfig::type).toList());
    }

    @Test
    void tabListsArchiveItemsThenTheKitAndCombatGetsTheSameList() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(TAB.location());
        assertEquals("Bert's Armor", tab.getDisplayName().getString());
        assertSame(ModItems.SIX_B2_BODY_ARMOR.get(), tab.getIconItem().getItem());

        List<Item> items = GameHost.tabContents(TAB).stream().map(ItemStack::getItem).toList();
        // That is 71 entries: 62 hand-written items, 8 archive items and the kit.
        assertEquals(62 + 8 + 1, items.size());
        assertSame(ModItems.SIX_B2_BODY_ARMOR.get(), items.get(0));
        List<Item> archive = ModItems.ARCHIVE_ARMOR_ITEMS.values().stream().map(holder -> (Item) holder.get()).toList();
        // Archive items fill indices 62 to 69 in the iteration order of ARCHIVE_ARMOR_ITEMS, so
        // that map's order is part of what is checked.
        assertEquals(archive, items.subList(62, 70));
        assertSame(ModItems.FIELD_ARMOR_REPAIR_KIT.get(), items.get(70));
        // The combat tab must hold the same items in the same order.
        assertEquals(items, GameHost.tabContents(CreativeModeTabs.COMBAT).stream().map(ItemStack::getItem).toList());
    }

    @Test
    void archiveItemsTakeTheirStatsFromTheCatalog() {
        ArchiveArmorCatalog.entries().forEach(entry -> {
            ObjArmorItem item = assertInstanceOf(ObjArmorItem.class, item(entry.definition().itemId()));
            assertEquals(entry.itemType(), item.getType());
            // assertSame requires the very definition object from the catalog entry, not an equal
            // copy.
            assertSame(entry.definition(), item.preset());
        });
        ObjArmorItem vest = (ObjArmorItem) item("tap_china1990skevlarvest_body_armor");
        // These numbers come from this vest's catalog entry, so editing the catalog file means
        // updating them here.
        assertEquals(6.0D, armorOnSlot(vest, EquipmentSlotGroup.CHEST));
        assertEquals(240, vest.getMaxDamage());
        assertEquals(2, vest.ballisticArmorClass());
        assertEquals("China 1990s Kevlar Vest", vest.getName(new ItemStack(vest)).getString());
        ObjArmorItem helmet = (ObjArmorItem) item("tap_hungaryww2_helmet");
        // Takes the first toughness modifier found, without filtering by slot.
        assertEquals(0.5D, helmet.getDefaultAttributeModifiers(new ItemStack(helmet)).modifiers().stream()
                .filter(entry -> entry.attribute() == Attributes.ARMOR_TOUGHNESS).findFirst().orElseThrow().modifier().amount());
    }

    @Test
    void handWrittenItemsKeepFieldArmor() {
        ObjArmorItem vest = (ObjArmorItem) ModItems.SIX_B2_BODY_ARMOR.get();
        // Armor comes from FIELD_ARMOR's defense for the vest's armor type, and durability from
        // that type's durability at 25.
        assertEquals(ModArmorMaterials.FIELD_ARMOR.defense().get(vest.getType()), (int) armorOnSlot(vest, EquipmentSlotGroup.CHEST));
        assertEquals(vest.getType().getDurability(25), vest.getMaxDamage());
        assertEquals(1, vest.ballisticArmorClass());
        assertEquals("6B2 Body Armor", vest.getName(new ItemStack(vest)).getString());
        ItemAttributeModifiers modifiers = vest.getDefaultAttributeModifiers(new ItemStack(vest));
        // The amount is compared within 1e-6 rather than exactly.
        assertEquals(0.02D, modifiers.modifiers().stream().filter(entry -> entry.attribute() == Attributes.KNOCKBACK_RESISTANCE)
                .findFirst().orElseThrow().modifier().amount(), 1e-6);
    }

    @Test
    void legacyIdsResolveToTheRenamedItems() {
        // Each legacy id must return the same item object as its new id, and a registry key lookup
        // on a legacy id reports the new id.
        assertSame(item("tap_china1990skevlarvest_body_armor"), item("tap_chink1990skevlarvest_body_armor"));
        assertSame(item("tap_hungaryww2_full_set"), item("tap_hungayww2_full_set"));
        assertEquals(Identifier.fromNamespaceAndPath("bertsarmor", "tap_greekcoldwarhelmet"), BuiltInRegistries.ITEM.getKey(item("tap_gayreekcoldwarhelmet")));
    }
}
