/*
 * Registers a client reload listener under the id bertgpu:geometry that calls GpuArmor.clear on
 * every resource reload, so cached GPU meshes, pipelines and failure marks are rebuilt from the
 * reloaded resources.
 */
package com.obnevio.bertgpu;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;

@EventBusSubscriber(modid = "bertgpu", value = Dist.CLIENT)
public final class ClientEvents {
    @SubscribeEvent
    public static void reload(AddClientReloadListenersEvent event) {
        event.addListener(Identifier.fromNamespaceAndPath("bertgpu", "geometry"), (ResourceManagerReloadListener) manager -> GpuArmor.clear());
    }
}
