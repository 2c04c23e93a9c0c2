// Stand-in for Mojang's VertexFormat: its size in bytes.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name, int getVertexSize) {
}
