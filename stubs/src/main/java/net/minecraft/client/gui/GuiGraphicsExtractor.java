// Stand-in for Minecraft's GuiGraphicsExtractor: records each sprite blit so a run can read the frame.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public final List<Blit> blits = new ArrayList<>();

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        blits.add(new Blit(pipeline, sprite, x, y, width, height));
    }

    public record Blit(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
    }
}
