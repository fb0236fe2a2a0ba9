// Stand-in for Minecraft's GameEvent (not the real game): game events are only named.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;

public record GameEvent(String name) {
    /**
     * Minecraft's constants are registry holders.
     */
    public static final GameEvent ITEM_INTERACT_START = new GameEvent("item_interact_start");
    public static final GameEvent EXPLODE = new GameEvent("explode");
    public static final GameEvent PROJECTILE_SHOOT = new GameEvent("projectile_shoot");

    public record Context(Entity sourceEntity) {
        public static Context of(Entity sourceEntity) {
            return new Context(sourceEntity);
        }
    }
}
