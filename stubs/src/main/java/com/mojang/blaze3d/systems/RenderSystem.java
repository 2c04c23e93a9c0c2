// Stand-in for Mojang's RenderSystem: the render thread (the loader's) and the stand-in device.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static Thread renderThread;
    private static final GpuDevice DEVICE = new GpuDevice();

    private RenderSystem() {
    }

    public static void initRenderThread() {
        renderThread = Thread.currentThread();
    }

    public static boolean isOnRenderThread() {
        return Thread.currentThread() == renderThread;
    }

    public static void assertOnRenderThread() {
        if (!isOnRenderThread()) throw new IllegalStateException("Rendersystem called from wrong thread");
    }

    /**
     * Never fails here; Minecraft's throws until its device is initialised.
     */
    public static GpuDevice getDevice() {
        return DEVICE;
    }
}
