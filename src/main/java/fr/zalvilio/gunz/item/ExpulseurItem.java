/*
 * Turns the held item into a gun that fires stacks taken from the player's main inventory,
 * skipping the hotbar. Each burst takes up to eight items from the first non-empty slot and throws
 * them as a real item entity that can be picked up again. A separate instant ray up to 24 blocks
 * deals the damage and knockback, so the thrown items only carry the visuals. The first burst
 * fires in use, and more follow from onUseTick while the button is held. Holding stops when a
 * burst finds no items left.
 */
package fr.zalvilio.gunz.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ItemParticleOption;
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
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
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

public class ExpulseurItem extends Item {
    /**
     * Slots 9 to 35 are the main inventory of a vanilla player inventory, so hotbar slots 0 to 8,
     * which hold the weapon itself, are never fired.
     */
    private static final int FIRST_MAIN_INVENTORY_SLOT = 9;
    private static final int LAST_MAIN_INVENTORY_SLOT = 35;
    /**
     * One burst every 2 ticks of holding.
     */
    private static final int BURST_INTERVAL_TICKS = 2;
    private static final int ITEMS_PER_BURST = 8;
    private static final double ITEM_SPEED = 1.9D;
    /**
     * Length of the damage ray in blocks, from the eye, cut short at the first solid block.
     */
    private static final double DAMAGE_RANGE = 24.0D;
    private static final float DAMAGE = 3.0F;
    private static final double KNOCKBACK = 1.35D;

    public ExpulseurItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only slots 9 to 35 count here, and creative players get no exemption, so an empty main
        // inventory fails even in creative mode.
        if (!hasInventoryAmmo(player)) {
            playEmptyClick(level, player);
            return InteractionResult.FAIL;
        }

        // Starting use makes the game call onUseTick every tick while the button is held, and the
        // 72000-tick use duration keeps that going.
        player.startUsingItem(hand);
        player.swing(hand, true);

