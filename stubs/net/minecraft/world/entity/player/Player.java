// Stand-in for Minecraft's Player (not the real game): inventory, cooldowns, creative mode, build rights and the host's right-click.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean creative;
    private boolean mayBuild = true;

    protected Player(Level level) {
        super(level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public boolean hasInfiniteMaterials() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public boolean mayBuild() {
        return mayBuild;
    }

    public void setMayBuild(boolean mayBuild) {
        this.mayBuild = mayBuild;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        // Always slot 0, unlike Minecraft, which uses the selected hotbar slot.
        return hand == InteractionHand.MAIN_HAND ? inventory.getItem(0) : inventory.offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.setItem(0, stack);
        } else {
            inventory.offhand = stack;
        }
    }

    /** The host's right-click: the held item is used unless it is on cooldown. */
    public InteractionResult rightClick(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || cooldowns.isOnCooldown(stack)) {
            return InteractionResult.PASS;
        }
        return stack.getItem().use(level(), this, hand);
    }

    /**
     * Records nothing, unlike Minecraft, which counts the stat.
     */
    public void awardStat(String stat) {
    }

    public void take(Entity entity, int count) {
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
