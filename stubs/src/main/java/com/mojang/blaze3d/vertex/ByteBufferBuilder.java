// Stand-in for Mojang's ByteBufferBuilder: a growable little-endian byte buffer.
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteBufferBuilder implements AutoCloseable {
    private ByteBuffer buffer;

    public ByteBufferBuilder(int capacity) {
        buffer = ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
    }

    ByteBuffer reserve(int bytes) {
        if (buffer.remaining() < bytes) {
            ByteBuffer grown = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + bytes)).order(ByteOrder.LITTLE_ENDIAN);
            buffer.flip();
            grown.put(buffer);
            buffer = grown;
        }
        return buffer;
    }

    ByteBuffer take() {
        ByteBuffer written = ByteBuffer.allocate(buffer.position()).order(ByteOrder.LITTLE_ENDIAN);
        written.put(buffer.duplicate().flip()).flip();
        buffer.clear();
        return written;
    }

    @Override
    public void close() {
        buffer = ByteBuffer.allocate(0);
    }
}
