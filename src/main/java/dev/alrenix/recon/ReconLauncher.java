/*
 * Fires recon entities from a player and rations shots triggered by the helmet with per-player
 * charge counters held on the server. tryFireFromHelmet checks the helmet, refills the charge from
 * elapsed game time and spends one charge. It then plays the sound and spawns the entity through
 * public helpers.
 */
package dev.alrenix.recon;

import dev.alrenix.entity.ReconEntity;
import dev.alrenix.registry.ModItems;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Shared recon launcher: spawns recon entities and tracks the per-player
 * charges used by the pilot-helmet shortcut.
 */
public final class ReconLauncher {
    public static final int MAX_CHARGES = 3;
    public static final int CHARGE_COST_TICKS = 400;
    /**
     * Charge is counted in ticks: 3 shots at 400 each cap it at 1200, and at 2 per game tick an
     * empty pool refills in 600 game ticks.
     */
    public static final int MAX_CHARGE_TICKS = MAX_CHARGES * CHARGE_COST_TICKS;
    public static final int RECHARGE_TICKS_PER_GAME_TICK = 2;
    /**
     * Lets a shot through when the charge is up to 20 short of one full cost.
     */
    private static final int NETWORK_GRACE_TICKS = 20;
    private static final Map<ServerPlayer, ChargeState> SERVER_CHARGES = new WeakHashMap<>();

    private ReconLauncher() {
    }

    public static boolean tryFireFromHelmet(final ServerPlayer player) {
        if (!player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.PILOT_HELMET.get())) {
            return false;
        }
        final long now = player.level().getGameTime();
        // A player seen for the first time starts with a full charge, enough for three shots.
        final ChargeState state = SERVER_CHARGES.computeIfAbsent(player, ignored -> new ChargeState(MAX_CHARGE_TICKS, now));
        state.recharge(now);
        // With 385 charge, 385 + 20 reaches 400, so the shot fires and the next line clamps the
        // result to 0 instead of -15.
        if (state.chargeTicks + NETWORK_GRACE_TICKS < CHARGE_COST_TICKS) {
            return false;
        }
        state.chargeTicks = Math.max(0, state.chargeTicks - CHARGE_COST_TICKS);
        playLaunchSound(player.level(), player);
        spawn(player.level(), player, ModItems.RECON.get().getDefaultInstance());
        return true;
    }

    public static ReconEntity spawn(final Level level, final Player player, final ItemStack renderedStack) {
        final ReconEntity recon = new ReconEntity(level, player);
        // Spawns a copy forced to count 1, so the caller's stack keeps its own count.
        final ItemStack visual = renderedStack.copy();
        visual.setCount(1);
        recon.setItem(visual);
        recon.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0f, 3.0f, 1.0f);
        level.addFreshEntity(recon);
        return recon;
    }


    public static void playLaunchSound(final Level level, final Player player) {
        // Pitch is 0.4 divided by a random value from 0.8 to 1.2, which gives roughly 0.33 to 0.5.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ARROW_SHOOT, SoundSource.NEUTRAL, 0.5f, 0.4f / (level.getRandom().nextFloat() * 0.4f + 0.8f));
    }

    private static final class ChargeState {
        private int chargeTicks;
        private long lastGameTime;

        private ChargeState(final int chargeTicks, final long lastGameTime) {
            this.chargeTicks = chargeTicks;
            this.lastGameTime = lastGameTime;
        }

        private void recharge(final long now) {
            // If game time has gone backwards, the clock is reset without adding any charge.
            if (now < this.lastGameTime) {
                this.lastGameTime = now;
                return;
            }
            final long elapsed = now - this.lastGameTime;
            if (elapsed <= 0) {
                return;
            }
            // Adds 2 per elapsed tick up to the cap; for example, 500 charge after 100 ticks
            // becomes 700. The sum is computed as a long before capping.
            final long refilled = Math.min(MAX_CHARGE_TICKS, this.chargeTicks + elapsed * RECHARGE_TICKS_PER_GAME_TICK);
            this.chargeTicks = (int) refilled;
            this.lastGameTime = now;
        }
    }
}
