/*
 * Tests the gun that throws the player's own items. A click throws eight items from the first
 * stack in slots 9 to 35 and hurts a target in the path. Holding it keeps throwing until those
 * slots are empty, and hotbar slots are never touched. With nothing in slots 9 to 35 the click
 * fails and costs nothing.
 */
package fr.zalvilio.gunz.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import fr.zalvilio.gunz.GunzWorld;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class ExpulseurItemTest {
    private final GunzWorld world = new GunzWorld("expulseur");

    @Test
    void aClickThrowsEightItemsOfTheFirstMainStackAndHurtsTheTargetAlongTheShot() {
        world.give(9, Items.COBBLESTONE, 20);
        // z 8.5 puts the target 8 blocks ahead.
        LivingEntity target = world.target(8.5D);

        assertEquals(InteractionResult.CONSUME, world.rightClick());
        assertEquals(List.of("8 minecraft:cobblestone"), world.itemEntities());
        assertEquals(12, world.count(9));
        // From 20 to 17: the shot deals 3 damage.
        assertEquals(17.0F, target.getHealth());
    }

    @Test
    void heldItEmptiesSlotsNineToThirtyFiveButNeverTheHotbar() {
        world.give(9, Items.COBBLESTONE, 10);
        world.give(35, Items.GOLD_NUGGET, 3);
        world.give(8, Items.GUNPOWDER, 5);

        world.rightClick();
        world.ticks(1);
        // One tick after the click nothing more has been thrown, so the later throws come on later
        // ticks.
        assertEquals(List.of("8 minecraft:cobblestone"), world.itemEntities());
        world.ticks(7);

        // Slot 9 empties first, 8 then the last 2, then slot 35, whose 3 nuggets leave as one
        // stack.
        assertEquals(List.of("8 minecraft:cobblestone", "2 minecraft:cobblestone", "3 minecraft:gold_nugget"), world.itemEntities());
        assertEquals(5, world.count(8));
        // The use ends by itself once slots 9 to 35 are empty.
        assertFalse(world.player.isUsingItem());
    }

    @Test
    void anEmptyMainInventoryIsAClickAndFail() {
        world.give(8, Items.GUNPOWDER, 5);
        assertEquals(InteractionResult.FAIL, world.rightClick());
        // Gunpowder in hotbar slot 8 is not used as ammo.
        assertEquals(5, world.count(8));
        assertEquals(0, world.gun().getDamageValue());
    }
}
