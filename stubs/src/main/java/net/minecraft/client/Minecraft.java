// Stand-in for Minecraft's client: the local player, the HUD's hidden flag, the window size, the
// render-thread task queue and a resource manager that reads assets/<namespace>/<path> from the
// class path.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import java.net.URL;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.packs.resources.ResourceManager;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public final Gui gui = new Gui();
    /** Public so that a run can watch or replace the resource lookups. */
    public ResourceManager resourceManager = id -> {
        URL url = Minecraft.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath());
        return url == null ? Optional.empty() : Optional.of(url::openStream);
    };
    private final Window window = new Window(1920, 1080, 3);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /** Runs the task now on the render thread, else queues it for the render thread. */
    public void execute(Runnable task) {
        if (RenderSystem.isOnRenderThread()) task.run();
        else tasks.add(task);
    }

    /** The render thread's turn: runs every queued task. */
    public void runAllTasks() {
        RenderSystem.assertOnRenderThread();
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
