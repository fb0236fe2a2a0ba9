// Stand-in for Minecraft's Inventory (not the real game): 36 slots (0 to 8 the hotbar, 0 the main hand) and the offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];
    ItemStack offhand = ItemStack.EMPTY;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public void setChanged() {
    }

    public boolean add(ItemStack stack) {
        for (ItemStack present : items) {
            // Merges by item alone, without checking components, and never tries the offhand; the
            // game also compares components and tries the selected slot first.
            if (present.is(stack.getItem())) {
                int moved = Math.min(stack.getCount(), present.getMaxStackSize() - present.getCount());
                present.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int slot = 0; slot < items.length && !stack.isEmpty(); slot++) {
            if (items[slot].isEmpty()) {
                items[slot] = stack.split(stack.getCount());
            }
        }
        return stack.isEmpty();
    }
}
