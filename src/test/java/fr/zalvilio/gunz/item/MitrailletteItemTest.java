/*
 * Tests the gun that is held to fire nuggets. The click fires at once, then a shot follows every
 * four ticks, taking gold, then iron, then copper, and each shot costs one durability point. The
 * use ends when no nuggets are left. No nuggets gives FAIL, and a block in the way stops the shot
 * though the nugget is still spent.
 */
package fr.zalvilio.gunz.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalvilio.gunz.GunzWorld;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class MitrailletteItemTest {
    private final GunzWorld world = new GunzWorld("mitraillette");

    @Test
    void heldItFiresGoldThenIronThenCopperEveryFourTicksAndStopsWhenOutOfAmmo() {
        world.give(3, Items.COPPER_NUGGET, 1);
        world.give(2, Items.IRON_NUGGET, 1);
        world.give(1, Items.GOLD_NUGGET, 1);
        LivingEntity target = world.target(10.5D);

        assertEquals(InteractionResult.CONSUME, world.rightClick());
        // Gold deals 2 (20 to 18) on the click itself, before any tick.
        assertEquals(18.0F, target.getHealth());
        assertEquals(0, world.count(1));
        world.ticks(3);
        // No shot three ticks later; the fourth tick fires the iron nugget for 1.5.
        assertEquals(18.0F, target.getHealth());
        world.ticks(1);
        assertEquals(16.5F, target.getHealth());
        assertEquals(0, world.count(2));
        world.ticks(4);
        // The copper nugget deals 1.
        assertEquals(15.5F, target.getHealth());
        assertEquals(0, world.count(3));
        assertTrue(world.player.isUsingItem());
        world.ticks(4);
        // The next four-tick shot finds no ammo and ends the use, after three shots that cost
        // three points.
        assertFalse(world.player.isUsingItem());
        assertEquals(3, world.gun().getDamageValue());
    }

    @Test
    void noAmmoIsAClickAndFail() {
        assertEquals(InteractionResult.FAIL, world.rightClick());
        assertFalse(world.player.isUsingItem());
    }

    @Test
    void aBlockBetweenStopsTheShot() {
        world.give(1, Items.GOLD_NUGGET, 1);
        LivingEntity target = world.target(10.5D);
        // This stone lies between the player and a target 10 blocks ahead.
        world.level.setBlockAndUpdate(new BlockPos(0, 1, 5), Blocks.STONE);

        world.rightClick();

        // The nugget is spent even though the shot never reaches the target.
        assertEquals(0, world.count(1));
        assertEquals(20.0F, target.getHealth());
    }
}
