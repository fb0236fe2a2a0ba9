// Stand-in for Minecraft's ParticleTypes (not the real game): particles are only named, nothing is drawn.
package net.minecraft.core.particles;

/**
 * Particle types are plain names here, not the game's particle type objects.
 */
public final class ParticleTypes {
    public static final String EXPLOSION_EMITTER = "explosion_emitter";
    public static final String EXPLOSION = "explosion";
    public static final String LARGE_SMOKE = "large_smoke";
    public static final String SMOKE = "smoke";
    public static final String CRIT = "crit";
    public static final String DAMAGE_INDICATOR = "damage_indicator";
    public static final String POOF = "poof";
    public static final String CLOUD = "cloud";
    public static final String ITEM = "item";

    private ParticleTypes() {
    }
}
