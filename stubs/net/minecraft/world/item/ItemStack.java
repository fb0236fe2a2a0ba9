// Stand-in for Minecraft's ItemStack (not the real game): an item, a count and the wear of a tool.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.gameevent.GameEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack split(int amount) {
        ItemStack part = copy();
        part.count = Math.min(amount, count);
        shrink(part.count);
        return part;
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }

    public int getMaxStackSize() {
        return item.maxStackSize;
    }

    public int getMaxDamage() {
        return item.maxDamage;
    }

    public int getDamageValue() {
        return damage;
    }

    /** Wears the stack; at its max damage it breaks. */
    public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) {
        // Every call adds the full amount; unlike the game, there is no Unbreaking chance to skip
        // wear and no exemption for players with infinite materials.
        if (getMaxDamage() > 0) {
            damage += amount;
            if (damage >= getMaxDamage()) {
                shrink(1);
            }
        }
    }

    public void causeUseVibration(Entity entity, GameEvent event) {
        entity.gameEvent(event);
    }

    public DamageSource getDamageSource(LivingEntity entity, Supplier<DamageSource> fallback) {
        return fallback.get();
    }

    @Override
    public String toString() {
        return count + " " + getItem();
    }
}
