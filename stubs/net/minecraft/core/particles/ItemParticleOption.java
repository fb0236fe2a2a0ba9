// Stand-in for Minecraft's ItemParticleOption (not the real game).
package net.minecraft.core.particles;

import net.minecraft.world.item.Item;

public record ItemParticleOption(String type, Item item) {
}
