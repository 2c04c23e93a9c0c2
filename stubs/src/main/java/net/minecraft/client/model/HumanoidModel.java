// Stand-in for Minecraft's HumanoidModel: head, body, arms and legs taken from a root part.
package net.minecraft.client.model;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class HumanoidModel<T extends HumanoidRenderState> extends Model {
    public final ModelPart head;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    public HumanoidModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        this.body = root.getChild("body");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    /** A root part with the vanilla humanoid pivots. */
    public static ModelPart createRoot() {
        return new ModelPart(Map.of(
                "head", part(0.0F, 0.0F),
                "body", part(0.0F, 0.0F),
                "right_arm", part(-5.0F, 2.0F),
                "left_arm", part(5.0F, 2.0F),
                "right_leg", part(-1.9F, 12.0F),
                "left_leg", part(1.9F, 12.0F)));
    }

    private static ModelPart part(float x, float y) {
        // No cubes or children here, unlike the game's humanoid parts, which carry boxes for each
        // limb.
        ModelPart part = new ModelPart(Map.of());
        part.setPos(x, y, 0.0F);
        return part;
    }
}
