// Stand-in for Minecraft's HumanoidRenderState: the per-frame state a humanoid model is posed from.
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState {
}
