// Stand-in for Minecraft's EquipmentAsset marker type.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
