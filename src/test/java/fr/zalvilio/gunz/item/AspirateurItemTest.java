/*
 * Tests the gun that is held to pull things in. Over ten ticks, items ahead of the player land in
 * the inventory, the stones in line are broken with their cobblestone collected, an item behind
 * stays, and the gun loses durability. Bedrock, a player who may not build, and a full inventory
 * each stop the pull.
 */
package fr.zalvilio.gunz.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import fr.zalvilio.gunz.GunzWorld;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class AspirateurItemTest {
    /**
     * On the player's +z line, one block up and 3.5 blocks ahead.
     */
    private static final BlockPos AIMED = new BlockPos(0, 1, 4);

    private final GunzWorld world = new GunzWorld("aspirateur");

    @Test
    void heldItCollectsTheItemsAheadAndTheAimedBlocksDropButNotTheItemBehind() {
        drop(Items.GOLD_NUGGET, 0.5D, 3.0D);
        // The iron nugget is 2 blocks off the line and 6.5 ahead, yet it is expected to be
        // collected.
        drop(Items.IRON_NUGGET, 2.5D, 7.0D);
        drop(Items.COPPER_NUGGET, 0.5D, -4.0D);
        world.level.setBlockAndUpdate(AIMED, Blocks.STONE);
        world.level.setBlockAndUpdate(new BlockPos(0, 1, 5), Blocks.STONE);

        world.rightClick();
        world.ticks(1);
        // The farther stone still stands after one tick.
        assertEquals(Blocks.STONE, world.level.getBlockState(new BlockPos(0, 1, 5)));
        world.ticks(9);

        assertTrue(world.level.getBlockState(AIMED).isAir());
        assertEquals(1, world.countInInventory(Items.GOLD_NUGGET));
        assertEquals(1, world.countInInventory(Items.IRON_NUGGET));
        // Two cobblestone, one for each stone block, so the stone at z 5 is broken too by tick
        // ten.
        assertEquals(2, world.countInInventory(Items.COBBLESTONE));
        assertEquals(List.of("1 minecraft:copper_nugget"), world.itemEntities());
        assertTrue(world.gun().getDamageValue() > 0);
    }

    @Test
    void anUnbreakableBlockStaysAndSoDoesAnyBlockForAPlayerWhoMayNotBuild() {
        world.level.setBlockAndUpdate(AIMED, Blocks.BEDROCK);
        world.rightClick();
        world.ticks(4);
        assertEquals(Blocks.BEDROCK, world.level.getBlockState(AIMED));
        // No new click: the stone is placed while the first use is still running, and four more
        // ticks with building denied leave it in place.
        world.level.setBlockAndUpdate(AIMED, Blocks.STONE);
        world.player.setMayBuild(false);
        world.ticks(4);
        assertEquals(Blocks.STONE, world.level.getBlockState(AIMED));
    }

    @Test
    void aFullInventoryLeavesTheItemInTheWorld() {
        // Slot 0 holds the gun, so this fills every other container slot with full stacks.
        for (int slot = 1; slot < world.player.getInventory().getContainerSize(); slot++) {
            world.give(slot, Items.GUNPOWDER, 64);
        }
        // The nugget is just 1 block ahead, so only the full inventory explains why it stays.
        drop(Items.GOLD_NUGGET, 0.5D, 1.5D);

        world.rightClick();
        world.ticks(2);

        assertEquals(List.of("1 minecraft:gold_nugget"), world.itemEntities());
    }

    private void drop(Item item, double x, double z) {
        // Dropped at y 0, the player's foot level.
        world.level.addFreshEntity(new ItemEntity(world.level, x, 0.0D, z, new ItemStack(item)));
    }
}
