// Stand-in for Mojang's UniformType.
package com.mojang.blaze3d.shaders;

public enum UniformType {
    UNIFORM_BUFFER, TEXEL_BUFFER
}
