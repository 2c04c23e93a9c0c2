/*
 * Exercises the GPU armor path. Tests cover its client config and the compatibility check that
 * decides whether an armor submit may take this path, counting each refusal by reason. They also
 * cover the per-preset mesh cache charged against a byte total, the derived pipeline cache, skirt
 * posing from the legs, and the geometry reload listener that closes buffers and empties the
 * caches. A game reload runs before each test, so caches start empty and the byte total starts at
 * zero.
 */
package com.obnevio.bertgpu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvevik.bertsarmor.client.model.ObjArmorHumanoidModel;
import com.belvevik.bertsarmor.item.ObjArmorBodyPart;
import com.belvevik.bertsarmor.item.ObjArmorDefinition;
import com.belvevik.bertsarmor.item.ObjArmorPiece;
import com.belvevik.bertsarmor.item.ObjArmorPreset;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.config.ModConfig;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.GameHost;
import standin.TestWorld;

class GpuArmorTest {
    /**
     * The body OBJ of the preset, whose read count shows whether a reload forced a fresh parse.
     */
    private static final Identifier BODY_OBJ = ObjArmorPreset.SIX_B2_BODY_ARMOR.pieces().get(0).objLocation();
    private final HumanoidModel<?> wearer = new HumanoidModel<>(HumanoidModel.createRoot());

    @BeforeAll
    static void load() {
        TestWorld.load();
    }

    @BeforeEach
    void reload() {
        GameHost.reload();
    }

    /**
     * Builds a definition whose only piece names an OBJ that does not exist, used to check that an
     * absent mesh is cached as null.
     */
    private static ObjArmorDefinition missing() {
        return new ObjArmorDefinition() {
            public String itemId() {
                return "missing";
            }

            public Identifier texture() {
                return null;
            }

            public String armorTextureString() {
                return null;
            }

            public List<ObjArmorPiece> pieces() {
                return List.of(new ObjArmorPiece(ObjArmorBodyPart.BODY, "missing", "body"));
            }
        };
    }

    /**
     * Wraps a model in a submit whose render type has the given pipeline, vertex format and
     * blending, with the tint and sprite passed through.
     */
    private ModelFeatureRenderer.Submit<Object> submit(Model model, RenderPipeline pipeline, VertexFormat format, boolean blending, int tint, Object sprite) {
        return new ModelFeatureRenderer.Submit<>(model, null, new RenderType("armor", pipeline, format, blending, false), tint, sprite, null);
    }

    @SuppressWarnings("unchecked")
    private static long refusals(String reason) throws ReflectiveOperationException {
        Field field = GpuBench.class.getDeclaredField("REASONS");
        field.setAccessible(true);
        return ((Map<String, Long>) field.get(null)).getOrDefault(reason, 0L);
    }

    @Test
    void clientConfigIsRegistered() {
        // The first config of the bertgpu container is a client config, with enabled and batching
        // both true by default.
        ModConfig config = GameHost.container("bertgpu").getConfigs().get(0);
        assertEquals(ModConfig.Type.CLIENT, config.type());
        assertEquals(Map.of("enabled", true, "batching", true), Map.of(
                "enabled", config.spec().getValues().get("enabled").get(), "batching", config.spec().getValues().get("batching").get()));
    }

    @Test
    void compatibleOnlyForAnOpaqueObjArmorSubmitOnCoreEntity() throws ReflectiveOperationException {
        Model armor = new ObjArmorHumanoidModel(wearer.root(), ObjArmorPreset.SIX_B2_BODY_ARMOR);
        RenderPipeline entity = RenderPipelines.ARMOR_CUTOUT_NO_CULL;
        VertexFormat format = DefaultVertexFormat.ENTITY;
        // An ObjArmorHumanoidModel with opaque white tint, no sprite, no blending, the
        // ARMOR_CUTOUT_NO_CULL pipeline and the ENTITY format is accepted.
        assertTrue(GpuArmor.compatible(submit(armor, entity, format, false, 0xFFFFFFFF, null)));

        // Each case changes exactly one property of the accepted submit and must raise only its
        // own reason's counter by one.
        Map<String, ModelFeatureRenderer.Submit<Object>> refused = Map.of(
                "not_obj_armor", submit(wearer, entity, format, false, 0xFFFFFFFF, null),
                "wrapped_texture", submit(armor, entity, format, false, 0xFFFFFFFF, new Object()),
                "special_render_pass", submit(armor, entity, format, true, 0xFFFFFFFF, null),
                "nonopaque_tint", submit(armor, entity, format, false, 0xFEFFFFFF, null),
                "custom_shader", submit(armor, RenderPipelines.GUI_TEXTURED, format, false, 0xFFFFFFFF, null),
                "custom_vertex_format", submit(armor, entity, DefaultVertexFormat.POSITION_TEX, false, 0xFFFFFFFF, null));
        for (Map.Entry<String, ModelFeatureRenderer.Submit<Object>> entry : refused.entrySet()) {
            long before = refusals(entry.getKey());
            assertFalse(GpuArmor.compatible(entry.getValue()), entry.getKey());
            assertEquals(before + 1, refusals(entry.getKey()), entry.getKey());
        }
        // The flag is static, so finally restores it even when an assertion fails.
        BertGpu.ENABLED.set(false);
        try {
            long before = refusals("disabled");
            assertFalse(GpuArmor.compatible(submit(armor, entity, format, false, 0xFFFFFFFF, null)));
            assertEquals(before + 1, refusals("disabled"));
        } finally {
            BertGpu.ENABLED.set(true);
        }
    }

