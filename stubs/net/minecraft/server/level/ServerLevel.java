// Stand-in for Minecraft's ServerLevel (not the real game): particles are not drawn.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /**
     * Sends nothing, unlike the game, which sends particles to nearby players.
     */
    public void sendParticles(Object particle, double x, double y, double z, int count,
            double xSpread, double ySpread, double zSpread, double speed) {
    }
}
