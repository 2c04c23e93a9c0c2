// Stand-in for Minecraft's Entity (with NeoForge's persistent data): position, size and level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class Entity {
    public int tickCount;
    /** Public so that a run can make the entity's rolls repeatable. */
    public RandomSource random = RandomSource.create();
    private final Level level;
    /**
     * Fixed at construction; the game's height follows the entity's pose.
     */
    private final float height;
    private final float eyeHeight;
    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double y;
    private double z;
    private boolean sprinting;

    public Entity(Level level, float height, float eyeHeight) {
        this.level = level;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public Level level() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double getEyeY() {
        return y + eyeHeight;
    }

    public float getBbHeight() {
        return height;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public RandomSource getRandom() {
        return random;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public void tick() {
        // Counts ticks itself; in the game the level bumps tickCount just before calling tick.
        tickCount++;
    }
}
