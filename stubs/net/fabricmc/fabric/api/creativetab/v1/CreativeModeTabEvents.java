// Stand-in for Fabric API's CreativeModeTabEvents (not the real API): keeps the listeners of each tab.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class CreativeModeTabEvents {
    private static final Map<ResourceKey<CreativeModeTab>, List<ModifyOutput>> LISTENERS = new HashMap<>();

    private CreativeModeTabEvents() {
    }

    public static Event modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
        return listener -> LISTENERS.computeIfAbsent(tab, key -> new ArrayList<>()).add(listener);
    }

    /** The host's part: the tab's list, as its listeners fill it. */
    public static List<ItemStack> buildOutput(ResourceKey<CreativeModeTab> tab) {
        List<ItemStack> output = new ArrayList<>();
        for (ModifyOutput listener : LISTENERS.getOrDefault(tab, List.of())) {
            listener.modifyOutput((stack, visibility) -> output.add(stack));
        }
        return output;
    }

    public interface Event {
        void register(ModifyOutput listener);
    }

    public interface ModifyOutput {
        void modifyOutput(CreativeModeTab.Output output);
    }
}
