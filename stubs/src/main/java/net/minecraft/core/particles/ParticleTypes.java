// Stand-in for Minecraft's ParticleTypes: particle ids only.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    /**
     * Bare ids, unlike the game's SimpleParticleType values.
     */
    public static final ParticleOptions CRIT = new ParticleOptions(Identifier.withDefaultNamespace("crit"));
    public static final ParticleOptions SMOKE = new ParticleOptions(Identifier.withDefaultNamespace("smoke"));

    private ParticleTypes() {
    }
}
