package com.obnevio.bertgpu;

import java.util.HashMap;
import java.util.Map;

/**
 * Counters for the GPU armor path: why submits were refused, and how many meshes were built in
 * how long. Touched on the render thread only, like GpuArmor.
 */
public final class GpuBench {
    /**
     * A plain HashMap with no locking, since only the render thread touches it.
     */
    private static final Map<String, Long> REASONS = new HashMap<>();
    private static long builds;
    private static long buildNanos;

    private GpuBench() {
    }

    public static void reason(String reason) {
        REASONS.merge(reason, 1L, Long::sum);
    }

    public static long begin() {
        return System.nanoTime();
    }

    public static void build(long start) {
        builds++;
        // Paired with begin(). nanoTime differences are unaffected by wall-clock changes.
        buildNanos += System.nanoTime() - start;
    }
}
