// Stand-in for Minecraft's RenderType: a pipeline, a vertex format and its pass flags.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;

public record RenderType(String name, RenderPipeline pipeline, VertexFormat format, boolean hasBlending, boolean isOutline) {
}
