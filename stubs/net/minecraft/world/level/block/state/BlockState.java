// Stand-in for Minecraft's BlockState (not the real game); a negative destroy speed is unbreakable.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Minecraft takes drops from loot tables.
 */
public record BlockState(boolean isAir, boolean liquid, boolean hasBlockEntity, float destroySpeed, Item drop) {
    public float getDestroySpeed(Level level, BlockPos pos) {
        return destroySpeed;
    }
}
