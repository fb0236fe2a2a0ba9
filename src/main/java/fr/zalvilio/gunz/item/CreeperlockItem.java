/*
 * Fires a short-range blast along the player's view, fed by gunpowder. use looks for gunpowder in
 * the offhand and then the inventory. With none and no infinite materials, it clicks and fails.
 * Otherwise it sets a cooldown and, on the server, spends one gunpowder, fires and takes one
 * durability point. fireBlast finds the blast centre with a ray, plays effects and hurts living
 * entities in reach, with damage and knockback falling off linearly from the centre.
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class CreeperlockItem extends Item {
	private static final double MAX_RANGE = 5.5;
	private static final double BLAST_RADIUS = 2.75;
	private static final float MIN_DAMAGE = 2.0F;
	private static final float MAX_DAMAGE = 14.0F;
	private static final int COOLDOWN_TICKS = 20;

	public CreeperlockItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		ItemStack gunpowder = findGunpowder(player);
		// Players with infinite materials fire even without gunpowder; gunpowder may then be the
		// empty stack, which is why shrink below sits behind the same check.
		if (gunpowder.isEmpty() && !player.hasInfiniteMaterials()) {
			playEmptyClick(level, player);
			return InteractionResult.FAIL;
		}

		// Cooldown, swing and vibration run on both client and server, before the server-only
		// blast.
		player.getCooldowns().addCooldown(stack, COOLDOWN_TICKS);
		player.swing(hand, true);
		stack.causeUseVibration(player, GameEvent.ITEM_INTERACT_START);

		if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
			if (!player.hasInfiniteMaterials()) {
				gunpowder.shrink(1);
			}
			fireBlast(serverLevel, serverPlayer);
			if (!player.hasInfiniteMaterials()) {
				stack.hurtAndBreak(1, serverPlayer, hand);
			}
			player.awardStat(Stats.ITEM_USED.get(this));
		}

		return InteractionResult.CONSUME;
	}

	@Override
	public void appendHoverText(
			ItemStack stack,
			TooltipContext context,
			TooltipDisplay tooltipDisplay,
			Consumer<Component> tooltip,
			TooltipFlag flag
	) {
		tooltip.accept(Component.translatable("tooltip.gunz.creeperlock.range").withStyle(ChatFormatting.GRAY));
		tooltip.accept(Component.translatable("tooltip.gunz.creeperlock.ammo").withStyle(ChatFormatting.DARK_GRAY));
	}

	private static void fireBlast(ServerLevel level, ServerPlayer shooter) {
		Vec3 eye = shooter.getEyePosition();
		Vec3 look = shooter.getViewVector(1.0F).normalize();
		Vec3 end = eye.add(look.scale(MAX_RANGE));
		BlockHitResult hit = level.clip(new ClipContext(
				eye,
				end,
				ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE,
				shooter
		));
		// A ray that hits nothing puts the blast at the ray's end, so it always goes off, in
		// mid-air if need be.
		Vec3 blastCenter = hit.getType() == HitResult.Type.MISS ? end : hit.getLocation();
		// Explosion damage with the shooter as both direct and causing entity.
		DamageSource damageSource = level.damageSources().explosion(shooter, shooter);

		spawnBlastEffects(level, shooter, blastCenter, look);
		applyBlastDamage(level, shooter, blastCenter, damageSource);
		level.gameEvent(GameEvent.EXPLODE, blastCenter, GameEvent.Context.of(shooter));
	}

	private static void spawnBlastEffects(ServerLevel level, ServerPlayer shooter, Vec3 center, Vec3 look) {
		level.playSound(null, center.x, center.y, center.z, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 1.25F, 1.25F);
		level.playSound(null, shooter.getX(), shooter.getY(), shooter.getZ(), SoundEvents.CROSSBOW_SHOOT, SoundSource.PLAYERS, 0.65F, 0.75F);
		level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, center.x, center.y, center.z, 1, 0.0, 0.0, 0.0, 0.0);
		level.sendParticles(ParticleTypes.EXPLOSION, center.x, center.y, center.z, 8, 0.45, 0.45, 0.45, 0.02);
		level.sendParticles(ParticleTypes.LARGE_SMOKE, center.x, center.y, center.z, 28, 0.8, 0.55, 0.8, 0.04);
		level.sendParticles(ParticleTypes.SMOKE, shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ(), 14, look.x * 0.35, look.y * 0.35, look.z * 0.35, 0.08);
	}

	private static void applyBlastDamage(ServerLevel level, ServerPlayer shooter, Vec3 center, DamageSource damageSource) {
		// AABB.ofSize takes full edge lengths, so this cube reaches 2.75 each way, matching
		// BLAST_RADIUS; the distance check trims it to a sphere.
		AABB area = AABB.ofSize(center, MAX_RANGE, MAX_RANGE, MAX_RANGE);
		for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, area, entity -> entity != shooter && entity.isAlive())) {
			// Distance is measured to a point half the eye height up the target, and blocks
			// between that point and the centre shield it.
			Vec3 targetCenter = target.position().add(0.0, target.getEyeHeight() * 0.5, 0.0);
			double distance = targetCenter.distanceTo(center);
			if (distance > BLAST_RADIUS || isBlocked(level, shooter, center, targetCenter)) {
				continue;
			}

			// Linear falloff: 0 away gives exposure 1 and 14 damage, 1.375 away gives 0.5 and 2 +
			// 0.5 × 12 = 8, and the radius edge gives 2.
			double exposure = 1.0 - (distance / BLAST_RADIUS);
			float damage = (float) (MIN_DAMAGE + exposure * (MAX_DAMAGE - MIN_DAMAGE));
			// Knockback applies only when hurtServer reports that the hit landed.
			if (target.hurtServer(level, damageSource, damage)) {
				knockBack(target, center, exposure);
			}
		}
	}

	private static boolean isBlocked(ServerLevel level, Entity source, Vec3 from, Vec3 to) {
		BlockHitResult hit = level.clip(new ClipContext(
				from,
				to,
				ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE,
				source
		));
		// Blocked only by a hit closer than the target, with a 0.01 margin on squared distance, as
		// in the vacuum's check.
		return hit.getType() != HitResult.Type.MISS && hit.getLocation().distanceToSqr(from) < to.distanceToSqr(from) - 0.01;
	}

	private static void knockBack(LivingEntity target, Vec3 center, double exposure) {
		Vec3 push = target.position().subtract(center);
		// When the target stands at the centre there is no direction to push, so a random
		// horizontal one is chosen.
		if (push.lengthSqr() < 0.0001) {
			push = new Vec3(target.getRandom().nextDouble() - 0.5, 0.0, target.getRandom().nextDouble() - 0.5);
		}
		Vec3 direction = push.normalize();
		// Horizontal speed and lift both scale with exposure and ignore the vertical offset;
		// exposure 0.5 gives 0.825 sideways and 0.29 up. hurtMarked sends the new velocity to
		// clients.
		double strength = 0.45 + exposure * 0.75;
		target.push(direction.x * strength, 0.18 + exposure * 0.22, direction.z * strength);
		target.hurtMarked = true;
	}

	/**
	 * Checks the offhand first, then inventory slots in index order, and returns EMPTY when none
	 * is found. It returns the live stack, so shrink in use removes gunpowder from the inventory
	 * itself.
	 */
	private static ItemStack findGunpowder(Player player) {
		ItemStack offhand = player.getOffhandItem();
		if (offhand.is(Items.GUNPOWDER)) {
			return offhand;
		}

		Inventory inventory = player.getInventory();
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			ItemStack candidate = inventory.getItem(slot);
			if (candidate.is(Items.GUNPOWDER)) {
				return candidate;
			}
		}
		return ItemStack.EMPTY;
	}

	private static void playEmptyClick(Level level, Player player) {
		level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.DISPENSER_FAIL, SoundSource.PLAYERS, 0.55F, 1.35F);
	}
}
