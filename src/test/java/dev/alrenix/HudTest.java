package dev.alrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.StandInGame.MC;

import java.awt.image.BufferedImage;

import dev.alrenix.config.AlreNixConfig;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

import standin.StandInGame;

class HudTest extends InGameTest {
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

    private static boolean crosshairCancelled() {
        return NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(VanillaGuiLayers.CROSSHAIR)).isCanceled();
    }

    @Test
    void hudDrawsOnlyWithTheHelmetAndThenHidesTheVanillaCrosshair() {
        StandInGame.tick(1);
        assertTrue(pixelsOf(AlreNixConfig.normalColor()) > 1_000);
        assertEquals(0, pixelsOf(0xFFFFFFFF));
        assertTrue(crosshairCancelled());
        assertFalse(NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(Identifier.withDefaultNamespace("hotbar"))).isCanceled());

        MC.player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        assertEquals(0, pixelsOf(AlreNixConfig.normalColor()));
        assertTrue(pixelsOf(0xFFFFFFFF) > 0);
        assertFalse(crosshairCancelled());
    }
}
