// Stand-in for Mojang's MeshData: the built vertex bytes.
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;

public class MeshData implements AutoCloseable {
    private final ByteBuffer vertexBuffer;
    private final int vertexCount;

    MeshData(ByteBuffer vertexBuffer, int vertexCount) {
        this.vertexBuffer = vertexBuffer;
        this.vertexCount = vertexCount;
    }

    public ByteBuffer vertexBuffer() {
        return vertexBuffer;
    }

    public int vertexCount() {
        return vertexCount;
    }

    @Override
    public void close() {
    }
}