    @Test
    void meshIsOneBoneTaggedBufferCachedAgainstTheBudget() {
        GpuArmor.Mesh mesh = GpuArmor.mesh(ObjArmorPreset.SIX_B2_BODY_ARMOR);
        // One quad gives 4 corners and 6 indices. At 36 bytes per corner that is 144 bytes, and
        // the cache total equals this single mesh.
        assertEquals(4, mesh.corners());
        assertEquals(6, mesh.indices());
        assertEquals(4 * 36, mesh.bytes());
        assertEquals(4 * 36, mesh.vertices().size());
        assertEquals(4 * 36, GpuArmor.bytes());
        // Overlay u of the first corner carries the bone ordinal.
        assertEquals(ObjArmorBodyPart.BODY.ordinal(), mesh.vertices().data().getShort(24));
        // A second lookup returns the same mesh and does not charge the total again.
        assertSame(mesh, GpuArmor.mesh(ObjArmorPreset.SIX_B2_BODY_ARMOR));
        assertEquals(4 * 36, GpuArmor.bytes());

        ObjArmorDefinition missing = missing();
        Identifier obj = missing.pieces().get(0).objLocation();
        int reads = TestWorld.reads(obj);
        // The missing OBJ is read once, and the null is cached without adding bytes.
        assertNull(GpuArmor.mesh(missing));
        assertNull(GpuArmor.mesh(missing));
        assertEquals(reads + 1, TestWorld.reads(obj));
        assertEquals(4 * 36, GpuArmor.bytes());
    }

    @Test
    void pipelineIsDerivedOnceAndDisabledOnFailure() {
        RenderPipeline original = RenderPipelines.ARMOR_CUTOUT_NO_CULL;
        RenderPipeline derived = GpuArmor.pipeline(original);
        assertEquals(Identifier.fromNamespaceAndPath("bertgpu", "armor_0"), derived.getLocation());
        assertEquals(Identifier.fromNamespaceAndPath("bertgpu", "core/armor_native"), derived.getVertexShader());
        assertEquals(UniformType.UNIFORM_BUFFER, derived.getBindGroupLayouts().get(0).uniforms().get("PeldeVoInstances"));
        // The derived pipeline is cached per source pipeline.
        assertSame(derived, GpuArmor.pipeline(original));
        // After a draw failure is reported, lookups for that source return null.
        GpuArmor.disablePipeline(original, new IllegalStateException("draw failed"));
        assertNull(GpuArmor.pipeline(original));
    }

    @Test
    void skirtsFollowTheLegsMidpointWithTheSmallerOrLargerPitch() {
        wearer.leftLeg.xRot = 0.4F;
        wearer.rightLeg.xRot = -0.2F;
        // With the left leg at 0.4 and the right leg at -0.2, the front skirt takes the smaller
        // pitch, -0.2, and the rear skirt takes the larger, 0.4.
        Vector3f front = pose(ObjArmorBodyPart.SKIRT_FRONT);
        Vector3f rear = pose(ObjArmorBodyPart.SKIRT_REAR);
        // Midpoint of the leg pivots is (0, 12, 0) pixels; the skirt offset lowers by 0.75 again.
        assertTrue(front.equals(new Matrix4f().translate(0, 0.75F, 0).rotateX(-0.2F).translate(0, -0.75F, 0).transformPosition(new Vector3f(0, 0, 1)), 1e-6F));
        assertTrue(rear.equals(new Matrix4f().translate(0, 0.75F, 0).rotateX(0.4F).translate(0, -0.75F, 0).transformPosition(new Vector3f(0, 0, 1)), 1e-6F));
    }

    /**
     * Applies one part's transform to an empty stack and maps the point (0, 0, 1) through it for
     * comparison.
     */
    private Vector3f pose(ObjArmorBodyPart part) {
        PoseStack poses = new PoseStack();
        GpuArmor.applyPart(wearer, part, poses);
        return poses.last().pose().transformPosition(new Vector3f(0, 0, 1));
    }

    @Test
    void reloadClosesBuffersAndResetsEveryCache() {
        GpuArmor.Mesh mesh = GpuArmor.mesh(ObjArmorPreset.SIX_B2_BODY_ARMOR);
        RenderPipeline derived = GpuArmor.pipeline(RenderPipelines.ARMOR_CUTOUT_NO_CULL);
        ObjArmorDefinition missing = missing();
        assertNull(GpuArmor.mesh(missing));
        int reads = TestWorld.reads(BODY_OBJ);
        int missingReads = TestWorld.reads(missing.pieces().get(0).objLocation());
        // Running the geometry listener directly closes the cached buffer, zeroes the byte total
        // and clears the pipeline, mesh and absent-mesh caches. Each OBJ is then read exactly once
        // more when requested.
        GameHost.reloadListener(Identifier.fromNamespaceAndPath("bertgpu", "geometry")).reload(Minecraft.getInstance().getResourceManager());
        assertTrue(mesh.vertices().isClosed());
        assertEquals(0, GpuArmor.bytes());
        assertNotSame(derived, GpuArmor.pipeline(RenderPipelines.ARMOR_CUTOUT_NO_CULL));
        assertNotSame(mesh, GpuArmor.mesh(ObjArmorPreset.SIX_B2_BODY_ARMOR));
        assertEquals(reads + 1, TestWorld.reads(BODY_OBJ));
        assertNull(GpuArmor.mesh(missing));
        assertEquals(missingReads + 1, TestWorld.reads(missing.pieces().get(0).objLocation()));

        // A full reload runs it on a worker thread; the render thread then does the closing.
        GpuArmor.Mesh rebuilt = GpuArmor.mesh(ObjArmorPreset.SIX_B2_BODY_ARMOR);
        // After a full reload the rebuilt mesh is closed as well, and the byte total is back to
        // zero.
        GameHost.reload();
        assertTrue(rebuilt.vertices().isClosed());
        assertEquals(0, GpuArmor.bytes());
    }
}
