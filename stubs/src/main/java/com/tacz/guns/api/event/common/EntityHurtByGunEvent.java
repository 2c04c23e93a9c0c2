// Stand-in for TaCZ's EntityHurtByGunEvent, posted on the game bus when a bullet hurts an entity.
package com.tacz.guns.api.event.common;

import com.tacz.guns.api.LogicalSide;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

public abstract class EntityHurtByGunEvent extends Event {
    private final Entity bullet;
    private final Entity hurtEntity;
    private final boolean headShot;
    private final LogicalSide logicalSide;
    protected float baseAmount;
    protected float headshotMultiplier;

    protected EntityHurtByGunEvent(Entity bullet, Entity hurtEntity, float baseAmount, boolean headShot, float headshotMultiplier, LogicalSide logicalSide) {
        this.bullet = bullet;
        this.hurtEntity = hurtEntity;
        this.baseAmount = baseAmount;
        this.headShot = headShot;
        this.headshotMultiplier = headshotMultiplier;
        this.logicalSide = logicalSide;
    }

    public Entity getBullet() {
        return bullet;
    }

    public Entity getHurtEntity() {
        return hurtEntity;
    }

    public float getBaseAmount() {
        return baseAmount;
    }

    public boolean isHeadShot() {
        return headShot;
    }

    public float getHeadshotMultiplier() {
        return headshotMultiplier;
    }

    public LogicalSide getLogicalSide() {
        return logicalSide;
    }

    /** Before damage is applied; listeners may change the amounts. */
    public static class Pre extends EntityHurtByGunEvent {
        public Pre(Entity bullet, Entity hurtEntity, float baseAmount, boolean headShot, float headshotMultiplier, LogicalSide logicalSide) {
            super(bullet, hurtEntity, baseAmount, headShot, headshotMultiplier, logicalSide);
        }

        public void setBaseAmount(float baseAmount) {
            this.baseAmount = baseAmount;
        }

        public void setHeadshotMultiplier(float headshotMultiplier) {
            this.headshotMultiplier = headshotMultiplier;
        }
    }
}
