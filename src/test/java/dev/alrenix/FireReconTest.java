/*
 * Checks recon probe firing from the helmet through the R key, the client's charge meter and the
 * server's own charge in ReconLauncher. Launches are counted by the sounds recorded on the server
 * level, since each launch plays one. Each test starts in a new world with the helmet on.
 */
package dev.alrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.StandInGame.MC;
import static standin.StandInGame.press;
import static standin.StandInGame.tick;

import dev.alrenix.client.ReconChargeTracker;
import dev.alrenix.recon.ReconLauncher;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class FireReconTest extends InGameTest {
    @Test
    void rWithTheHelmetLaunchesAProbeOnTheServer() {
        press(GLFW.GLFW_KEY_R);
        // These ticks carry the key press to the server, which spawns the probe.
        tick(3);
        assertEquals(1, probes().size());
        assertTrue(probes().get(0).isEnabled());
        assertTrue(MC.serverLevel.sounds.get(0).startsWith("minecraft:entity.arrow.shoot"));

        // Without the helmet, R launches nothing, so the sound count stays at one.
        MC.player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        press(GLFW.GLFW_KEY_R);
        tick(3);
        assertEquals(1, MC.serverLevel.sounds.size());
    }

    /** Every launch plays one sound, so sounds count launches even after old probes are discarded. */
    @Test
    void clientMeterHoldsThreeShotsAndRefillsTwoAGameTick() {
        tick(1);
        // Four presses against a three-shot meter: the fourth is refused, so three sounds follow.
        for (int i = 0; i < 4; i++) {
            press(GLFW.GLFW_KEY_R);
        }
        tick(1);
        assertEquals(3, MC.serverLevel.sounds.size());
        // After 1 + 199 ticks no charge is back yet; the 201st tick brings the first one.
        tick(199);
        assertEquals(0, ReconChargeTracker.readyCharges());
        tick(1);
        assertEquals(1, ReconChargeTracker.readyCharges());
        // The refilled charge fires a fourth probe.
        press(GLFW.GLFW_KEY_R);
        tick(1);
        assertEquals(4, MC.serverLevel.sounds.size());
    }

    @Test
    void clientMeterRestartsItsClockWhenGameTimeGoesBack() {
        tick(50);
        for (int i = 0; i < 3; i++) {
            press(GLFW.GLFW_KEY_R);
        }
        tick(1);
        assertEquals(0, ReconChargeTracker.readyCharges());
        // A new level at time 0 under the same player: the first tick only takes the new time.
        MC.serverLevel = new ServerLevel();
        MC.level = new ClientLevel(MC.serverLevel);
        // The first of these 200 ticks only records the new time, so none are ready until the
        // 201st tick.
        tick(200);
        assertEquals(0, ReconChargeTracker.readyCharges());
        tick(1);
        assertEquals(1, ReconChargeTracker.readyCharges());
    }

    @Test
    void serverChargeAllowsTwentyTicksOfGraceAndNeverGoesBelowZero() {
        tick(1);
        for (int i = 0; i < 3; i++) {
            // The server lets three shots through and refuses the fourth.
            assertTrue(ReconLauncher.tryFireFromHelmet(MC.serverPlayer));
        }
        assertFalse(ReconLauncher.tryFireFromHelmet(MC.serverPlayer));
        // Refused after 189 server ticks; the 190th tick brings one shot back.
        serverTicks(189);
        assertFalse(ReconLauncher.tryFireFromHelmet(MC.serverPlayer));
        serverTicks(1);
        assertTrue(ReconLauncher.tryFireFromHelmet(MC.serverPlayer));
        // Another 190 ticks give another shot.
        serverTicks(190);
        assertTrue(ReconLauncher.tryFireFromHelmet(MC.serverPlayer));

        // With the helmet off, even 600 ticks of refill give no shot.
        MC.serverPlayer.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        serverTicks(600);
        assertFalse(ReconLauncher.tryFireFromHelmet(MC.serverPlayer));
    }

    /**
     * Ticks only the server level, so the server charge is tested apart from the client meter.
     */
    private static void serverTicks(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MC.serverLevel.tick();
        }
    }
}
