package com.belvevik.bertsarmor.item;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Humanoid model parts that OBJ armour pieces attach to, each with a
 * render offset. Skirt pieces attach to the body model part.
 */
public enum ObjArmorBodyPart {
    HEAD(0.0f, 0.0f, 0.0f),
    BODY(0.0f, 0.0f, 0.0f),
    /**
     * Arm offsets are mirror images on X; legs and skirts are lowered by 0.75 on Y.
     */
    LEFT_ARM(-0.3125f, -0.125f, 0.0f),
    RIGHT_ARM(0.3125f, -0.125f, 0.0f),
    LEFT_LEG(-0.11875f, -0.75f, 0.0f),
    RIGHT_LEG(0.11875f, -0.75f, 0.0f),
    SKIRT_FRONT(0.0f, -0.75f, 0.0f),
    SKIRT_REAR(0.0f, -0.75f, 0.0f);

    private final float offsetX;
    private final float offsetY;
    private final float offsetZ;

    ObjArmorBodyPart(float offsetX, float offsetY, float offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    /**
     * Returns the humanoid body model represented by the piece.
     *
     * @param model Supplied armour model.
     * @return Matching Minecraft body part.
     */
    public ModelPart getPart(HumanoidModel<?> model) {
        return switch (this) {
            case HEAD -> model.head;
            case BODY -> model.body;
            case LEFT_ARM -> model.leftArm;
            case RIGHT_ARM -> model.rightArm;
            case LEFT_LEG -> model.leftLeg;
            case RIGHT_LEG -> model.rightLeg;
            // Both skirt halves attach to the body part, so they follow torso rotation rather than
            // the legs.
            case SKIRT_FRONT, SKIRT_REAR -> model.body;
        };
    }

    /**
     * Reports whether this piece is a skirt.
     *
     * @return Whether the piece is the front or rear skirt.
     */
    public boolean isSkirt() {
        return this == SKIRT_FRONT || this == SKIRT_REAR;
    }

    /**
     * Returns the render offset on the X axis.
     *
     * @return X offset.
     */
    public float offsetX() {
        return offsetX;
    }

    /**
     * Returns the render offset on the Y axis.
     *
     * @return Y offset.
     */
    public float offsetY() {
        return offsetY;
    }

    /**
     * Returns the render offset on the Z axis.
     *
     * @return Z offset.
     */
    public float offsetZ() {
        return offsetZ;
    }
}
