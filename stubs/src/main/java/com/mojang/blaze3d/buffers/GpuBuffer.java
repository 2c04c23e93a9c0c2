// Stand-in for Mojang's GpuBuffer: keeps the uploaded bytes in memory.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GpuBuffer implements AutoCloseable {
    private final ByteBuffer data;
    private boolean closed;

    public GpuBuffer(String label, int usage, ByteBuffer data) {
        this.data = data.asReadOnlyBuffer();
    }

    public long size() {
        return data.capacity();
    }

    public ByteBuffer data() {
        return data.duplicate().order(ByteOrder.LITTLE_ENDIAN);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
