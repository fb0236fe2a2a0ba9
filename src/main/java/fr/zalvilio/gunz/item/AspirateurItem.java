/*
 * Turns a held item into a vacuum that pulls dropped items toward the player and breaks the block
 * in view. use starts the hold and runs one pass that may break a block. onUseTick then runs a
 * pass each server tick, breaking a block only on every second tick. tickVacuum combines both
 * steps and, only when either changed something, plays effects and emits a game event. Its result
 * also decides whether the caller swings and spends durability. World changes happen on the server
 * only.
 */
package fr.zalvilio.gunz.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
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
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class AspirateurItem extends Item {
	/**
	 * Reach for dropped items, measured from the eye; the search box is inflated by the same
	 * amount and then trimmed by the exact distance check below.
	 */
	private static final double ITEM_RANGE = 10.0;
	/**
	 * Minimum cosine between the look direction and the direction to an item, about 87 degrees, so
	 * nearly the whole front half counts.
	 */
	private static final double ITEM_CONE_DOT = 0.05;
	private static final double CLOSE_PICKUP_RANGE = 2.25;
	private static final double BLOCK_RANGE = 5.5;
	private static final int BLOCK_EXTRACT_INTERVAL_TICKS = 2;
	private static final int DURABILITY_INTERVAL_TICKS = 5;

	public AspirateurItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		player.startUsingItem(hand);
		player.swing(hand, true);

		if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
			if (tickVacuum(serverLevel, serverPlayer, true) && !player.hasInfiniteMaterials()) {
				stack.hurtAndBreak(1, serverPlayer, hand);
			}
			player.awardStat(Stats.ITEM_USED.get(this));
		}

		return InteractionResult.CONSUME;
	}

	@Override
	public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
		if (!(level instanceof ServerLevel serverLevel) || !(entity instanceof ServerPlayer player)) {
			return;
		}

		// Counts ticks of the current hold from 1; with a 72 000 duration, remainingUseTicks 71996
		// gives 5, so durability is charged but no block is broken that tick.
		int ticksUsed = getUseDuration(stack, entity) - remainingUseTicks + 1;
		boolean extractBlock = ticksUsed % BLOCK_EXTRACT_INTERVAL_TICKS == 0;
		if (tickVacuum(serverLevel, player, extractBlock)) {
			InteractionHand hand = player.getUsedItemHand();
			player.swing(hand, true);
			if (ticksUsed % DURABILITY_INTERVAL_TICKS == 0 && !player.hasInfiniteMaterials()) {
				stack.hurtAndBreak(1, player, hand);
			}
		}
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		// An hour at 20 ticks per second, so the hold lasts until use is released.
		return 72_000;
	}

	@Override
	public ItemUseAnimation getUseAnimation(ItemStack stack) {
		return ItemUseAnimation.NONE;
	}

	@Override
	public void appendHoverText(
			ItemStack stack,
			TooltipContext context,
			TooltipDisplay tooltipDisplay,
			Consumer<Component> tooltip,
			TooltipFlag flag
	) {
		tooltip.accept(Component.translatable("tooltip.gunz.aspirateur.items").withStyle(ChatFormatting.GRAY));
		tooltip.accept(Component.translatable("tooltip.gunz.aspirateur.blocks").withStyle(ChatFormatting.DARK_GRAY));
	}

	private static boolean tickVacuum(ServerLevel level, ServerPlayer player, boolean extractBlock) {
		Vec3 eye = player.getEyePosition();
		Vec3 look = player.getViewVector(1.0F).normalize();
		boolean changed = vacuumItems(level, player, eye, look);

		if (extractBlock) {
			changed |= extractTargetBlock(level, player, eye, look);
		}

		if (changed) {
			spawnVacuumEffects(level, player, eye, look);
			player.gameEvent(GameEvent.ITEM_INTERACT_START);
		}

		return changed;
	}

	private static boolean vacuumItems(ServerLevel level, ServerPlayer player, Vec3 eye, Vec3 look) {
		AABB area = player.getBoundingBox().inflate(ITEM_RANGE);
		List<ItemEntity> items = level.getEntitiesOfClass(
				ItemEntity.class,
				area,
				itemEntity -> itemEntity.isAlive() && !itemEntity.getItem().isEmpty()
		);
		boolean changed = false;

		for (ItemEntity item : items) {
			Vec3 itemPos = item.position();
			Vec3 toItem = itemPos.subtract(eye);
			double distance = toItem.length();
			if (distance > ITEM_RANGE) {
				continue;
			}

			boolean closeEnough = distance <= CLOSE_PICKUP_RANGE;
			// Avoids normalizing a near-zero vector; such an item is close enough to skip the cone
			// test anyway.
			double dot = distance < 0.001 ? 1.0 : toItem.normalize().dot(look);
			if (!closeEnough && dot < ITEM_CONE_DOT) {
				continue;
			}
			if (!closeEnough && isBlocked(level, player, eye, itemPos.add(0.0, 0.25, 0.0))) {
				continue;
			}

			// The second test measures from the player's position rather than the eye, so items by
			// the feet are absorbed even when they are more than 2.25 from the eye.
			if (closeEnough || item.distanceTo(player) <= CLOSE_PICKUP_RANGE) {
				changed |= absorbItem(player, item);
			} else {
				// Pulls toward a point 0.35 behind and 0.15 below the eye, with speed growing as
				// the item nears: 8 away gives 0.55 + 2 × 0.12 = 0.79, and just outside 2.25 the
				// formula's 1.48 is capped at 1.45.
				Vec3 pullTarget = eye.add(look.scale(-0.35)).add(0.0, -0.15, 0.0);
				Vec3 pull = pullTarget.subtract(itemPos).normalize().scale(Math.min(1.45, 0.55 + (ITEM_RANGE - distance) * 0.12));
				item.setDeltaMovement(pull);
				// Clearing the pickup delay lets normal contact pickup take the item on arrival,
				// and hurtMarked makes the server send the new velocity to clients.
				item.setNoPickUpDelay();
				item.hurtMarked = true;
				changed = true;
			}
		}

		return changed;
	}

	private static boolean absorbItem(ServerPlayer player, ItemEntity item) {
		ItemStack original = item.getItem();
		int originalCount = original.getCount();
		// Works on a copy: Inventory.add shrinks it to the leftover, so remaining holds what did
		// not fit. Returns false only when nothing was moved; a partial fit still counts.
		ItemStack remaining = original.copy();

		if (!player.getInventory().add(remaining) && remaining.getCount() == originalCount) {
			return false;
		}

		if (remaining.isEmpty()) {
			item.discard();
		} else {
			item.setItem(remaining);
		}

		player.take(item, originalCount - remaining.getCount());
		return true;
	}

	private static boolean extractTargetBlock(ServerLevel level, ServerPlayer player, Vec3 eye, Vec3 look) {
		Vec3 end = eye.add(look.scale(BLOCK_RANGE));
		BlockHitResult hit = level.clip(new ClipContext(
				eye,
				end,
				ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE,
				player
		));
		if (hit.getType() == HitResult.Type.MISS) {
			return false;
		}

		BlockPos pos = hit.getBlockPos();
		BlockState state = level.getBlockState(pos);
		// Air, liquids, blocks with block entities and unbreakable blocks (negative destroy speed)
		// are never extracted.
		if (state.isAir() || state.liquid() || state.hasBlockEntity() || state.getDestroySpeed(level, pos) < 0.0F) {
			return false;
		}
		if (!level.mayInteract(player, pos) || !player.mayBuild()) {
			return false;
		}

		// Breaks the block with drops; the second item pass right after lets the fresh drops start
		// moving in the same tick.
		boolean destroyed = level.destroyBlock(pos, true, player, 512);
		if (destroyed) {
			Vec3 center = Vec3.atCenterOf(pos);
			level.sendParticles(ParticleTypes.POOF, center.x, center.y, center.z, 8, 0.25, 0.25, 0.25, 0.03);
			level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.45F, 0.8F);
			vacuumItems(level, player, eye, look);
		}

		return destroyed;
	}

	private static boolean isBlocked(ServerLevel level, Player player, Vec3 from, Vec3 to) {
		BlockHitResult hit = level.clip(new ClipContext(
				from,
				to,
				ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE,
				player
		));
		// Counts as blocked only if the ray hits before reaching the target; the 0.01 margin on
		// the squared distance keeps a hit at the target itself from counting.
		return hit.getType() != HitResult.Type.MISS && hit.getLocation().distanceToSqr(from) < to.distanceToSqr(from) - 0.01;
	}

	private static void spawnVacuumEffects(ServerLevel level, ServerPlayer player, Vec3 eye, Vec3 look) {
		Vec3 muzzle = eye.add(look.scale(0.55)).add(0.0, -0.15, 0.0);
		level.sendParticles(ParticleTypes.CLOUD, muzzle.x, muzzle.y, muzzle.z, 3, 0.08, 0.08, 0.08, 0.02);
		level.sendParticles(ParticleTypes.POOF, muzzle.x - look.x * 0.35, muzzle.y - look.y * 0.35, muzzle.z - look.z * 0.35, 2, 0.06, 0.06, 0.06, 0.01);
		level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.2F, 0.55F);
	}
}
