// Stand-in for Minecraft's TooltipDisplay (not the real game).
package net.minecraft.world.item.component;

/**
 * Holds nothing here, unlike Minecraft's.
 */
public final class TooltipDisplay {
}
