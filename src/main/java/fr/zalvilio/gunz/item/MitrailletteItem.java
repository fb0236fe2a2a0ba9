/*
 * Makes the held item an automatic hitscan gun fed by nuggets, with gold, iron and copper nuggets
 * giving falling damage and knockback. Pressing use fires one shot at once, and holding fires
 * another every 4 ticks through onUseTick. findAmmo picks the ammo type and returns the live
 * inventory stack, and fireShot shrinks that stack before tracing the ray. Players with infinite
 * materials can fire without nuggets and spend neither ammo nor durability. A shot that finds no
 * ammo plays a click and ends use.
 */
package fr.zalvilio.gunz.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class MitrailletteItem extends Item {
    /**
     * Shot length in blocks from the eye, cut short at the first solid block.
     */
    private static final double MAX_RANGE = 18.0D;
    /**
     * Used both as the hold interval in onUseTick and as the weapon cooldown after each shot.
     */
    private static final int FIRE_INTERVAL_TICKS = 4;

    /**
     * The order here is the search priority: gold nuggets are used before iron, and iron before
     * copper.
     */
    private static final Ammo[] AMMO_PRIORITY = new Ammo[] {
            new Ammo(Items.GOLD_NUGGET, 2.0F, 1.1D),
            new Ammo(Items.IRON_NUGGET, 1.5F, 0.95D),
            new Ammo(Items.COPPER_NUGGET, 1.0F, 0.8D)
    };

    public MitrailletteItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        AmmoStack ammo = findAmmo(player);
        // Creative-style players pass this check even with no nuggets at all.
        if (ammo.stack().isEmpty() && !player.hasInfiniteMaterials()) {
            playEmptyClick(level, player);
            return InteractionResult.FAIL;
        }

        player.startUsingItem(hand);
        player.swing(hand, true);

        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
            fireShot(serverLevel, serverPlayer, player.getItemInHand(hand), hand);
            player.awardStat(Stats.ITEM_USED.get(this));
        }

        return InteractionResult.CONSUME;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
        if (!(level instanceof ServerLevel serverLevel) || !(entity instanceof ServerPlayer player)) {
            return;
        }

        // Counts ticks held, so shots fire every 4 ticks: remaining 71997 gives 72000 - 71997 + 1
        // = 4, and 4 % 4 = 0 fires.
        if ((getUseDuration(stack, entity) - remainingUseTicks + 1) % FIRE_INTERVAL_TICKS != 0) {
            return;
        }

        InteractionHand hand = player.getUsedItemHand();
        // A false result means the nuggets ran out mid-hold, so use stops.
        if (!fireShot(serverLevel, player, stack, hand)) {
            player.stopUsingItem();
            return;
        }

        player.swing(hand, true);
        player.awardStat(Stats.ITEM_USED.get(this));
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.NONE;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
            Consumer<Component> tooltip, TooltipFlag flag) {
        tooltip.accept(Component.translatable("tooltip.gunz.mitraillette.fire")
                .withStyle(ChatFormatting.GRAY));
        tooltip.accept(Component.translatable("tooltip.gunz.mitraillette.ammo")
                .withStyle(ChatFormatting.DARK_GRAY));
    }

    private static boolean fireShot(ServerLevel level, ServerPlayer shooter, ItemStack weapon, InteractionHand hand) {
        AmmoStack ammoStack = findAmmo(shooter);
        if (ammoStack.stack().isEmpty() && !shooter.hasInfiniteMaterials()) {
            playEmptyClick(level, shooter);
            return false;
        }

        // Players with infinite materials and no ammo fire the highest-priority ammo type
        Ammo ammo = ammoStack.ammo() == null ? AMMO_PRIORITY[0] : ammoStack.ammo();
        if (!shooter.hasInfiniteMaterials()) {
            // The stack from findAmmo is the slot's own object, so shrinking it removes one nugget
            // straight from the inventory.
            ammoStack.stack().shrink(1);
        }

        // A 4-tick cooldown that matches the fire interval.
        shooter.getCooldowns().addCooldown(weapon, FIRE_INTERVAL_TICKS);
        shooter.gameEvent(GameEvent.PROJECTILE_SHOOT);
        shootRay(level, shooter, ammo);

        if (!shooter.hasInfiniteMaterials()) {
            weapon.hurtAndBreak(1, shooter, hand);
        }

        return true;
    }

    private static void shootRay(ServerLevel level, ServerPlayer shooter, Ammo ammo) {
        Vec3 eye = shooter.getEyePosition();
        Vec3 look = shooter.getViewVector(1.0F).normalize();
        Vec3 end = eye.add(look.scale(MAX_RANGE));

        BlockHitResult blockHit = level.clip(new ClipContext(eye, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter));
        // Clipping first keeps shots from reaching entities behind walls within the 18-block
        // range.
        Vec3 traceEnd = blockHit.getType() == HitResult.Type.MISS ? end : blockHit.getLocation();

        AABB searchBox = shooter.getBoundingBox()
                .expandTowards(look.scale(MAX_RANGE))
                .inflate(1.0D);

        // Same filter as for the other ray, with a tighter 0.25 hitbox growth, so aim must be
        // closer.
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(level, shooter, eye, traceEnd, searchBox,
                entity -> entity != shooter
                        && entity instanceof LivingEntity livingEntity
                        && livingEntity.isAlive()
                        && !entity.isSpectator(),
                0.25F);

        // Trail and impact effects end at the hit entity if there is one, otherwise at the wall or
        // at full range.
        Vec3 impact = entityHit == null ? traceEnd : entityHit.getLocation();
        spawnShotEffects(level, shooter, eye, impact, look, entityHit != null);

        if (entityHit != null && entityHit.getEntity() instanceof LivingEntity target) {
            // Plain player-attack damage scaled by ammo type, with knockback only when the hit
            // registers.
            if (target.hurtServer(level, level.damageSources().playerAttack(shooter), ammo.damage())) {
                knockBack(target, look, ammo.knockback());
            }
        }
    }

    private static void spawnShotEffects(ServerLevel level, ServerPlayer shooter, Vec3 eye, Vec3 impact, Vec3 look, boolean hitEntity) {
        level.playSound(null, shooter.getX(), shooter.getY(), shooter.getZ(),
                SoundEvents.CROSSBOW_SHOOT, SoundSource.PLAYERS, 0.75F, 1.65F);
        level.sendParticles(ParticleTypes.SMOKE,
                eye.x + look.x * 0.45D, eye.y - 0.1D + look.y * 0.45D, eye.z + look.z * 0.45D,
                4, 0.06D, 0.04D, 0.06D, 0.02D);

        Vec3 path = impact.subtract(eye);
        // One trail point per 2 blocks, kept between 2 and 8: an 18-block shot gives 9 and is
        // capped to 8, and a 3-block shot gives 1 and is raised to 2.
        int trailPoints = Math.max(2, Math.min(8, (int) (path.length() / 2.0D)));
        for (int point = 1; point <= trailPoints; point++) {
            // Dividing by trailPoints + 1 spaces points evenly between eye and impact and leaves
            // both ends out: with 2 points they sit at 1/3 and 2/3 of the path.
            Vec3 trail = eye.add(path.scale((double) point / (trailPoints + 1)));
            level.sendParticles(ParticleTypes.CRIT, trail.x, trail.y, trail.z, 1, 0.02D, 0.02D, 0.02D, 0.0D);
        }

        // Four damage-indicator particles mark an entity hit, and two smoke puffs mark a wall or
        // empty air.
        level.sendParticles(hitEntity ? ParticleTypes.DAMAGE_INDICATOR : ParticleTypes.SMOKE,
                impact.x, impact.y, impact.z, hitEntity ? 4 : 2, 0.08D, 0.08D, 0.08D, 0.01D);
    }

    private static void knockBack(LivingEntity target, Vec3 look, double strength) {
        // Horizontal push along the look direction scaled by ammo strength, with a fixed 0.16
        // lift, and hurtMarked sends the new velocity to clients.
        target.push(look.x * strength, 0.16D, look.z * strength);
        target.hurtMarked = true;
    }

    private static AmmoStack findAmmo(Player player) {
        // For each ammo type in turn the offhand is checked first, then every inventory slot, so a
        // gold nugget anywhere beats iron nuggets in the offhand.
        for (Ammo ammo : AMMO_PRIORITY) {
            ItemStack offhand = player.getOffhandItem();
            if (offhand.is(ammo.item())) {
                return new AmmoStack(ammo, offhand);
            }

            Inventory inventory = player.getInventory();
            for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
                ItemStack stack = inventory.getItem(slot);
                if (stack.is(ammo.item())) {
                    return new AmmoStack(ammo, stack);
                }
            }
        }

        // Both fields are empty only when no nugget of any type was found, and callers then treat
        // a null ammo as the first priority type.
        return new AmmoStack(null, ItemStack.EMPTY);
    }

    private static void playEmptyClick(Level level, Player player) {
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.DISPENSER_FAIL, SoundSource.PLAYERS, 0.55F, 1.45F);
    }

    /**
     * Damage dealt per shot and knockback strength for one nugget item.
     */
    private record Ammo(Item item, float damage, double knockback) {
    }

    /**
     * Pairs the matched ammo type with the live stack it was found in, so the caller can shrink
     * that stack.
     */
    private record AmmoStack(Ammo ammo, ItemStack stack) {
    }
}
