// Stand-in for Minecraft's RenderPipelines: the vanilla pipelines this project names.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

public final class RenderPipelines {
    /**
     * Unlike the game's, these carry no fragment shader, vertex format or blend state.
     */
    public static final RenderPipeline GUI_TEXTURED = RenderPipeline.builder()
            .withLocation(Identifier.withDefaultNamespace("pipeline/gui_textured"))
            .withVertexShader(Identifier.withDefaultNamespace("core/position_tex_color"))
            .build();
    public static final RenderPipeline ARMOR_CUTOUT_NO_CULL = RenderPipeline.builder()
            .withLocation(Identifier.withDefaultNamespace("pipeline/armor_cutout_no_cull"))
            .withVertexShader(Identifier.withDefaultNamespace("core/entity"))
            .build();

    private RenderPipelines() {
    }
}
