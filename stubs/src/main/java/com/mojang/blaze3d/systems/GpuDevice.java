// Stand-in for Mojang's GpuDevice: buffers keep their bytes; pipelines are not compiled, and
// precompiling one answers valid.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.CompiledRenderPipeline;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.nio.ByteBuffer;
import java.util.function.Supplier;

public class GpuDevice {
    public GpuBuffer createBuffer(Supplier<String> label, int usage, ByteBuffer data) {
        return new GpuBuffer(label.get(), usage, data);
    }

    public CompiledRenderPipeline precompilePipeline(RenderPipeline pipeline) {
        return () -> true;
    }
}
