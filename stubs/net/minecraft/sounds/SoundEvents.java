// Stand-in for Minecraft's SoundEvents (not the real game): sounds are only named, nothing is heard.
package net.minecraft.sounds;

/**
 * Sounds are plain names here, not sound event objects.
 */
public final class SoundEvents {
    public static final String GENERIC_EXPLODE = "entity.generic.explode";
    public static final String CROSSBOW_SHOOT = "item.crossbow.shoot";
    public static final String DISPENSER_FAIL = "block.dispenser.fail";
    public static final String DISPENSER_LAUNCH = "block.dispenser.launch";
    public static final String ITEM_PICKUP = "entity.item.pickup";

    private SoundEvents() {
    }
}
