/*
 * Checks that GunzWorld loads exactly one main entrypoint, a GunzMod, and that it yields the four
 * guns with their max durabilities, listed in the tools_and_utilities tab in the order of GUNS. It
 * also checks that each gun's name and two tooltip lines have language entries, and that its item
 * definition, model and texture exist on the classpath.
 */
package fr.zalvilio.gunz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class GunzModTest {
    /**
     * The tab must list the guns in this order, and the durability list is matched to it by
     * position.
     */
    private static final List<String> GUNS = List.of("creeperlock", "mitraillette", "expulseur", "aspirateur");

    @Test
    void theEntrypointRegistersTheFourGunsInTheToolsTab() {
        // Touching GunzWorld runs its static initializer, which calls the entrypoints once for the
        // whole test run.
        assertEquals(1, GunzWorld.ENTRYPOINTS.size());
        assertInstanceOf(GunzMod.class, GunzWorld.ENTRYPOINTS.get(0));
        // By position: creeperlock 160, mitraillette 768, expulseur 384, aspirateur 512.
        assertEquals(List.of(160, 768, 384, 512), GUNS.stream().map(gun -> new ItemStack(GunzWorld.item(gun)).getMaxDamage()).toList());

        List<ItemStack> tab = CreativeModeTabEvents.buildOutput(ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                Identifier.withDefaultNamespace("tools_and_utilities")));
        assertEquals(GUNS.stream().map(GunzWorld::item).toList(), tab.stream().map(ItemStack::getItem).toList());
    }

    @Test
    void everyGunHasItsNameTwoTranslatedTooltipLinesAModelAndATexture() {
        for (String gun : GUNS) {
            Item item = GunzWorld.item(gun);
            List<Component> lines = new ArrayList<>(List.of(Component.translatable("item.gunz." + gun)));
            item.appendHoverText(new ItemStack(item), null, null, lines::add, null);
            // The name plus exactly two lines from appendHoverText.
            assertEquals(3, lines.size());
            for (Component line : lines) {
                // A translatable component with no language entry prints its key, so equal strings
                // mean the entry is missing.
                assertNotEquals(line.getKey(), line.getString(), line.getKey() + " has no entry in en_us.json");
            }
            for (String file : List.of("items/" + gun + ".json", "models/item/" + gun + ".json", "textures/item/" + gun + ".png")) {
                // Paths are resolved from the classpath root under /assets/gunz/.
                assertNotNull(GunzModTest.class.getResource("/assets/gunz/" + file), file);
            }
        }
    }
}
