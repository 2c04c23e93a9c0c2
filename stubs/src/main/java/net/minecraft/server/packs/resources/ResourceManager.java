// Stand-in for Minecraft's ResourceManager: finds a resource by id.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.Identifier;

@FunctionalInterface
public interface ResourceManager {
    Optional<Resource> getResource(Identifier id);
}
