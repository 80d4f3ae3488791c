// Stand-in for Minecraft 1.21.11 (not the game's code): ServerWorld. The structure search finds the
// nearest of the stronghold positions placed in this world within a radius in chunks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final List<class_2338> strongholds = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(server, key, false);
    }

    public List<class_3222> method_18456() {
        return method_8390(class_3222.class, new class_238(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), player -> true);
    }

    public void addStronghold(class_2338 pos) {
        strongholds.add(pos);
    }

    public class_2338 method_8487(Object structureTag, class_2338 center, int radiusChunks, boolean skipReferenced) {
        class_2338 best = null;
        for (class_2338 pos : strongholds) {
            int chunksX = Math.abs((pos.x() >> 4) - (center.x() >> 4));
            int chunksZ = Math.abs((pos.z() >> 4) - (center.z() >> 4));
            if (Math.max(chunksX, chunksZ) <= radiusChunks && (best == null || horizontal(pos, center) < horizontal(best, center))) {
                best = pos;
            }
        }
        return best;
    }

    private static double horizontal(class_2338 a, class_2338 b) {
        double dx = a.x() - b.x();
        double dz = a.z() - b.z();
        return dx * dx + dz * dz;
    }

    /**
     * Only records the particle and count and returns the count, while Minecraft sends the
     * particles to nearby players and returns how many players received them.
     */
    public int method_65096(Object particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(particle + " x" + count);
        return count;
    }
}
