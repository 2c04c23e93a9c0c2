package com.belvevik.bertsarmor.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

/**
 * One parsed OBJ file, kept as quads. Each corner holds 8 floats: position, uv and normal.
 */
public final class RawObjMesh {
    /**
     * Floats per corner: 0-2 are position, 3-4 are uv and 5-7 are normal.
     */
    private static final int CORNER = 8;
    private final float[] corners;

    private RawObjMesh(float[] corners) {
        this.corners = corners;
    }

    public int quadCount() {
        // A quad is 4 corners of 8 floats, 32 floats in all, so a 320-float array holds 10 quads.
        return corners.length / (4 * CORNER);
    }

    /**
     * Reads v, vt, vn and f lines and ignores the rest. A triangle becomes a quad whose last
     * corner repeats, and a larger polygon becomes a fan of such triangles.
     */
    public static RawObjMesh parse(InputStream stream) throws IOException {
        List<float[]> positions = new ArrayList<>();
        List<float[]> uvs = new ArrayList<>();
        List<float[]> normals = new ArrayList<>();
        List<float[]> quads = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            // Trimming first stops leading spaces from giving an empty first word. A blank line
            // still gives one empty word, which falls to default.
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                // Numbers past the third are ignored. Each list keeps file order, so 1-based
                // indices line up with it.
                case "v", "vn" -> (words[0].equals("v") ? positions : normals).add(floats(words, 3));
                case "vt" -> uvs.add(floats(words, 2));
                case "f" -> {
                    // words counts the "f" itself, so fewer than 4 words means fewer than 3
                    // corners.
                    if (words.length < 4) throw new IllegalArgumentException("face with fewer than 3 corners: " + line);
                    float[][] face = new float[words.length - 1][];
                    for (int i = 1; i < words.length; i++) face[i - 1] = corner(words[i], positions, uvs, normals);
                    // This must run before join copies the corners, or the NaN markers would be
                    // copied. Only the first three corners set the normal.
                    fillFaceNormal(face);
                    // Example: a 5-corner face becomes 3 quads, (0,1,2,2), (0,2,3,3) and
                    // (0,3,4,4).
                    if (face.length == 4) {
                        quads.add(join(face[0], face[1], face[2], face[3]));
                    } else {
                        // Fan around the first corner; each triangle repeats its last corner.
                        for (int i = 1; i + 1 < face.length; i++) quads.add(join(face[0], face[i], face[i + 1], face[i + 1]));
                    }
                }
                default -> {
                }
            }
        }
        // One flat array lets render walk every corner with a single stride.
        float[] all = new float[quads.size() * 4 * CORNER];
        for (int i = 0; i < quads.size(); i++) System.arraycopy(quads.get(i), 0, all, i * 4 * CORNER, 4 * CORNER);
        return new RawObjMesh(all);
    }

    /**
     * Writes every corner: position through the pose, normal through the normal matrix, v flipped
     * because OBJ counts it from the bottom. The normal goes last, as it ends a vertex.
     */
    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        PoseStack.Pose pose = poseStack.last();
        Vector3f position = new Vector3f();
        Vector3f normal = new Vector3f();
        // Back to 0..255: 1.0 gives 255 and 0.502 gives 128.
        int red = (int) (r * 255.0F);
        int green = (int) (g * 255.0F);
        int blue = (int) (b * 255.0F);
        int alpha = (int) (a * 255.0F);
        for (int i = 0; i < corners.length; i += CORNER) {
            pose.pose().transformPosition(corners[i], corners[i + 1], corners[i + 2], position);
            pose.normal().transform(normal.set(corners[i + 5], corners[i + 6], corners[i + 7]));
            // A degenerate face can leave a zero normal, and normalizing it would give NaN, so it
            // stays zero.
            if (normal.lengthSquared() > 0.0F) normal.normalize();
            consumer.addVertex(position.x, position.y, position.z)
                    .setColor(red, green, blue, alpha)
                    .setUv(corners[i + 3], 1.0F - corners[i + 4])
                    .setUv1(overlay & 0xFFFF, overlay >> 16 & 0xFFFF)
                    .setUv2(light & 0xFFFF, light >> 16 & 0xFFFF)
                    .setNormal(normal.x, normal.y, normal.z);
        }
    }

    private static float[] floats(String[] words, int count) {
        if (words.length < count + 1) throw new IllegalArgumentException("expected " + count + " numbers after " + words[0]);
        float[] values = new float[count];
        for (int i = 0; i < count; i++) values[i] = Float.parseFloat(words[i + 1]);
        return values;
    }

    /**
     * Resolves v, v/vt, v//vn or v/vt/vn. A missing uv is (0, 0); a missing normal is marked NaN
     * until the face normal fills it.
     */
    private static float[] corner(String word, List<float[]> positions, List<float[]> uvs, List<float[]> normals) {
        // The -1 limit keeps empty parts, so slot 1 is always uv and slot 2 always the normal.
        // Empty ones are skipped below.
        String[] parts = word.split("/", -1);
        float[] corner = new float[CORNER];
        System.arraycopy(positions.get(index(parts[0], positions.size())), 0, corner, 0, 3);
        if (parts.length > 1 && !parts[1].isEmpty()) System.arraycopy(uvs.get(index(parts[1], uvs.size())), 0, corner, 3, 2);
        if (parts.length > 2 && !parts[2].isEmpty()) System.arraycopy(normals.get(index(parts[2], normals.size())), 0, corner, 5, 3);
        else corner[5] = Float.NaN;
        return corner;
    }

    /**
     * OBJ indices are 1-based; a negative one counts back from the end of what is read so far.
     */
    private static int index(String word, int size) {
        int index = Integer.parseInt(word);
        // Example: with 10 read, 1 resolves to 0, 10 to 9, -1 to 9 and -10 to 0.
        int resolved = index < 0 ? size + index : index - 1;
        // An index past what has been read so far is rejected, so a face can never refer to a
        // later line.
        if (index == 0 || resolved < 0 || resolved >= size) throw new IllegalArgumentException("OBJ index " + word + " out of range 1.." + size);
        return resolved;
    }

    private static void fillFaceNormal(float[][] face) {
        Vector3f p0 = new Vector3f(face[0][0], face[0][1], face[0][2]);
        Vector3f edge1 = new Vector3f(face[1][0], face[1][1], face[1][2]).sub(p0);
        Vector3f edge2 = new Vector3f(face[2][0], face[2][1], face[2][2]).sub(p0);
        // Counter-clockwise corners give a normal facing the viewer, by the right-hand rule.
        Vector3f normal = edge1.cross(edge2);
        // Collinear first corners give a zero normal, which is kept rather than turned into NaN.
        if (normal.lengthSquared() > 0.0F) normal.normalize();
        for (float[] corner : face) {
            if (Float.isNaN(corner[5])) {
                corner[5] = normal.x;
                corner[6] = normal.y;
                corner[7] = normal.z;
            }
        }
    }

    /**
     * Always takes exactly four corners. A triangle passes its last corner twice.
     */
    private static float[] join(float[]... corners) {
        float[] quad = new float[4 * CORNER];
        for (int i = 0; i < 4; i++) System.arraycopy(corners[i], 0, quad, i * CORNER, CORNER);
        return quad;
    }
}
