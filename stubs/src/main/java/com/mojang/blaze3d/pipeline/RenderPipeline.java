// Stand-in for Mojang's RenderPipeline: location, vertex shader and bind group layouts.
package com.mojang.blaze3d.pipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public final class RenderPipeline {
    private final Identifier location;
    private final Identifier vertexShader;
    private final List<BindGroupLayout> bindGroupLayouts;

    private RenderPipeline(Builder builder) {
        this.location = builder.location;
        this.vertexShader = builder.vertexShader;
        this.bindGroupLayouts = List.copyOf(builder.bindGroupLayouts);
    }

    public static Builder builder() {
        return new Builder();
    }

    public Builder toBuilder() {
        Builder builder = new Builder().withLocation(location).withVertexShader(vertexShader);
        builder.bindGroupLayouts.addAll(bindGroupLayouts);
        return builder;
    }

    public Identifier getLocation() {
        return location;
    }

    public Identifier getVertexShader() {
        return vertexShader;
    }

    public List<BindGroupLayout> getBindGroupLayouts() {
        return bindGroupLayouts;
    }

    public static final class Builder {
        private Identifier location;
        private Identifier vertexShader;
        private final List<BindGroupLayout> bindGroupLayouts = new ArrayList<>();

        public Builder withLocation(Identifier location) {
            this.location = location;
            return this;
        }

        public Builder withVertexShader(Identifier shader) {
            this.vertexShader = shader;
            return this;
        }

        public Builder withBindGroupLayout(BindGroupLayout layout) {
            bindGroupLayouts.add(layout);
            return this;
        }

        public RenderPipeline build() {
            if (location == null || vertexShader == null) throw new IllegalStateException("Pipeline needs a location and a vertex shader");
            return new RenderPipeline(this);
        }
    }
}
