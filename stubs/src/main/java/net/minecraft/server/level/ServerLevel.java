// Stand-in for Minecraft's ServerLevel: records the particles sent to clients.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(type, x, y, z, count));
        // Returns the count; the game returns how many players received the packet.
        return count;
    }

    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {
    }
}
