// Stand-in for Minecraft's PreparableReloadListener, reduced to one reload step.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
