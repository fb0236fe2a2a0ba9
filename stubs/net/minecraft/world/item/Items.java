// Stand-in for Minecraft's Items (not the real game): the vanilla items that the mod and its example use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item GUNPOWDER = register("gunpowder");
    public static final Item GOLD_NUGGET = register("gold_nugget");
    public static final Item IRON_NUGGET = register("iron_nugget");
    public static final Item COPPER_NUGGET = register("copper_nugget");
    public static final Item COBBLESTONE = register("cobblestone");

    private Items() {
    }

    /**
     * Registers just six items with default Properties; the game's Items registers every vanilla
     * item, many with their own factory and Properties.
     */
    private static Item register(String path) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(path));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().setId(key)));
    }
}
