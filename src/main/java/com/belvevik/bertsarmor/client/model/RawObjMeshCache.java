package com.belvevik.bertsarmor.client.model;

import com.belvevik.bertsarmor.BertsArmor;

import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

/**
 * Parsed OBJ meshes by location. A missing or broken file is remembered as absent, so it is
 * logged once and not read again until clear(). clear() may run on the reload thread while the
 * render thread reads, hence the concurrent map.
 */
public final class RawObjMeshCache {
    /**
     * Optional because a ConcurrentHashMap cannot hold null values. Empty means the load failed.
     */
    private static final Map<Identifier, Optional<RawObjMesh>> CACHE = new ConcurrentHashMap<>();

    private RawObjMeshCache() {
    }

    public static RawObjMesh get(Identifier location) {
        // computeIfAbsent runs load once for an absent key, so each failure is logged once.
        return CACHE.computeIfAbsent(location, RawObjMeshCache::load).orElse(null);
    }

    public static void clear() {
        CACHE.clear();
    }

    private static Optional<RawObjMesh> load(Identifier location) {
        Optional<Resource> resource = Minecraft.getInstance().getResourceManager().getResource(location);
        if (resource.isEmpty()) {
            BertsArmor.LOGGER.warn("Missing OBJ armor mesh {}", location);
            return Optional.empty();
        }
        try (InputStream stream = resource.get().open()) {
            return Optional.of(RawObjMesh.parse(stream));
        } catch (Exception e) {
            BertsArmor.LOGGER.error("Could not read OBJ armor mesh {}", location, e);
            return Optional.empty();
        }
    }
}
