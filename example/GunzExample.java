/*
 * Runs the mod's main entrypoints and prints each item that the listeners put in the
 * tools_and_utilities tab, with its durability and tooltip lines. It then stages one scene per gun
 * and prints what a right-click and some ticks leave behind. Each scene replaces the shared static
 * level and player, so click, gun, itemEntities and ticks act on the latest scene and must run
 * after scene. Results are only printed, never checked.
 */
import java.util.ArrayList;
import java.util.List;

import fr.zalvilio.gunz.GunzMod;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** The host's part: loads Gunz through the stand-in loader, then has a player use each gun in a small world. */
public final class GunzExample {
    /**
     * Shared by every helper and reassigned by scene, so a target from an earlier scene stays in
     * the old level.
     */
    private static ServerLevel level;
    private static ServerPlayer player;

    public static void main(String[] args) {
        // buildOutput returns only what registered listeners add, so the entrypoints must run
        // before the tab is read.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        System.out.println("== tools_and_utilities tab");
        for (ItemStack stack : CreativeModeTabEvents.buildOutput(ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                Identifier.withDefaultNamespace("tools_and_utilities")))) {
            // The first line is a translation key built from the item's printed id with ':' turned
            // into '.', so gunz:creeperlock would become item.gunz.creeperlock.
            List<Component> lines = new ArrayList<>(List.of(Component.translatable("item." + stack.getItem().toString().replace(':', '.'))));
            // appendHoverText adds the item's own lines after the name through lines::add.
            stack.getItem().appendHoverText(stack, null, null, lines::add, null);
            System.out.println(stack.getItem() + " (durability " + stack.getMaxDamage() + "): " + lines.stream().map(Component::getString).toList());
        }

        System.out.println("== Creeperlock, 3 gunpowder, target 6.5 blocks ahead");
        LivingEntity target = scene("creeperlock", 6.5D);
        // Slot 0 is the main hand and holds the gun, so the ammo goes in another slot.
        player.getInventory().setItem(5, new ItemStack(Items.GUNPOWDER, 3));
        System.out.println(click() + ": target health " + target.getHealth() + ", gunpowder " + player.getInventory().getItem(5) + ", gun damage " + gun().getDamageValue());
        // Emptying the slot and waiting 20 ticks lets the first shot's cooldown run out. Without
        // the wait, Player would return PASS before the gun is used, and the next click could not
        // show the no-ammo result.
        player.getInventory().setItem(5, ItemStack.EMPTY);
        ticks(20);
        System.out.println("no gunpowder: " + click());

        System.out.println("== Mitraillette, 2 gold and 2 iron nuggets, target 10 blocks ahead");
        target = scene("mitraillette", 10.0D);
        player.getInventory().setItem(1, new ItemStack(Items.GOLD_NUGGET, 2));
        player.getInventory().setItem(2, new ItemStack(Items.IRON_NUGGET, 2));
        // This click fires at once; later shots come from ticks while the use goes on.
        System.out.println(click());
        // The label equals the ticks elapsed since the click: one tick first, then four at a time,
        // giving 1, 5, 9, 13 and 17.
        for (int tick = 1; tick <= 17; tick += 4) {
            ticks(tick == 1 ? 1 : 4);
            System.out.println("tick " + tick + ": gold " + player.getInventory().getItem(1).getCount() + ", iron " + player.getInventory().getItem(2).getCount()
                    + ", target health " + target.getHealth() + ", still using " + player.isUsingItem());
        }

        System.out.println("== Expulseur, 20 cobblestone in slot 9, gunpowder in the hotbar, target 8 blocks ahead");
        // Cobblestone in slot 9, the first slot past the hotbar, is the ammo. Gunpowder in hotbar
        // slot 3 shows whether hotbar slots are left alone.
        target = scene("expulseur", 8.0D);
        player.getInventory().setItem(9, new ItemStack(Items.COBBLESTONE, 20));
        player.getInventory().setItem(3, new ItemStack(Items.GUNPOWDER, 5));
        System.out.println(click());
        ticks(6);
        System.out.println("thrown " + itemEntities() + ", slot 9 " + player.getInventory().getItem(9) + ", hotbar " + player.getInventory().getItem(3)
                + ", target health " + target.getHealth() + ", still using " + player.isUsingItem());

        System.out.println("== Aspirateur, facing a gold and an iron nugget and a stone block, a copper nugget behind");
        // A negative distance builds the scene without a target.
        scene("aspirateur", -1.0D);
        // This stone at z 5 lies on the player's +z line, one block up.
        level.setBlockAndUpdate(new BlockPos(0, 1, 5), Blocks.STONE);
        level.addFreshEntity(new ItemEntity(level, 0.5D, 0.0D, 3.0D, new ItemStack(Items.GOLD_NUGGET)));
        level.addFreshEntity(new ItemEntity(level, 1.5D, 0.0D, 4.0D, new ItemStack(Items.IRON_NUGGET)));
        // The copper nugget is at negative z, behind the player, so it is expected to stay in the
        // world.
        level.addFreshEntity(new ItemEntity(level, 0.5D, 0.0D, -4.0D, new ItemStack(Items.COPPER_NUGGET)));
        System.out.println(click());
        ticks(10);
        System.out.println("inventory slots 1 to 3 " + List.of(player.getInventory().getItem(1), player.getInventory().getItem(2), player.getInventory().getItem(3))
                + ", left in the world " + itemEntities()
                + ", stone broken " + level.getBlockState(new BlockPos(0, 1, 5)).isAir() + ", gun damage " + gun().getDamageValue());
    }

    /** A new level: a player at the origin facing +z holds the gun; a target that many blocks ahead (none when negative). */
    private static LivingEntity scene(String gun, double targetDistance) {
        level = new ServerLevel();
        player = new ServerPlayer(level);
        // At x 0.5, z 0.5 the player stands in the middle of block 0,0. The target uses the same
        // x, so it sits straight down the +z line.
        player.setPos(0.5D, 0.0D, 0.5D);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.getValue(GunzMod.id(gun))));
        level.addFreshEntity(player);
        LivingEntity target = new LivingEntity(level);
        target.setPos(0.5D, 0.0D, 0.5D + targetDistance);
        // For a negative distance the target is still built and returned, but never added to the
        // level.
        if (targetDistance >= 0.0D) {
            level.addFreshEntity(target);
        }
        return target;
    }

    private static String click() {
        // Player.rightClick returns PASS without using the gun when the main hand is empty or on
        // cooldown.
        return "right-click " + player.rightClick(InteractionHand.MAIN_HAND);
    }

    private static ItemStack gun() {
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    private static List<ItemStack> itemEntities() {
        // A 99-block box centred on the origin, reaching about 49.5 blocks along each axis.
        return level.getEntitiesOfClass(ItemEntity.class, AABB.ofSize(Vec3.ZERO, 99, 99, 99), item -> true).stream().map(ItemEntity::getItem).toList();
    }

    private static void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            level.tick();
        }
    }
}
