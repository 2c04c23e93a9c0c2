/*
 * Loads per-world item overrides from a JSON file under the world root when a server starts, and
 * drops them when it stops. Each getter looks up the stack's item by registry id and returns one
 * member of its override, or a fallback supplied by the caller. The map is swapped as a whole
 * through a volatile field, so a lookup never sees a half-built map. A file that cannot be read or
 * parsed yields an empty map and a logged error, so every getter then falls back.
 */
package com.belvevik.bertsarmor.config;

import com.belvevik.bertsarmor.BertsArmor;
import com.belvevik.bertsarmor.item.ObjArmorItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Per-server item overrides from the world's serverconfig/bertsarmor-standalone.json, keyed by
 * item registry id. With no server running, or no entry for an item, every getter gives its
 * fallback.
 */
public final class StandaloneArmorConfig {
    private static final String FILE = "serverconfig/bertsarmor-standalone.json";
    /**
     * Replaced whole on start and stop, so a reader on another thread sees either the old map or
     * the new one.
     */
    private static volatile Map<Identifier, ItemOverride> overrides = Map.of();

    private StandaloneArmorConfig() {
    }

    public static void initializeForServer(MinecraftServer server) {
        // The path resolves against the world's root folder, so each world carries its own file.
        Path file = server.getWorldPath(LevelResource.ROOT).resolve(FILE);
        // A missing file is not an error: the overrides simply become empty, and nothing is
        // logged.
        overrides = Files.isRegularFile(file) ? read(file) : Map.of();
    }

    public static void clearServer() {
        // After this, every getter returns its fallback until initializeForServer runs again.
        overrides = Map.of();
    }

    public static int getArmorClass(ItemStack stack, int fallback) {
        return find(stack.getItem(), ItemOverride::armorClass, fallback);
    }

    public static double getArmorPoints(ItemStack stack, double fallback) {
        return find(stack.getItem(), ItemOverride::armorPoints, fallback);
    }

    public static double getDurabilityBurnMultiplier(ItemStack stack) {
        // 1.0 is the neutral value of a multiplier when no override gives one.
        return find(stack.getItem(), ItemOverride::durabilityBurnMultiplier, 1.0D);
    }

    public static boolean isVanillaSimplified(ItemStack stack) {
        return find(stack.getItem(), ItemOverride::vanillaSimplified, false);
    }

    public static double getMovementSpeedPenalty(ObjArmorItem item) {
        return find(item, ItemOverride::movementSpeedPenalty, 0.0D);
    }

    private static <T> T find(Item item, Function<ItemOverride, T> member, T fallback) {
        // An item without an entry, or an entry without this member, gives the fallback.
        ItemOverride entry = item == null ? null : overrides.get(BuiltInRegistries.ITEM.getKey(item));
        // Optional.map gives an empty result when the member is null, so an entry that omits, for
        // example, armor_class still yields the fallback.
        return Optional.ofNullable(entry).map(member).orElse(fallback);
    }

    private static Map<Identifier, ItemOverride> read(Path file) {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            Map<Identifier, ItemOverride> result = new HashMap<>();
            // getAsJsonObject returns null when there is no items key, which leaves the map empty;
            // a top level that is not an object throws and is caught below.
            JsonObject items = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("items");
            if (items != null) {
                for (Map.Entry<String, JsonElement> item : items.entrySet()) {
                    JsonObject value = item.getValue().getAsJsonObject();
                    // A member stays null unless its key is present. A present key with a value of
                    // the wrong type makes its getAs call throw, and that rejects the whole file,
                    // not just this item.
                    result.put(Identifier.tryParse(item.getKey()), new ItemOverride(
                            value.has("armor_class") ? value.get("armor_class").getAsInt() : null,
                            value.has("armor_points") ? value.get("armor_points").getAsDouble() : null,
                            value.has("durability_burn_multiplier") ? value.get("durability_burn_multiplier").getAsDouble() : null,
                            value.has("vanilla_simplified") ? value.get("vanilla_simplified").getAsBoolean() : null,
                            value.has("movement_speed_penalty") ? value.get("movement_speed_penalty").getAsDouble() : null));
                }
            }
            BertsArmor.LOGGER.info("Loaded {} per-server armor overrides from {}", result.size(), file);
            return result;
        } catch (IOException | RuntimeException e) {
            // A broken file must not stop the server; it runs with the defaults instead.
            BertsArmor.LOGGER.error("Could not read {}; no per-server armor overrides", file, e);
            // The empty map also replaces any earlier overrides, so a broken file clears the
            // overrides loaded before it.
            return Map.of();
        }
    }

    /**
     * One item's overrides; a null member was not given.
     */
    private record ItemOverride(
            Integer armorClass,
            Double armorPoints,
            Double durabilityBurnMultiplier,
            Boolean vanillaSimplified,
            Double movementSpeedPenalty
    ) {
    }
}
