// Stand-in for Mojang's BufferBuilder, for the entity vertex format only: each vertex is written
// as position (3 floats), colour (4 bytes), uv (2 floats), overlay and light (2 shorts each) and
// normal (3 signed bytes and a pad), 36 bytes.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.PrimitiveTopology;

import java.nio.ByteBuffer;

public class BufferBuilder implements VertexConsumer {
    private final ByteBufferBuilder buffer;
    private final PrimitiveTopology topology;
    private int vertices;
    private int start = -1;

    public BufferBuilder(ByteBufferBuilder buffer, PrimitiveTopology topology, VertexFormat format) {
        if (format != DefaultVertexFormat.ENTITY) throw new IllegalArgumentException("Stand-in BufferBuilder writes the entity format only");
        this.buffer = buffer;
        this.topology = topology;
    }

    private ByteBuffer at(int offset) {
        if (start < 0) throw new IllegalStateException("Not building a vertex");
        return buffer.reserve(0).position(start + offset);
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        ByteBuffer out = buffer.reserve(36);
        start = out.position();
        // In this stub, elements that are never set stay zero. Minecraft's BufferBuilder instead
        // throws when a vertex is finished with elements missing.
        out.putFloat(x).putFloat(y).putFloat(z).put(new byte[24]);
        vertices++;
        return this;
    }

    @Override
    public VertexConsumer setColor(int r, int g, int b, int a) {
        ByteBuffer out = at(12);
        out.put((byte) r).put((byte) g).put((byte) b).put((byte) a);
        out.position(start + 36);
        return this;
    }

    @Override
    public VertexConsumer setColor(int argb) {
        return setColor(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
    }

    @Override
    public VertexConsumer setLineWidth(float width) {
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        at(16).putFloat(u).putFloat(v).position(start + 36);
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        at(24).putShort((short) u).putShort((short) v).position(start + 36);
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        at(28).putShort((short) u).putShort((short) v).position(start + 36);
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        at(32).put(normal(x)).put(normal(y)).put(normal(z)).put((byte) 0).position(start + 36);
        return this;
    }

    private static byte normal(float value) {
        return (byte) ((int) (Math.max(-1.0F, Math.min(1.0F, value)) * 127.0F) & 0xFF);
    }

    public MeshData buildOrThrow() {
        if (vertices == 0) throw new IllegalStateException("BufferBuilder was empty");
        if (topology == PrimitiveTopology.QUADS && vertices % 4 != 0) throw new IllegalStateException("Incomplete quad");
        return new MeshData(buffer.take());
    }
}
