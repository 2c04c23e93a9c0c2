/*
 * Exercises OBJ armor rendering. The client item extension returns a humanoid model bound to the
 * item's preset and texture, and that model draws each piece on the wearer's posed bone. The raw
 * OBJ parser turns faces into quads, fills in missing normals and rejects bad indices. A recording
 * vertex consumer captures each emitted corner, so tests compare exact positions, UVs, red
 * channel, overlay, light and normals. The cache test checks that a missing OBJ is remembered as
 * absent and not re-read until the cache is cleared.
 */
package com.belvevik.bertsarmor.client.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belvevik.bertsarmor.item.ModItems;
import com.belvevik.bertsarmor.item.ObjArmorItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.TestWorld;

class ObjArmorModelTest {
    @BeforeAll
    static void load() {
        TestWorld.load();
    }

    /** Keeps each corner as x, y, z, u, v, r, overlay, light, nx, ny, nz. */
    static final class Recorder implements VertexConsumer {
        final List<float[]> corners = new ArrayList<>();
        private final float[] current = new float[11];

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            current[0] = x;
            current[1] = y;
            current[2] = z;
            return this;
        }

        @Override
        public VertexConsumer setColor(int r, int g, int b, int a) {
            current[5] = r;
            return this;
        }

        @Override
        public VertexConsumer setColor(int argb) {
            return this;
        }

        @Override
        public VertexConsumer setLineWidth(float width) {
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            current[3] = u;
            current[4] = v;
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            current[6] = u;
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            current[7] = u;
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            current[8] = x;
            current[9] = y;
            current[10] = z;
            corners.add(current.clone());
            return this;
        }
    }

    /**
     * Renders with light 7 and overlay 3 and full white color. The recorded corners show red as
     * 255, overlay 3 and light 7.
     */
    private static List<float[]> render(String obj) throws IOException {
        Recorder recorder = new Recorder();
        RawObjMesh.parse(new ByteArrayInputStream(obj.getBytes(StandardCharsets.UTF_8))).render(new PoseStack(), recorder, 7, 3, 1.0F, 1.0F, 1.0F, 1.0F);
        return recorder.corners;
    }

    @Test
    void clientExtensionDrawsEachPieceOnThePosedBoneWithTheItemTexture() {
        ObjArmorItem item = (ObjArmorItem) ModItems.IOTV_FULL_BODY_ARMOR.get();
        ItemStack stack = new ItemStack(item);
        HumanoidModel<?> wearer = new HumanoidModel<>(HumanoidModel.createRoot());
        IClientItemExtensions extensions = IClientItemExtensions.of(item);
        Model model = extensions.getHumanoidArmorModel(stack, EquipmentSlot.CHEST, wearer);
        assertSame(item.preset(), assertInstanceOf(ObjArmorHumanoidModel.class, model).definition());
        assertEquals(item.preset().texture(), extensions.getArmorTexture(stack, EquipmentSlot.CHEST, null));
        assertEquals(Identifier.fromNamespaceAndPath("bertsarmor", "textures/armor/iotv_full_body_armor.png"), item.preset().texture());

        Recorder still = new Recorder();
        // Light 15 and overlay 10 reappear in the recorded corners as slots 7 and 6.
        model.renderToBuffer(new PoseStack(), still, 15, 10, 0xFFFFFFFF);
        // Body, left arm, right arm: one placeholder quad each.
        assertEquals(12, still.corners.size());
        // The left arm's pivot (5, 2)/16 and its offset (-0.3125, -0.125) cancel out.
        assertArrayEquals(new float[]{-0.5F, -0.5F, 0.0F, 0.0F, 1.0F, 255, 10, 15, 0.0F, 0.0F, 1.0F}, still.corners.get(4), 1e-6F);

        // Raising only the left arm by 90 degrees moves only its corners. Corner 4 belongs to the
        // left arm, while corners 0 and 8 of the body and right arm stay identical.
        wearer.leftArm.xRot = (float) Math.PI / 2;
        Recorder raised = new Recorder();
        model.renderToBuffer(new PoseStack(), raised, 15, 10, 0xFFFFFFFF);
        assertArrayEquals(still.corners.get(0), raised.corners.get(0));
        assertNotEquals(still.corners.get(4)[2], raised.corners.get(4)[2], 0.1F);
        assertArrayEquals(still.corners.get(8), raised.corners.get(8));
    }

    @Test
    void trianglesBecomeQuadsAndMissingNormalsComeFromTheFace() throws IOException {
        // The three-corner face is padded to four by repeating the last corner. With no vn lines,
        // the normal comes from the counterclockwise face in the xy plane, which gives (0, 0, 1).
        List<float[]> triangle = render("o piece\nv 0 0 0\nv 1 0 0\nv 0 1 0\nvt 0.25 0.5\nf 1/1 2/1 3/1\n");
        assertEquals(4, triangle.size());
        assertArrayEquals(triangle.get(2), triangle.get(3));
        assertArrayEquals(new float[]{0.25F, 0.5F, 255, 3, 7, 0.0F, 0.0F, 1.0F}, Arrays.copyOfRange(triangle.get(0), 3, 11));

        // Negative indices count back from the end, so -2 is the second of three vertices, (1, 0,
        // 0). The -1 normal index names the only normal.
        List<float[]> negative = render("v 0 0 0\nv 1 0 0\nv 0 1 0\nvn 0 1 0\nf -3//1 -2//1 -1//-1\n");
        assertArrayEquals(new float[]{1.0F, 0.0F, 0.0F}, Arrays.copyOfRange(negative.get(1), 0, 3));
        assertEquals(1.0F, negative.get(0)[9]);

        // A five-vertex polygon yields 12 corners, three quads' worth.
        assertEquals(12, render("v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nv -1 1 0\nf 1 2 3 4 5\n").size());
    }

    @Test
    void indexOutOfRangeFailsTheParse() {
        // Index 4 points past the three vertices.
        assertThrows(IllegalArgumentException.class, () -> render("v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 4\n"));
        // Index 0 is rejected because OBJ indices start at 1.
        assertThrows(IllegalArgumentException.class, () -> render("v 0 0 0\nv 1 0 0\nv 0 1 0\nf 0 1 2\n"));
        // Texture index 2 is rejected because there are no vt lines.
        assertThrows(IllegalArgumentException.class, () -> render("v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1/2 2 3\n"));
    }

    @Test
    void missingObjIsNullAndNotReadAgainUntilClear() {
        Identifier missing = Identifier.fromNamespaceAndPath("bertsarmor", "models/armor/none/missing.obj");
        // The first lookup reads once and caches the null. The second lookup does not read again.
        // After clear, one more read happens.
        int before = TestWorld.reads(missing);
        assertNull(RawObjMeshCache.get(missing));
        assertNull(RawObjMeshCache.get(missing));
        assertEquals(before + 1, TestWorld.reads(missing));
        RawObjMeshCache.clear();
        assertNull(RawObjMeshCache.get(missing));
        assertEquals(before + 2, TestWorld.reads(missing));
    }
}
