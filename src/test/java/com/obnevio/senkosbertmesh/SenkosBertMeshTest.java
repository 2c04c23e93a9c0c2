/*
 * Checks two things about the senkosbertmesh mod after one client load through TestWorld. First,
 * it registers exactly one config, of client type, whose "enabled" value is the same object as
 * SenkosBertMesh.ENABLED. Second, its "mesh" reload listener makes the raw OBJ mesh be read again,
 * while the GPU mesh stays the same cached instance with its vertex buffer still open. The load
 * runs once before all tests, so both tests share the loaded mods and the running read counts.
 */
package com.obnevio.senkosbertmesh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.belvevik.bertsarmor.client.model.RawObjMesh;
import com.belvevik.bertsarmor.client.model.RawObjMeshCache;
import com.belvevik.bertsarmor.item.ObjArmorPreset;
import com.obnevio.bertgpu.GpuArmor;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.GameHost;
import standin.TestWorld;

class SenkosBertMeshTest {
    @BeforeAll
    static void load() {
        TestWorld.load();
    }

    @Test
    void clientConfigIsRegistered() {
        List<ModConfig> configs = GameHost.container("senkosbertmesh").getConfigs();
        assertEquals(List.of(ModConfig.Type.CLIENT), configs.stream().map(ModConfig::type).toList());
        assertSame(SenkosBertMesh.ENABLED, configs.get(0).spec().getValues().get("enabled"));
    }

    @Test
    void reloadListenerClearsOnlyTheRawMeshCache() {
        Identifier obj = ObjArmorPreset.BW_VEST.pieces().get(0).objLocation();
        RawObjMesh mesh = RawObjMeshCache.get(obj);
        GpuArmor.Mesh gpu = GpuArmor.mesh(ObjArmorPreset.BW_VEST);
        // Both caches are filled before this count is taken, so any read after this point comes
        // from the reload or the following get. For example, 1 read so far must become exactly 2.
        int reads = TestWorld.reads(obj);
        GameHost.reloadListener(Identifier.fromNamespaceAndPath("senkosbertmesh", "mesh")).reload(Minecraft.getInstance().getResourceManager());
        RawObjMesh reloaded = RawObjMeshCache.get(obj);
        assertEquals(reads + 1, TestWorld.reads(obj));
        assertEquals(mesh.quadCount(), reloaded.quadCount());
        // The same instance, still open, shows the reload neither rebuilt nor released the GPU
        // mesh.
        assertSame(gpu, GpuArmor.mesh(ObjArmorPreset.BW_VEST));
        assertFalse(gpu.vertices().isClosed());
    }
}
