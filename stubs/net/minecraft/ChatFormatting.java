// Stand-in for Minecraft's ChatFormatting (not the real game).
package net.minecraft;

/**
 * Only two values exist here, unlike the game's full set.
 */
public enum ChatFormatting {
    GRAY,
    DARK_GRAY
}
