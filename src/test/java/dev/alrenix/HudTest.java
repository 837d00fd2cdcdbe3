/*
 * Renders HUD frames and checks them by counting pixels of one colour or by hashing whole frames.
 * The tests cover three things: the HUD draws only with the helmet on and hides the vanilla
 * crosshair, each template and reticle style pair gives its own frame, and elytra flight changes
 * the frame.
 */
package dev.alrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.StandInGame.MC;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import dev.alrenix.config.AlreNixConfig;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

import standin.StandInGame;

class HudTest extends InGameTest {
    /**
     * Counts exact ARGB matches over the whole frame, so only opaque pixels of that colour are
     * counted.
     */
    private static int pixelsOf(int color) {
        BufferedImage frame = StandInGame.renderFrame().image();
        int count = 0;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                count += frame.getRGB(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Posts the crosshair's pre-layer event; if the event comes back cancelled, the HUD is hiding
     * the crosshair.
     */
    private static boolean crosshairCancelled() {
        return NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(VanillaGuiLayers.CROSSHAIR)).isCanceled();
    }

    @Test
    void hudDrawsOnlyWithTheHelmetAndThenHidesTheVanillaCrosshair() {
        StandInGame.tick(1);
        // Over a thousand normal-colour pixels and no pure white ones: the HUD draws and the
        // crosshair does not.
        assertTrue(pixelsOf(AlreNixConfig.normalColor()) > 1_000);
        assertEquals(0, pixelsOf(0xFFFFFFFF));
        assertTrue(crosshairCancelled());
        // Other layers, such as the hotbar, are not cancelled.
        assertFalse(NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(Identifier.withDefaultNamespace("hotbar"))).isCanceled());

        // With the helmet off, no HUD pixels are drawn, white pixels appear and the crosshair is
        // not cancelled.
        MC.player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        assertEquals(0, pixelsOf(AlreNixConfig.normalColor()));
        assertTrue(pixelsOf(0xFFFFFFFF) > 0);
        assertFalse(crosshairCancelled());
    }

    private static int frameHash() {
        BufferedImage frame = StandInGame.renderFrame().image();
        // Hashes every pixel, so a drawing difference almost always gives a different number.
        return Arrays.hashCode(frame.getRGB(0, 0, frame.getWidth(), frame.getHeight(), null, 0, frame.getWidth()));
    }

    @Test
    void bothTemplatesWithEachReticleStyleDrawTheirOwnFrames() {
        StandInGame.tick(1);
        Set<Integer> frames = new HashSet<>();
        try {
            for (AlreNixConfig.HudTemplate template : AlreNixConfig.HudTemplate.values()) {
                for (AlreNixConfig.CenterHudStyle style : AlreNixConfig.CenterHudStyle.values()) {
                    // Two templates times two styles give four frames.
                    AlreNixConfig.HUD_TEMPLATE.set(template);
                    AlreNixConfig.CENTER_HUD_STYLE.set(style);
                    frames.add(frameHash());
                }
            }
        } finally {
            // Defaults are restored even if rendering throws.
            AlreNixConfig.HUD_TEMPLATE.set(AlreNixConfig.HudTemplate.MIGRANT);
            AlreNixConfig.CENTER_HUD_STYLE.set(AlreNixConfig.CenterHudStyle.MODERN);
        }
        // Four distinct hashes mean no two combinations draw the same frame.
        assertEquals(4, frames.size());
    }

    /** Flies sideways to the look for ten ticks, put back in place before each frame. */
    private static int frameAfterTurning(boolean fallFlying) {
        MC.player.setFallFlying(fallFlying);
        // This velocity is the same in both runs, so only the fall-flying flag differs between
        // them.
        MC.player.setDeltaMovement(new Vec3(1.0D, 0.0D, 0.5D));
        int frame = 0;
        for (int i = 0; i < 10; i++) {
            StandInGame.tick(1);
            // Resetting the position and the previous x and z keeps the player still, so the frame
            // does not change through moving.
            MC.player.setPos(0.5D, 64.0D, 0.5D);
            MC.player.xo = 0.5D;
            MC.player.zo = 0.5D;
            frame = frameHash();
        }
        return frame;
    }

    @Test
    void elytraFlightRollsTheHudIntoTheTurn() {
        // Turning changes the frame only while fall flying, through the roll.
        assertNotEquals(frameAfterTurning(false), frameAfterTurning(true));
    }
}
