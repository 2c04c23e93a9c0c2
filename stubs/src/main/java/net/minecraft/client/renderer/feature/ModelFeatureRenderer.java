// Stand-in for Minecraft's ModelFeatureRenderer: only the shape of one model submit.
package net.minecraft.client.renderer.feature;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.RenderType;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {
    }

    /** One queued model draw: the model, its render type, its tint and any texture wrappers. */
    public record Submit<S>(Model model, S state, RenderType renderType, int tintedColor, Object sprite, Object sheetedDecalPose) {
    }
}
