/*
 * Registers four items in the game's item registry, each built with a fixed durability, and lists
 * them in the vanilla tools and utilities creative tab. The static fields register their items in
 * declaration order when the class is initialized. Because calling initialize first forces that
 * initialization, the items exist before the tab listener that references them is hooked.
 */
package fr.zalvilio.gunz.registry;

import fr.zalvilio.gunz.GunzMod;
import fr.zalvilio.gunz.item.AspirateurItem;
import fr.zalvilio.gunz.item.CreeperlockItem;
import fr.zalvilio.gunz.item.ExpulseurItem;
import fr.zalvilio.gunz.item.MitrailletteItem;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class GunzItems {
    /**
     * Each factory receives properties already keyed to the item's id and adds its own durability
     * before constructing the item.
     */
    public static final Item CREEPERLOCK = register("creeperlock", settings -> new CreeperlockItem(settings.durability(160)));
    public static final Item MITRAILLETTE = register("mitraillette", settings -> new MitrailletteItem(settings.durability(768)));
    public static final Item EXPULSEUR = register("expulseur", settings -> new ExpulseurItem(settings.durability(384)));
    public static final Item ASPIRATEUR = register("aspirateur", settings -> new AspirateurItem(settings.durability(512)));

    private GunzItems() {
    }

    public static void initialize() {
        // The listener runs whenever the tab's contents are built, appending the four stacks so
        // they appear in both the tab and the search tab.
        CreativeModeTabEvents.modifyOutputEvent(vanillaTab("tools_and_utilities")).register(entries -> {
            entries.accept(new ItemStack(CREEPERLOCK), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            entries.accept(new ItemStack(MITRAILLETTE), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            entries.accept(new ItemStack(EXPULSEUR), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            entries.accept(new ItemStack(ASPIRATEUR), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        });
    }

    /**
     * The key is set on the properties before the factory builds the item, and the same key is
     * used to register it, so the item and its registry entry agree.
     */
    private static Item register(String path, Function<Item.Properties, Item> factory) {
        Identifier id = GunzMod.id(path);
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id);
        Item.Properties settings = new Item.Properties().setId(key);
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(settings));
    }

    /**
     * Using the minecraft namespace targets a built-in tab, so "tools_and_utilities" resolves to
     * minecraft:tools_and_utilities.
     */
    private static ResourceKey<CreativeModeTab> vanillaTab(String path) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.fromNamespaceAndPath("minecraft", path));
    }
}
