// Stand-in for Mojang's DefaultVertexFormat: the entity format (position 12, colour 4, uv 8,
// overlay 4, light 4, normal 4 bytes).
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat ENTITY = new VertexFormat("entity", 36);
    public static final VertexFormat POSITION_TEX = new VertexFormat("position_tex", 20);

    private DefaultVertexFormat() {
    }
}