        // Firing and stats run only on the server, while the client still starts use and swings so
        // the hand animates at once.
        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
            fireBurst(serverLevel, serverPlayer, player.getItemInHand(hand), hand);
            player.awardStat(Stats.ITEM_USED.get(this));
        }

        return InteractionResult.CONSUME;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
        if (!(level instanceof ServerLevel serverLevel) || !(entity instanceof ServerPlayer player)) {
            return;
        }

        // Gives the ticks held so far, so bursts fire on even counts: remaining 71999 gives 72000
        // - 71999 + 1 = 2, and 2 % 2 = 0 fires, while 71998 gives 3 and skips.
        if ((getUseDuration(stack, entity) - remainingUseTicks + 1) % BURST_INTERVAL_TICKS != 0) {
            return;
        }

        InteractionHand hand = player.getUsedItemHand();
        // A false result means the inventory ran dry, so use ends here rather than clicking every
        // second tick.
        if (!fireBurst(serverLevel, player, stack, hand)) {
            player.stopUsingItem();
            return;
        }

        player.swing(hand, true);
        player.awardStat(Stats.ITEM_USED.get(this));
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Long enough that use in practice ends only when the button is released or a burst fails.
        return 72000;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.NONE;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
            Consumer<Component> tooltip, TooltipFlag flag) {
        tooltip.accept(Component.translatable("tooltip.gunz.expulseur.fire")
                .withStyle(ChatFormatting.GRAY));
        tooltip.accept(Component.translatable("tooltip.gunz.expulseur.hotbar")
                .withStyle(ChatFormatting.DARK_GRAY));
    }

    private static boolean fireBurst(ServerLevel level, ServerPlayer player, ItemStack weapon, InteractionHand hand) {
        // Items are removed even for players with infinite materials, and only the durability cost
        // below is waived for them.
        ItemStack projectileStack = takeNextInventoryStack(player);
        if (projectileStack.isEmpty()) {
            playEmptyClick(level, player);
            return false;
        }

        fireStack(level, player, projectileStack);

        if (!player.hasInfiniteMaterials()) {
            weapon.hurtAndBreak(1, player, hand);
        }

        return true;
    }

    private static ItemStack takeNextInventoryStack(Player player) {
        Inventory inventory = player.getInventory();

        // Scans upward and takes from the first occupied slot, so lower slots run out first.
        for (int slot = FIRST_MAIN_INVENTORY_SLOT; slot <= LAST_MAIN_INVENTORY_SLOT; slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (stack.isEmpty()) {
                continue;
            }

            // split removes the taken items from the slot's own stack: a stack of 20 gives 8 and
            // leaves 12, and a stack of 5 gives all 5 and leaves the slot empty.
            ItemStack projectile = stack.split(Math.min(ITEMS_PER_BURST, stack.getCount()));
            if (stack.isEmpty()) {
                inventory.setItem(slot, ItemStack.EMPTY);
            }
            // Marks the inventory as changed after the stack was edited in place.
            inventory.setChanged();
            return projectile;
        }

        return ItemStack.EMPTY;
    }

    private static boolean hasInventoryAmmo(Player player) {
        Inventory inventory = player.getInventory();

        for (int slot = FIRST_MAIN_INVENTORY_SLOT; slot <= LAST_MAIN_INVENTORY_SLOT; slot++) {
            if (!inventory.getItem(slot).isEmpty()) {
                return true;
            }
        }

        return false;
    }

    private static void fireStack(ServerLevel level, ServerPlayer player, ItemStack projectileStack) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getViewVector(1.0F).normalize();
        // Spawns the items 0.75 blocks ahead of the eye and 0.12 lower, so they appear in front of
        // the player's face.
        Vec3 spawnPos = eye.add(look.scale(0.75D)).add(0.0D, -0.12D, 0.0D);
        // 1.9 blocks per tick along the look direction, with a small 0.08 lift against early drop.
        Vec3 velocity = look.scale(ITEM_SPEED).add(0.0D, 0.08D, 0.0D);

        ItemEntity itemEntity = new ItemEntity(level, spawnPos.x, spawnPos.y, spawnPos.z,
                projectileStack, velocity.x, velocity.y, velocity.z);
        itemEntity.setThrower(player);
        // A 12-tick pickup delay stops the shooter from catching the items again as they leave the
        // muzzle.
        itemEntity.setPickUpDelay(12);
        level.addFreshEntity(itemEntity);

        // Damage uses the same eye and look vectors but its own ray, not the flying entity, so it
        // lands at once whatever the items hit later.
        damageAlongShot(level, player, eye, look, projectileStack);
        spawnShotEffects(level, player, spawnPos, look, projectileStack);
        player.gameEvent(GameEvent.PROJECTILE_SHOOT);
    }

    private static void damageAlongShot(ServerLevel level, ServerPlayer player, Vec3 eye, Vec3 look, ItemStack projectileStack) {
        Vec3 end = eye.add(look.scale(DAMAGE_RANGE));
        BlockHitResult blockHit = level.clip(new ClipContext(eye, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // Clipping first stops the entity search at walls, so targets behind a block within 24
        // blocks are not hit.
        Vec3 traceEnd = blockHit.getType() == HitResult.Type.MISS ? end : blockHit.getLocation();

        // The player's box stretched 24 blocks along the look vector and grown by one block on
        // every side limits which entities are tested against the ray.
        AABB searchBox = player.getBoundingBox()
                .expandTowards(look.scale(DAMAGE_RANGE))
                .inflate(1.0D);

        // Only living, non-spectator entities other than the shooter can be hit, and each hitbox
        // is grown by 0.45 so near misses still connect.
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(level, player, eye, traceEnd, searchBox,
                entity -> entity != player
                        && entity instanceof LivingEntity livingEntity
                        && livingEntity.isAlive()
                        && !entity.isSpectator(),
                0.45F);

        if (entityHit == null || !(entityHit.getEntity() instanceof LivingEntity target)) {
            return;
        }

        // The fired stack can choose the damage source, and a plain player attack serves as the
        // fallback.
        if (target.hurtServer(level, projectileStack.getDamageSource(player, () -> level.damageSources().playerAttack(player)), DAMAGE)) {
            // Knockback follows only when hurtServer reports that damage landed, so it is
            // horizontal along the look (1.35 times its x and z) plus a fixed 0.24 lift.
            target.push(look.x * KNOCKBACK, 0.24D, look.z * KNOCKBACK);
            // Setting hurtMarked has the server send the new velocity to clients.
            target.hurtMarked = true;
        }
    }

    private static void spawnShotEffects(ServerLevel level, ServerPlayer player, Vec3 spawnPos, Vec3 look, ItemStack projectileStack) {
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.DISPENSER_LAUNCH, SoundSource.PLAYERS, 0.85F, 0.7F);
        // Six particles of the fired item burst at the muzzle, followed by three puffs of smoke
        // 0.35 blocks further ahead.
        level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, projectileStack.getItem()),
                spawnPos.x, spawnPos.y, spawnPos.z, 6, 0.08D, 0.08D, 0.08D, 0.06D);
        level.sendParticles(ParticleTypes.POOF,
                spawnPos.x + look.x * 0.35D, spawnPos.y + look.y * 0.35D, spawnPos.z + look.z * 0.35D,
                3, 0.04D, 0.04D, 0.04D, 0.02D);
    }

    private static void playEmptyClick(Level level, Player player) {
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.DISPENSER_FAIL, SoundSource.PLAYERS, 0.55F, 0.75F);
    }
}
