/*
 * Opens the mod's settings screen through the config-screen factory found on StandInGame.container
 * and works its widgets by their labels. One test changes three settings, presses Done and reads
 * the saved client config file, then resets and saves again. The other renders frames and looks
 * for pure white pixels and the colour swatch's pixel.
 */
package dev.alrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.StandInGame.MC;
import static standin.StandInGame.click;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import dev.alrenix.config.AlreNixConfig;

import net.minecraft.client.gui.components.AbstractWidget;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

import standin.StandInGame;

class SettingsScreenTest extends InGameTest {
    static void openSettings() {
        MC.setScreen(StandInGame.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(StandInGame.container, null));
    }

    static String config() throws IOException {
        // The path is relative to the working directory, so the tests must run from the directory
        // that holds target.
        return Files.readString(Path.of("target", "test-run", "config", "alrenix-client.toml"));
    }

    @Test
    void doneSavesWhatTheWidgetsChangedAndResetRestoresTheDefaults() throws IOException {
        openSettings();
        click("HUD Template");
        assertTrue(MC.screen.children().get(0).getMessage().getString().endsWith("TYPE_B"));
        AbstractWidget thickness = StandInGame.widget("Line Thickness");
        // A click one pixel inside the right edge lies past the handle's last position, so the
        // slider clamps to its end, which the file shows as lineThickness = 6.
        MC.screen.mouseClicked(thickness.getX() + thickness.getWidth() - 1, thickness.getY() + 1);
        click("Status");
        click("Done");
        assertNull(MC.screen);
        assertTrue(config().contains("hudTemplate = \"TYPE_B\""));
        assertTrue(config().contains("lineThickness = 6"));
        assertTrue(config().contains("showStatus = false"));

        openSettings();
        click("Reset");
        click("Done");
        // The template is checked through the config value itself, while the other two defaults
        // are read back from the saved file.
        assertEquals(AlreNixConfig.HudTemplate.MIGRANT, AlreNixConfig.HUD_TEMPLATE.get());
        assertTrue(config().contains("lineThickness = 1"));
        assertTrue(config().contains("showStatus = true"));
    }

    /** The host draws a screen's background in its base render, so pure white shows only when drawn after it. */
    @Test
    void titlesAndSwatchAreDrawnOverTheHostBackground() {
        // Frame pixels are window pixels, so each GUI coordinate is multiplied by this integer
        // scale before a pixel is read.
        int scale = (int) MC.getWindow().getGuiScale();
        openSettings();
        assertTrue(whiteInTitleRow(StandInGame.renderFrame().image(), scale));
        click("Normal Color");
        BufferedImage frame = StandInGame.renderFrame().image();
        assertTrue(whiteInTitleRow(frame, scale));
        AbstractWidget hex = StandInGame.widget("Hex Color");
        // The sample point lies 14 units right of the Hex Color field's end and 10 below its top.
        // Its pixel must equal the configured hex colour with full alpha added.
        assertEquals(0xFF000000 | Integer.parseInt(AlreNixConfig.NORMAL_COLOR.get(), 16),
                frame.getRGB((hex.getX() + hex.getWidth() + 14) * scale, (hex.getY() + 10) * scale));
    }

    private static boolean whiteInTitleRow(BufferedImage frame, int scale) {
        // Rows 14 to 21 in GUI units, times the scale, are searched across the full frame width.
        // Any pixel exactly 0xFFFFFFFF counts.
        for (int y = 14 * scale; y < 22 * scale; y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                if (frame.getRGB(x, y) == 0xFFFFFFFF) {
                    return true;
                }
            }
        }
        return false;
    }
}
