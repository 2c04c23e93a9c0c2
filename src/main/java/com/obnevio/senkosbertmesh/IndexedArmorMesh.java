package com.obnevio.senkosbertmesh;

/**
 * Byte budget of the indexed armor meshes. A resource reload drops those meshes, so their
 * reserved count starts again from zero.
 */
public final class IndexedArmorMesh {
    private static long reserved;

    private IndexedArmorMesh() {
    }

    public static void resetBudget() {
        // Zero, because the reload has already dropped every mesh counted here.
        reserved = 0L;
    }
}
