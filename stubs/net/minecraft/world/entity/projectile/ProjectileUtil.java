// Stand-in for Minecraft's ProjectileUtil (not the real game).
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** The nearest entity in the box that passes the filter and whose box, grown by the margin, the segment crosses. */
    public static EntityHitResult getEntityHitResult(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box,
            Predicate<Entity> filter, float margin) {
        EntityHitResult nearest = null;
        for (Entity entity : level.getEntitiesOfClass(Entity.class, box, filter)) {
            Optional<Vec3> hit = entity.getBoundingBox().inflate(margin).clip(from, to);
            if (hit.isPresent() && (nearest == null
                    || hit.get().distanceToSqr(from) < nearest.getLocation().distanceToSqr(from))) {
                nearest = new EntityHitResult(entity, hit.get());
            }
        }
        return nearest;
    }
}
