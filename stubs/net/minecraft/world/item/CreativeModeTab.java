// Stand-in for Minecraft's CreativeModeTab (not the real game).
package net.minecraft.world.item;

public final class CreativeModeTab {
    private CreativeModeTab() {
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS
    }

    public interface Output {
        void accept(ItemStack stack, TabVisibility visibility);
    }
}
