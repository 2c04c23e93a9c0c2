/*
 * Turns armor definitions from the Bert renderer into cached GPU vertex buffers and derived render
 * pipelines that use a custom vertex shader with an instance uniform buffer. compatible filters
 * submits, while pipeline and mesh create and memoize their results and record failures, so a
 * failing definition or pipeline returns null until clear and callers keep the CPU path. Meshes
 * are built on the render thread, with each vertex's overlay slot holding the body part ordinal,
 * and reserved tracks their bytes against a 64 MiB budget. clear runs on reload and resets all of
 * this state on the render thread.
 */
package com.obnevio.bertgpu;

import com.belvevik.bertsarmor.client.model.ObjArmorHumanoidModel;
import com.belvevik.bertsarmor.client.model.RawObjMesh;
import com.belvevik.bertsarmor.client.model.RawObjMeshCache;
import com.belvevik.bertsarmor.item.ObjArmorBodyPart;
import com.belvevik.bertsarmor.item.ObjArmorDefinition;
import com.belvevik.bertsarmor.item.ObjArmorPiece;
import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.BindGroupLayout;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GpuArmor {
    public static final Logger LOG = LoggerFactory.getLogger("BertGpu");
    /**
     * FAILED keeps a definition that threw once from being rebuilt on every frame; only clear
     * empties it.
     */
    private static final Map<ObjArmorDefinition, Mesh> CACHE = new HashMap<>();
    private static final Set<ObjArmorDefinition> FAILED = new HashSet<>();
    /**
     * Identity maps, because pipelines are matched by reference; each original maps to its derived
     * armor pipeline.
     */
    private static final Map<RenderPipeline, RenderPipeline> PIPELINES = new IdentityHashMap<>();
    private static final Set<RenderPipeline> FAILED_PIPELINES = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * 64L << 20 is 67,108,864 bytes (64 MiB), the cap on the summed vertex bytes of all cached
     * meshes.
     */
    private static final long BUDGET = 64L << 20;
    private static long reserved;
    /**
     * Identity pose, never pushed or transformed here, so raw meshes are captured in mesh-local
     * space; it is shared, so builds must stay on the render thread.
     */
    private static final PoseStack LOCAL = new PoseStack();

    public static long bytes() {
        return reserved;
    }

    public static void clear() {
        // Off the render thread, clear queues itself onto the client executor and returns at once.
        if (!RenderSystem.isOnRenderThread()) {
            Minecraft.getInstance().execute(GpuArmor::clear);
            return;
        }
        // Buffers are closed before the map is dropped so their GPU memory is released rather than
        // orphaned.
        CACHE.values().forEach(mesh -> mesh.vertices.close());
        CACHE.clear();
        FAILED.clear();
        reserved = 0L;
        PIPELINES.clear();
        FAILED_PIPELINES.clear();
        // Also empties the renderer's raw OBJ cache so the next build reads the reloaded files.
        RawObjMeshCache.clear();
    }

    public static boolean compatible(ModelFeatureRenderer.Submit<?> submit) {
        // Each failed check records its reason with GpuBench and returns at once, so only the
        // first failing reason is counted per submit.
        if (!BertGpu.ENABLED.get()) return reject("disabled");
        if (!(submit.model() instanceof ObjArmorHumanoidModel)) return reject("not_obj_armor");
        if (submit.sprite() != null || submit.sheetedDecalPose() != null) return reject("wrapped_texture");
        if (submit.renderType().hasBlending() || submit.renderType().isOutline()) return reject("special_render_pass");
        if (ModList.get().isLoaded("iris") || ModList.get().isLoaded("oculus")) return reject("shader_mod_present");
        // The top byte of the ARGB tint is alpha: 0x80FFFFFF gives 0x80 and is rejected, and only
        // 0xFF passes.
        if ((submit.tintedColor() >>> 24) != 0xFF) return reject("nonopaque_tint");
        RenderPipeline pipeline = submit.renderType().pipeline();
        // The derived pipeline swaps the vertex shader, so only submits on the core/entity shader
        // with the ENTITY vertex format match the captured vertex layout.
        if (!pipeline.getVertexShader().equals(Identifier.withDefaultNamespace("core/entity"))) return reject("custom_shader");
        if (submit.renderType().format() != DefaultVertexFormat.ENTITY) return reject("custom_vertex_format");
        return true;
    }

    private static boolean reject(String reason) {
        GpuBench.reason(reason);
        return false;
    }

    public static void disablePipeline(RenderPipeline original, RuntimeException cause) {
        // Set.add is true only on the first call, so each pipeline is logged once and pipeline()
        // returns null for it afterwards.
        if (FAILED_PIPELINES.add(original)) LOG.error("Native armor draw failed; keeping indexed CPU fallback", cause);
    }

    /**
     * Returns the armor variant of original, compiling it on first use; null tells the caller to
     * use the fallback.
     */
    public static RenderPipeline pipeline(RenderPipeline original) {
        if (FAILED_PIPELINES.contains(original)) return null;
        RenderPipeline pipeline = PIPELINES.get(original);
        if (pipeline != null) return pipeline;
        try {
            // The name suffix is the current map size, so the first is armor_0 and the next
            // armor_1; after clear the numbering starts again.
            RenderPipeline created = original.toBuilder()
                    .withLocation(Identifier.fromNamespaceAndPath("bertgpu", "armor_" + PIPELINES.size()))
                    .withVertexShader(Identifier.fromNamespaceAndPath("bertgpu", "core/armor_native"))
                    .withBindGroupLayout(BindGroupLayout.builder().withUniform("PeldeVoInstances", UniformType.UNIFORM_BUFFER).build())
                    .build();
            // An invalid precompile is turned into an exception so that the same catch marks the
            // original as failed.
            if (!RenderSystem.getDevice().precompilePipeline(created).isValid()) throw new IllegalStateException("Armor shader compilation failed");
            PIPELINES.put(original, created);
            return created;
        } catch (RuntimeException e) {
            FAILED_PIPELINES.add(original);
            LOG.error("Native armor shader unavailable; keeping indexed CPU fallback", e);
            return null;
        }
    }

    public static Mesh mesh(ObjArmorDefinition preset) {
        if (FAILED.contains(preset)) return null;
        Mesh cached = CACHE.get(preset);
        if (cached != null) return cached;
        // GpuBench.build in the finally block times each attempt, whether it succeeds or throws.
        long start = GpuBench.begin();
        try {
            Mesh mesh = build(preset);
            CACHE.put(preset, mesh);
            // reserved grows only on success; build checks it against BUDGET before the next
            // upload.
            reserved += mesh.bytes;
            return mesh;
        } catch (RuntimeException e) {
            FAILED.add(preset);
            LOG.error("GPU armor cache failed for {}; keeping indexed CPU fallback", preset.itemId(), e);
            return null;
        } finally {
            GpuBench.build(start);
        }
    }

    /**
     * Applies the transform of the bone that carries a part to poses, then the part's own offset
     * in that bone's rotated space.
     */
    public static void applyPart(HumanoidModel<?> model, ObjArmorBodyPart part, PoseStack poses) {
        if (part.isSkirt()) {
            ModelPart left = model.leftLeg;
            ModelPart right = model.rightLeg;
            // Skirt pieces pivot at the midpoint of the two leg pivots; the pivots are in 1/16
            // block units, hence the division by 16.
            float x = (left.x + right.x) * 0.5F;
            float y = (left.y + right.y) * 0.5F;
            float z = (left.z + right.z) * 0.5F;
            // The front skirt takes the smaller leg pitch and the back skirt the larger: xRot -0.5
            // and 0.3 give -0.5 front and 0.3 back.
            float pitch = part == ObjArmorBodyPart.SKIRT_FRONT ? Math.min(left.xRot, right.xRot) : Math.max(left.xRot, right.xRot);
            poses.translate(x / 16.0F, y / 16.0F, z / 16.0F);
            // Z, then Y, then X, the order ModelPart applies; roll and yaw come from the left leg
            // only.
            if (left.zRot != 0.0F) poses.mulPose(Axis.ZP.rotation(left.zRot));
            if (left.yRot != 0.0F) poses.mulPose(Axis.YP.rotation(left.yRot));
            if (pitch != 0.0F) poses.mulPose(Axis.XP.rotation(pitch));
        } else {
            part.getPart(model).translateAndRotate(poses);
        }
        poses.translate(part.offsetX(), part.offsetY(), part.offsetZ());
    }

    private static Mesh build(ObjArmorDefinition preset) {
        RenderSystem.assertOnRenderThread();
        // Initial capacity is 1 << 18 = 262,144 bytes; try-with-resources frees this native memory
        // once the upload is done.
        try (ByteBufferBuilder allocation = new ByteBufferBuilder(1 << 18)) {
            BufferBuilder builder = new BufferBuilder(allocation, PrimitiveTopology.QUADS, DefaultVertexFormat.ENTITY);
            Capture capture = new Capture(builder);
            for (ObjArmorPiece piece : preset.pieces()) {
                RawObjMesh mesh = RawObjMeshCache.get(piece.objLocation());
                if (mesh == null) throw new IllegalArgumentException("missing mesh " + piece.objLocation());
                // Set before render, so every vertex of this piece carries its body part ordinal.
                capture.bone = piece.bodyPart().ordinal();
                // Overlay and light arguments are ignored by Capture; white colour leaves the
                // vertex colour untouched.
                mesh.render(LOCAL, capture, 0, 0, 1.0F, 1.0F, 1.0F, 1.0F);
            }
            // count rises once per setNormal, one for each finished vertex, so bytes equals
            // corners times the ENTITY vertex size.
            long bytes = (long) capture.count * DefaultVertexFormat.ENTITY.getVertexSize();
            // Quads need a multiple of four corners; comparing against the remaining budget
            // refuses a mesh that would take the total past 64 MiB, and mesh() then marks the
            // definition as failed.
            if (capture.count == 0 || capture.count % 4 != 0 || bytes > BUDGET - reserved) {
                throw new IllegalArgumentException("geometry count/budget");
            }
            try (MeshData mesh = builder.buildOrThrow()) {
                // 32 = vertex buffer usage
                var vertices = RenderSystem.getDevice().createBuffer(() -> "Bert armor " + preset.itemId(), 32, mesh.vertexBuffer());
                LOG.info("GPU armor cached {}: {} corners, {} bytes", preset.itemId(), capture.count, bytes);
                // Each four-corner quad draws as two triangles with six indices: 400 corners give
                // 100 quads and 600 indices.
                return new Mesh(vertices, capture.count, capture.count / 4 * 6, bytes);
            }
        }
    }

    /**
     * vertices is owned by CACHE and closed only in clear.
     */
    public record Mesh(GpuBuffer vertices, int corners, int indices, long bytes) {
    }

    /**
     * Forwards each vertex to the builder while stamping the current bone and counting corners.
     */
    private static final class Capture implements VertexConsumer {
        final BufferBuilder output;
        int bone;
        int count;

        Capture(BufferBuilder output) {
            this.output = output;
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            // A non-finite position aborts the build, so the definition is marked as failed
            // instead of uploading bad geometry.
            if (!Float.isFinite(x) || !Float.isFinite(y) || !Float.isFinite(z)) throw new IllegalArgumentException("nonfinite position");
            output.addVertex(x, y, z);
            return this;
        }

        public VertexConsumer setColor(int r, int g, int b, int a) { output.setColor(r, g, b, a); return this; }
        public VertexConsumer setColor(int color) { output.setColor(color); return this; }
        public VertexConsumer setLineWidth(float width) { return this; }
        @Override public VertexConsumer setUv(float u, float v) { output.setUv(u, v); return this; }
        // The overlay slot carries the bone index instead of overlay coordinates.
        public VertexConsumer setUv1(int u, int v) { output.setUv1(bone, 0); return this; }
        /**
         * Lightmap coordinates are always written as zero.
         */
        public VertexConsumer setUv2(int u, int v) { output.setUv2(0, 0); return this; }
        /**
         * Normal is the last attribute of the ENTITY layout, so it marks one finished vertex; the
         * cap is 262,144 corners.
         */
        @Override public VertexConsumer setNormal(float x, float y, float z) { output.setNormal(x, y, z); if (++count > 256 * 1024) throw new IllegalArgumentException("mesh corner limit"); return this; }
    }
}
