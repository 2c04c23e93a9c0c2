// Stand-in for TaCZ's bullet entity: its owner and its private armorIgnore fraction.
package com.tacz.guns.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityKineticBullet extends Entity {
    private final Entity owner;
    private float armorIgnore;

    public EntityKineticBullet(Level level, Entity owner, float armorIgnore) {
        super(level, 0.0625F, 0.0F);
        this.owner = owner;
        this.armorIgnore = armorIgnore;
    }

    public Entity getOwner() {
        return owner;
    }
}
