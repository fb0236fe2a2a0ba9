/*
 * Builds one fresh level per instance, with a player holding the named gun in the main hand.
 * Helpers let tests add targets, fill slots, count items, list dropped items, right-click and
 * advance ticks. The entrypoints run once per JVM in the static initializer, which every instance
 * shares, so the registry is filled before any constructor looks up a gun.
 */
package fr.zalvilio.gunz;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** A small world: a player at the origin facing +z holds one of the guns; the mod is loaded once, through its entrypoint. */
public final class GunzWorld {
    /**
     * Public so a test can check how many entrypoints were found.
     */
    public static final List<ModInitializer> ENTRYPOINTS = FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class);

    static {
        // Class initialization finishes before any instance is made, so item(gun) in the
        // constructor already finds the registered guns.
        ENTRYPOINTS.forEach(ModInitializer::onInitialize);
    }

    public final ServerLevel level = new ServerLevel();
    /**
     * Field initializers run before the constructor body, so the player already belongs to this
     * level when the constructor places it.
     */
    public final ServerPlayer player = new ServerPlayer(level);

    public GunzWorld(String gun) {
        player.setPos(0.5D, 0.0D, 0.5D);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item(gun)));
        level.addFreshEntity(player);
    }

    /**
     * The registry lookup gives null when nothing was registered under that id.
     */
    public static Item item(String path) {
        return BuiltInRegistries.ITEM.getValue(GunzMod.id(path));
    }

    /**
     * x 0.5 puts the target on the player's aim line, so z minus 0.5 is its distance ahead; for
     * example, z 7.0 is 6.5 blocks out.
     */
    public LivingEntity target(double z) {
        LivingEntity target = new LivingEntity(level);
        target.setPos(0.5D, 0.0D, z);
        level.addFreshEntity(target);
        return target;
    }

    /**
     * Overwrites whatever the slot held. Slot 0 is the main hand, so giving to it replaces the
     * gun.
     */
    public void give(int slot, Item item, int count) {
        player.getInventory().setItem(slot, new ItemStack(item, count));
    }

    public int count(int slot) {
        return player.getInventory().getItem(slot).getCount();
    }

    /**
     * Adds up the counts of all matching stacks across the container slots, wherever they sit.
     */
    public int countInInventory(Item item) {
        int count = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            count += player.getInventory().getItem(slot).is(item) ? count(slot) : 0;
        }
        return count;
    }

    public List<String> itemEntities() {
        // Each entry is the stack's toString, which tests compare with forms such as "8
        // minecraft:cobblestone". The box reaches 100 blocks from the origin each way.
        return level.getEntitiesOfClass(ItemEntity.class, AABB.ofSize(Vec3.ZERO, 200.0D, 200.0D, 200.0D), entity -> true)
                .stream().map(entity -> entity.getItem().toString()).toList();
    }

    public InteractionResult rightClick() {
        return player.rightClick(InteractionHand.MAIN_HAND);
    }

    /**
     * Reads slot 0 each time, so it reflects the current damage.
     */
    public ItemStack gun() {
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    public void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            level.tick();
        }
    }
}
