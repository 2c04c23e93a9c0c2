// Stand-in for Mojang's CompiledRenderPipeline.
package com.mojang.blaze3d.pipeline;

@FunctionalInterface
public interface CompiledRenderPipeline {
    boolean isValid();
}
