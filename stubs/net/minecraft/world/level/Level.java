// Stand-in for Minecraft's Level (not the real game): blocks by position (air elsewhere), entities, and the tick.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR);
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int recursionLeft) {
        // Drops only the one item named by the state, without loot tables, and ignores the breaker
        // and recursionLeft; the game also leaves the fluid's own block when a waterlogged block
        // breaks.
        BlockState state = blocks.remove(pos);
        if (state == null || state.isAir()) {
            return false;
        }
        if (drop && state.drop() != null) {
            Vec3 center = Vec3.atCenterOf(pos);
            addFreshEntity(new ItemEntity(this, center.x, center.y, center.z, new ItemStack(state.drop())));
        }
        return true;
    }

    public boolean mayInteract(Entity entity, BlockPos pos) {
        return true;
    }

    /** The first block on the segment that is neither air nor liquid, with the point where the segment enters it. */
    public BlockHitResult clip(ClipContext context) {
        BlockHitResult nearest = new BlockHitResult(context.to(), null);
        // Every non-air, non-liquid block counts as a full cube and the context's block and fluid
        // modes are ignored; a miss has no block, while the game's miss still names the block at
        // the end point.
        for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
            if (block.getValue().isAir() || block.getValue().liquid()) {
                continue;
            }
            Optional<Vec3> hit = new AABB(block.getKey()).clip(context.from(), context.to());
            if (hit.isPresent() && hit.get().distanceToSqr(context.from()) < nearest.getLocation().distanceToSqr(context.from())) {
                nearest = new BlockHitResult(hit.get(), block.getKey());
            }
        }
        return nearest;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(area) && filter.test(entity)).toList();
    }

    public DamageSource.Sources damageSources() {
        return new DamageSource.Sources();
    }

    public void playSound(Entity source, double x, double y, double z, String sound, Object category, float volume, float pitch) {
    }

    public void playSound(Entity source, BlockPos pos, String sound, Object category, float volume, float pitch) {
    }

    public void gameEvent(GameEvent event, Vec3 pos, GameEvent.Context context) {
    }

    /** Ticks every living entity, then forgets the removed and the dead. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isAlive()) {
                entity.tick();
            }
        }
        // Dead entities go at once; the game keeps them for their death animation.
        entities.removeIf(entity -> !entity.isAlive());
    }
}
