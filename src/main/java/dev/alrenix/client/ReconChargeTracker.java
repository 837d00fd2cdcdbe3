/*
 * Keeps a client-side recon charge in static state: a pool of up to 1200 units, with 400 spent per
 * shot, so a full pool allows three shots. tick must run every client tick; it refills the pool
 * from game-time deltas at ReconLauncher's rate. tryConsume gates firing, while fillRatio and
 * readyCharges expose the pool for display.
 */
package dev.alrenix.client;

import dev.alrenix.recon.ReconLauncher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public final class ReconChargeTracker {
    private static final int FULL_CHARGE_TICKS = 1_200;
    private static final int CHARGE_PER_ATTACK = 400;

    private static int chargeTicks = FULL_CHARGE_TICKS;
    private static long lastGameTime = Long.MIN_VALUE;
    private static LocalPlayer playerRef;

    private ReconChargeTracker() {
    }

    public static void tick(Minecraft minecraft) {
        if (minecraft.player == null || minecraft.level == null) {
            reset();
            return;
        }
        // A different player object, such as after respawn or rejoin, restarts at full charge and
        // re-anchors the clock without refilling this tick.
        if (minecraft.player != playerRef) {
            playerRef = minecraft.player;
            chargeTicks = FULL_CHARGE_TICKS;
            lastGameTime = minecraft.level.getGameTime();
            return;
        }

        long now = minecraft.level.getGameTime();
        // A missing anchor or a game time that moved backwards only re-anchors, so no negative or
        // bogus elapsed time is credited.
        if (lastGameTime == Long.MIN_VALUE || now < lastGameTime) {
            lastGameTime = now;
            return;
        }
        long elapsed = now - lastGameTime;
        if (elapsed > 0) {
            // Charge refills at two units per elapsed game tick.
            long refilled = Math.min(FULL_CHARGE_TICKS, chargeTicks + elapsed * ReconLauncher.RECHARGE_TICKS_PER_GAME_TICK);
            // The cast is safe because the value was capped at 1200; for example, 1000 units plus
            // a long absence still lands on 1200.
            chargeTicks = (int) refilled;
            lastGameTime = now;
        }
    }

    public static boolean tryConsume() {
        if (chargeTicks < CHARGE_PER_ATTACK) {
            return false;
        }
        chargeTicks -= CHARGE_PER_ATTACK;
        return true;
    }

    public static float fillRatio() {
        return Math.max(0.0F, Math.min(1.0F, chargeTicks / (float) FULL_CHARGE_TICKS));
    }

    public static int readyCharges() {
        // Integer division rounds down, so 1199 units gives 2 ready charges.
        return chargeTicks / CHARGE_PER_ATTACK;
    }

    private static void reset() {
        chargeTicks = FULL_CHARGE_TICKS;
        lastGameTime = Long.MIN_VALUE;
        playerRef = null;
    }
}
