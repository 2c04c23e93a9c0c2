package com.belvevik.bertsarmor.config;

import com.belvevik.bertsarmor.item.ModArmorMaterials;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;

/**
 * Physical statistics of the archive items, read once from the same catalog file that
 * ArchiveArmorCatalog validates. Items without an entry keep the values they were given.
 */
public final class BakedArmorStats {
    /**
     * The leading slash makes getResourceAsStream search from the classpath root, not this
     * package.
     */
    private static final String RESOURCE_PATH = "/data/bertsarmor/archive_armor_catalog.json";
    /**
     * Keyed bertsarmor:<id>, in catalog order.
     */
    private static final Map<Identifier, Spec> ENTRIES = load();

    private BakedArmorStats() {
    }

    public static Map<Identifier, Spec> entries() {
        return ENTRIES;
    }

    public static Spec get(String itemPath) {
        // Only the bertsarmor namespace is looked up. An id with no entry gives null.
        return ENTRIES.get(Identifier.fromNamespaceAndPath("bertsarmor", itemPath));
    }

    public static ArmorMaterial materialFor(String itemPath, ArmorType type, ArmorMaterial fallback) {
        // The baked material only defines defense for its own slot, so it is used only when the
        // item is registered in that slot.
        Spec spec = get(itemPath);
        // The slot match ignores case, so item_type only has to name the ArmorType, in any case.
        return spec != null && spec.itemType().equalsIgnoreCase(type.name()) ? ModArmorMaterials.forItem(itemPath, fallback) : fallback;
    }

    public static int armorClass(String itemPath, int fallback) {
        Spec spec = get(itemPath);
        return spec == null ? fallback : spec.armorClass();
    }

    public static Component displayName(String itemPath, Component fallback) {
        Spec spec = get(itemPath);
        return spec == null ? fallback : Component.literal(spec.displayName());
    }

    private static Map<Identifier, Spec> load() {
        // ArchiveArmorCatalog has already rejected a missing or malformed file, so any failure
        // here is just as fatal.
        try (InputStream stream = BakedArmorStats.class.getResourceAsStream(RESOURCE_PATH)) {
            if (stream == null) throw new IllegalStateException("Missing " + RESOURCE_PATH);
            Map<Identifier, Spec> entries = new LinkedHashMap<>();
            JsonObject root = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement raw : root.getAsJsonArray("entries")) {
                JsonObject value = raw.getAsJsonObject();
                // A missing field throws and ends up in the catch. A duplicate id replaces the
                // earlier entry but keeps the earlier position.
                entries.put(Identifier.fromNamespaceAndPath("bertsarmor", value.get("id").getAsString()), new Spec(
                        value.get("item_type").getAsString(),
                        value.get("armor_class").getAsInt(),
                        value.get("armor").getAsInt(),
                        value.get("armor_toughness").getAsDouble(),
                        value.get("knockback_resistance").getAsDouble(),
                        value.get("durability").getAsInt(),
                        value.get("display_name").getAsString()));
            }
            return Collections.unmodifiableMap(entries);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * durabilityPoints is read from the catalog's durability field.
     */
    public record Spec(
            String itemType,
            int armorClass,
            int armor,
            double armorToughness,
            double knockbackResistance,
            int durabilityPoints,
            String displayName
    ) {
    }
}
