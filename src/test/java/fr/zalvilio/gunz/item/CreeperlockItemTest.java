/*
 * Tests the gun that fires once per click. The blast hurts targets more the nearer they are,
 * pushes them toward +z and is blocked by a block in between. Each shot spends one gunpowder,
 * offhand first, and one durability point. A creative player spends neither, no gunpowder gives
 * FAIL, and a 20-tick cooldown blocks a second click.
 */
package fr.zalvilio.gunz.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalvilio.gunz.GunzWorld;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class CreeperlockItemTest {
    private final GunzWorld world = new GunzWorld("creeperlock");

    @Test
    void aBlastFiveAndAHalfBlocksOutHurtsAndKnocksAwayTheTargetForOneGunpowder() {
        world.give(5, Items.GUNPOWDER, 3);
        // z 7.0 puts the target 6.5 blocks ahead of the player at z 0.5.
        LivingEntity target = world.target(7.0D);

        assertEquals(InteractionResult.CONSUME, world.rightClick());
        // Health starts at 20, as the unharmed targets in other tests show, so the damage must be
        // between 2 and 14.
        assertTrue(target.getHealth() < 18.0F && target.getHealth() > 6.0F);
        assertTrue(target.getDeltaMovement().z > 0.0D);
        assertEquals(2, world.count(5));
        assertEquals(1, world.gun().getDamageValue());
    }

    @Test
    void theNearerTargetTakesMoreDamageAndABlockShieldsATarget() {
        world.give(5, Items.GUNPOWDER, 1);
        LivingEntity near = world.target(6.5D);
        // near and far are one block apart on the aim line. shielded starts at near's z but is
        // moved to x -1.5, in line with the stone at -1,1,6.
        LivingEntity far = world.target(7.5D);
        LivingEntity shielded = world.target(6.5D);
        shielded.setPos(-1.5D, 0.0D, 6.5D);
        world.level.setBlockAndUpdate(new BlockPos(-1, 1, 6), Blocks.STONE);

        world.rightClick();

        // far must still be hurt, so the blast reaches targets 7 blocks ahead.
        assertTrue(near.getHealth() < far.getHealth() && far.getHealth() < 20.0F);
        assertEquals(20.0F, shielded.getHealth());
    }

    @Test
    void offhandGunpowderGoesFirstAndNoGunpowderIsAClickThatSpendsNothing() {
        world.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.GUNPOWDER, 2));
        world.give(5, Items.GUNPOWDER, 2);
        world.rightClick();
        // Both sources hold 2, and only the offhand drops to 1.
        assertEquals(1, world.player.getOffhandItem().getCount());
        assertEquals(2, world.count(5));

        // A fresh world is needed, because the first world's cooldown would make this click PASS
        // before the gun is used.
        GunzWorld empty = new GunzWorld("creeperlock");
        LivingEntity target = empty.target(6.0D);
        assertEquals(InteractionResult.FAIL, empty.rightClick());
        assertEquals(20.0F, target.getHealth());
        // A failed click costs no durability.
        assertEquals(0, empty.gun().getDamageValue());
    }

    @Test
    void aCreativePlayerSpendsNeitherGunpowderNorDurability() {
        world.player.setCreative(true);
        world.give(5, Items.GUNPOWDER, 1);
        LivingEntity target = world.target(6.0D);

        assertEquals(InteractionResult.CONSUME, world.rightClick());
        assertTrue(target.getHealth() < 20.0F);
        // In creative the target is still hurt, but the gunpowder and the gun are untouched.
        assertEquals(1, world.count(5));
        assertEquals(0, world.gun().getDamageValue());
    }

    @Test
    void aSecondClickWithinTwentyTicksDoesNotFire() {
        world.give(5, Items.GUNPOWDER, 3);
        world.rightClick();
        world.ticks(19);
        // 19 ticks after the shot the cooldown still holds, so Player returns PASS and nothing is
        // spent; the 20th tick ends it.
        assertEquals(InteractionResult.PASS, world.rightClick());
        assertEquals(2, world.count(5));
        world.ticks(1);
        assertEquals(InteractionResult.CONSUME, world.rightClick());
        assertEquals(1, world.count(5));
    }
}
