// Stand-in for Minecraft's Stats (not the real game): a statistic is only named.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType ITEM_USED = new StatType("used");

    private Stats() {
    }

    public record StatType(String name) {
        public String get(Item item) {
            return name + ":" + item;
        }
    }
}
