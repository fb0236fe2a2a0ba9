// Stand-in for Minecraft's Blocks (not the real game): each block is only its default state.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    public static final BlockState AIR = new BlockState(true, false, false, 0.0F, null);
    public static final BlockState STONE = new BlockState(false, false, false, 1.5F, Items.COBBLESTONE);
    public static final BlockState BEDROCK = new BlockState(false, false, false, -1.0F, null);

    private Blocks() {
    }
}
