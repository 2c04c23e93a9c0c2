// Stand-in for Minecraft's Attribute: an id and a default value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double defaultValue) {
}
