/*
 * Registers a client-only resource reload listener that empties the raw OBJ mesh cache and resets
 * the indexed armor mesh budget each time client resources reload, so neither outlives a reload.
 */
package com.obnevio.senkosbertmesh;

import com.belvevik.bertsarmor.client.model.RawObjMeshCache;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;

@EventBusSubscriber(modid = SenkosBertMesh.ID, value = Dist.CLIENT)
public final class ClientEvents {
    @SubscribeEvent
    public static void reloadListeners(AddClientReloadListenersEvent event) {
        // The listener is registered under this mod's namespace with the path "mesh".
        event.addListener(
                Identifier.fromNamespaceAndPath(SenkosBertMesh.ID, "mesh"),
                (ResourceManagerReloadListener) manager -> {
                    RawObjMeshCache.clear();
                    IndexedArmorMesh.resetBudget();
                }
        );
    }
}
