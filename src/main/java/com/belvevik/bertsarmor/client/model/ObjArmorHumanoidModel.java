package com.belvevik.bertsarmor.client.model;

import com.belvevik.bertsarmor.item.ObjArmorBodyPart;
import com.belvevik.bertsarmor.item.ObjArmorDefinition;
import com.belvevik.bertsarmor.item.ObjArmorPiece;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

/**
 * Draws an armour definition's OBJ pieces on a humanoid's bones. Built on the wearer's own root
 * part, so the pieces follow the wearer's pose.
 */
public class ObjArmorHumanoidModel extends HumanoidModel<HumanoidRenderState> {
    private final ObjArmorDefinition definition;

    public ObjArmorHumanoidModel(ModelPart root, ObjArmorDefinition definition) {
        super(root);
        this.definition = definition;
    }

    public ObjArmorDefinition definition() {
        return definition;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color) {
        // The color is packed ARGB. Using >>> keeps alpha in 0..255, where >> would sign-extend it
        // negative. Example: 0xFF804020 gives a = 1.0, r ≈ 0.502, g ≈ 0.251 and b ≈ 0.125.
        float a = (color >>> 24) / 255.0F;
        float r = (color >> 16 & 0xFF) / 255.0F;
        float g = (color >> 8 & 0xFF) / 255.0F;
        float b = (color & 0xFF) / 255.0F;
        for (ObjArmorPiece piece : definition.pieces()) {
            RawObjMesh mesh = RawObjMeshCache.get(piece.objLocation());
            // A missing mesh was already logged by the cache; the other pieces still draw.
            if (mesh == null) continue;
            // Each piece gets its own pushed pose, so one bone's transform never carries into the
            // next piece.
            poseStack.pushPose();
            applyPart(this, piece.bodyPart(), poseStack);
            mesh.render(poseStack, buffer, light, overlay, r, g, b, a);
            poseStack.popPose();
        }
    }

    /**
     * The same pose as bertgpu's GpuArmor.applyPart, so the CPU and GPU paths place pieces alike.
     * bertsarmor cannot call into bertgpu, so it keeps its own copy.
     */
    public static void applyPart(HumanoidModel<?> model, ObjArmorBodyPart part, PoseStack poses) {
        if (part.isSkirt()) {
            ModelPart left = model.leftLeg;
            ModelPart right = model.rightLeg;
            // Skirts hang from the legs' midpoint; the front takes the smaller leg pitch and the
            // rear the larger.
            float pitch = part == ObjArmorBodyPart.SKIRT_FRONT ? Math.min(left.xRot, right.xRot) : Math.max(left.xRot, right.xRot);
            // Part positions are in pixels, and dividing by 16 turns them into blocks. Example:
            // legs at x = 1.9 and -1.9 put the skirt at x = 0.
            poses.translate((left.x + right.x) * 0.5F / 16.0F, (left.y + right.y) * 0.5F / 16.0F, (left.z + right.z) * 0.5F / 16.0F);
            // Rotations go Z, then Y, then X, matching translateAndRotate. Only the left leg's
            // roll and yaw are used.
            if (left.zRot != 0.0F) poses.mulPose(Axis.ZP.rotation(left.zRot));
            if (left.yRot != 0.0F) poses.mulPose(Axis.YP.rotation(left.yRot));
            if (pitch != 0.0F) poses.mulPose(Axis.XP.rotation(pitch));
        } else {
            part.getPart(model).translateAndRotate(poses);
        }
        // The piece offset is in the bone's local space.
        poses.translate(part.offsetX(), part.offsetY(), part.offsetZ());
    }
}
