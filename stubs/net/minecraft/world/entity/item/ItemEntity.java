// Stand-in for Minecraft's ItemEntity (not the real game): a stack lying or flying in the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item;
    private Entity thrower;
    private int pickUpDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(level, x, y, z, item, 0.0D, 0.0D, 0.0D);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item, double xSpeed, double ySpeed, double zSpeed) {
        super(level, 0.25F, 0.25F);
        this.item = item;
        setPos(x, y, z);
        setDeltaMovement(new Vec3(xSpeed, ySpeed, zSpeed));
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public void setThrower(Entity thrower) {
        this.thrower = thrower;
    }

    /**
     * Only stored here: nothing counts the delay down or lets a player pick the item up, unlike
     * the game's item entity.
     */
    public void setPickUpDelay(int pickUpDelay) {
        this.pickUpDelay = pickUpDelay;
    }

    public void setNoPickUpDelay() {
        pickUpDelay = 0;
    }
}
