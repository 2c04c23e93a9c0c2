/*
 * Loads a bundled JSON catalog of armor items when the class initializes and exposes it as a fixed
 * list of Entry records. load checks the root object and schema version 1. It then turns each
 * entry into an ArchiveArmorDefinition with its OBJ pieces, an ArmorType and a clamped armor
 * class, reading every text member through requiredString. Any malformed value aborts the whole
 * load instead of skipping the entry, so the class either holds only validated entries or fails to
 * initialize.
 */
package com.belvevik.bertsarmor.item;

import com.belvevik.bertsarmor.BertsArmor;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.equipment.ArmorType;

/**
 * Committed per-item catalog for archive armor with TaP physical statistics.
 */
public final class ArchiveArmorCatalog {
    private static final String RESOURCE_PATH
        = "/data/bertsarmor/archive_armor_catalog.json";

    /**
     * Computed once during class initialization; a failed load leaves the class unusable for every
     * later caller.
     */
    private static final List<Entry> ENTRIES = load();

    private ArchiveArmorCatalog() {
    }

    /**
     * Holds one archive registration grouping.
     *
     * @param definition Item-specific model and texture binding data.
     * @param itemType Exact held equipment slot from the TaP item archive.
     * @param armorClass TaP Armor Class of the item, between 1 and 4.
     */
    public record Entry(
        ArchiveArmorDefinition definition,
        ArmorType itemType,
        int armorClass
    ) { }

    /**
     * Returns the active archive entries in deterministic data order.
     *
     * @return Immutable per-item catalog.
     */
    public static List<Entry> entries() {
        // List order follows the JSON array order, so callers registering from it get the same
        // order on every run.
        return ENTRIES;
    }

    /**
     * Loads and validates the committed catalog during class initialization.
     *
     * @return Immutable catalog entries.
     */
    private static List<Entry> load() {
        // The resource is looked up relative to the class path root because the path starts with a
        // slash.
        try (InputStream stream = ArchiveArmorCatalog.class.getResourceAsStream(
            RESOURCE_PATH
        )) {
            if (stream == null) {
                throw new IllegalStateException(
                    "Missing " + RESOURCE_PATH
                );
            }
            JsonElement parsed = JsonParser.parseReader(
                new InputStreamReader(stream, StandardCharsets.UTF_8)
            );
            if (!parsed.isJsonObject()) {
                throw new IllegalStateException(
                    "archive armor catalog root is not an object"
                );
            }
            JsonObject root = parsed.getAsJsonObject();
            if (!root.has("schema_version")
                || root.get("schema_version").getAsInt() != 1) {
                throw new IllegalStateException(
                    "unsupported archive armor catalog schema"
                );
            }
            if (!root.has("entries")
                || !root.get("entries").isJsonArray()) {
                throw new IllegalStateException(
                    "archive armor entries are absent"
                );
            }

            List<Entry> entries = new ArrayList<>();
            Set<String> ids = new HashSet<>();
            // Entries are read one by one and checked in place; the first invalid one stops the
            // whole load.
            for (JsonElement rawEntry : root.getAsJsonArray("entries")) {
                if (!rawEntry.isJsonObject()) {
                    throw new IllegalStateException(
                        "archive armor entry is not an object"
                    );
                }
                JsonObject value = rawEntry.getAsJsonObject();
                String id = requiredString(value, "id");
                // The id is used verbatim as the path under the bertsarmor namespace, as in
                // "bertsarmor:plate_vest".
                Identifier location = Identifier.tryParse(
                    "bertsarmor:" + id
                );
                // Three rejections in order: an unparsable id, an id that does not come back
                // unchanged as the path, and an id already seen, since ids.add returns false for a
                // repeat.
                if (location == null
                    || !location.getPath().equals(id)
                    || !ids.add(id)) {
                    throw new IllegalStateException(
                        "invalid or duplicate archive armor ID " + id
                    );
                }
                ArmorType type;
                try {
                    // The name must match an ArmorType constant exactly, case included, such as
                    // HELMET.
                    type = ArmorType.valueOf(
                        requiredString(value, "item_type")
                    );
                } catch (IllegalArgumentException e) {
                    throw new IllegalStateException(
                        id + " has invalid item_type",
                        e
                    );
                }
                // Values below 1 are raised to 1, so 0 or -3 becomes class 1, while only values
                // above 4 are rejected. An absent armor_class throws here, and the outer catch
                // turns that into the same initializer error.
                int armorClass = Math.max(
                    1,
                    value.get("armor_class").getAsInt()
                );
                if (armorClass > 4) {
                    throw new IllegalStateException(
                        id + " has invalid armor_class"
                    );
                }
                if (!value.has("pieces")
                    || !value.get("pieces").isJsonArray()
                    || value.getAsJsonArray("pieces").size() == 0) {
                    throw new IllegalStateException(
                        id + " has no render pieces"
                    );
                }
                List<ObjArmorPiece> pieces = new ArrayList<>();
                // Piece names only need to be unique within one item, so two items may both
                // declare a piece with the same name.
                Set<String> pieceNames = new HashSet<>();
                for (JsonElement rawPiece : value.getAsJsonArray("pieces")) {
                    // A piece that is not a JSON object makes this call throw, which also aborts
                    // the load.
                    JsonObject piece = rawPiece.getAsJsonObject();
                    ObjArmorBodyPart bodyPart;
                    try {
                        bodyPart = ObjArmorBodyPart.valueOf(
                            requiredString(piece, "body_part")
                        );
                    } catch (IllegalArgumentException e) {
                        throw new IllegalStateException(
                            id + " has invalid body_part",
                            e
                        );
                    }
                    String pieceName = requiredString(piece, "piece_name");
                    if (!pieceNames.add(pieceName)) {
                        throw new IllegalStateException(
                            id + " repeats piece " + pieceName
                        );
                    }
                    // The item id doubles as the piece folder, so a piece resolves to
                    // models/armor/<id>/<pieceName>.obj.
                    pieces.add(new ObjArmorPiece(
                        bodyPart,
                        id,
                        pieceName
                    ));
                }
                entries.add(new Entry(
                    new ArchiveArmorDefinition(
                        id,
                        pieces
                    ),
                    type,
                    armorClass
                ));
            }
            // An entries array that is present but empty is still treated as a failure.
            if (entries.isEmpty()) {
                throw new IllegalStateException(
                    "archive armor catalog is empty"
                );
            }
            BertsArmor.LOGGER.info(
                "Loaded {} TaP-gated archive armor definitions",
                entries.size()
            );
            return Collections.unmodifiableList(entries);
        } catch (Exception e) {
            // Wraps validation errors, parse errors and I/O failures alike, including any raised
            // while closing the stream.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Reads a required string member from the committed catalog schema.
     *
     * @param value Catalogue JSON object.
     * @param key Required string member.
     * @return String value.
     * @throws IllegalStateException Invalid or absent string value.
     */
    private static String requiredString(
        JsonObject value,
        String key
    ) {
        // Numbers, booleans, nulls, arrays and objects are rejected, but an empty string passes.
        if (!value.has(key)
            || !value.get(key).isJsonPrimitive()
            || !value.get(key).getAsJsonPrimitive().isString()) {
            throw new IllegalStateException(
                "missing string " + key
            );
        }
        return value.get(key).getAsString();
    }
}
