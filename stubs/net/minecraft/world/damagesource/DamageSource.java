// Stand-in for Minecraft's DamageSource (not the real game), with the sources that a level hands out.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public record DamageSource(String type, Entity attacker) {
    public static final class Sources {
        /**
         * The source entity is ignored here; only the attacker is kept.
         */
        public DamageSource explosion(Entity source, Entity attacker) {
            return new DamageSource("explosion", attacker);
        }

        public DamageSource playerAttack(Player player) {
            return new DamageSource("player", player);
        }
    }
}
