/*
 * Drives the colour picker through the settings screen by clicking widgets by their labels and
 * typing keys, then checks what reaches the config and the saved file. Each test starts in a new
 * world, and tests that change config values set them back at their end so that later tests see
 * the defaults.
 */
package dev.alrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.StandInGame.MC;
import static standin.StandInGame.click;
import static standin.StandInGame.labels;
import static standin.StandInGame.type;

import java.util.List;

import dev.alrenix.client.gui.AlreNixSettingsScreen;
import dev.alrenix.client.gui.ColorPickerScreen;
import dev.alrenix.config.AlreNixConfig;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ColorPickerTest extends InGameTest {
    /**
     * Seven backspaces match the picker's seven-character limit, so the box is empty before the
     * new text goes in, whatever it held.
     */
    private static void retype(String text) {
        for (int i = 0; i < 7; i++) {
            MC.screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE);
        }
        type(text);
    }

    @Test
    void pickedColourShowsOnTheSettingsButtonAndInTheSavedFile() throws Exception {
        SettingsScreenTest.openSettings();
        click("Warning Color");
        // Lower case with a leading '#': the button label shows it upper-cased with '#', while the
        // file stores it with no '#'.
        retype("#12ab34");
        click("Done");
        assertInstanceOf(AlreNixSettingsScreen.class, MC.screen);
        assertTrue(labels().contains("Warning Color: #12AB34"));
        click("Done");
        assertTrue(SettingsScreenTest.config().contains("warningColor = \"12AB34\""));
        // Setting the default back and saving keeps the picked colour out of the file that later
        // tests read.
        AlreNixConfig.WARNING_COLOR.set("FFFF3F");
        AlreNixConfig.SPEC.save();
    }

    @Test
    void badHexIsRefusedAndCancelOrEscapeChangeNothing() {
        SettingsScreenTest.openSettings();
        click("Alert Color");
        // Only the normal colour's picker adds the rainbow controls, so the alert picker shows
        // just these three.
        assertEquals(List.of("Hex Color", "Done", "Cancel"), labels());
        // The 'g' is not a hex digit, so Done leaves the picker open.
        retype("12ab3g");
        click("Done");
        assertInstanceOf(ColorPickerScreen.class, MC.screen);
        // This valid colour must be dropped by Cancel, and the next one by Escape.
        retype("123456");
        click("Cancel");
        click("Alert Color");
        retype("654321");
        MC.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(AlreNixSettingsScreen.class, MC.screen);
        // Still the default after both exits.
        assertEquals("FF3F3F", AlreNixConfig.ALERT_COLOR.get());
    }

    @Test
    void normalColourPickerTurnsOnARainbowThatCyclesTheNormalColour() throws InterruptedException {
        SettingsScreenTest.openSettings();
        click("Normal Color");
        // The Rainbow button writes the config at once, with no Done.
        click("Rainbow");
        try {
            assertTrue(AlreNixConfig.RAINBOW_NORMAL_HUD.get());
            // With a one-second cycle, 300 ms moves the hue about 0.3 of the way round, so the two
            // colours differ.
            AlreNixConfig.RAINBOW_CYCLE_SECONDS.set(1);
            int before = AlreNixConfig.normalColor();
            Thread.sleep(300);
            int after = AlreNixConfig.normalColor();
            assertNotEquals(before, after);
            for (int color : new int[] {before, after}) {
                // At full saturation and brightness the largest channel is 255 and the smallest is
                // 0, with alpha 0xFF.
                int max = Math.max(color >> 16 & 0xFF, Math.max(color >> 8 & 0xFF, color & 0xFF));
                int min = Math.min(color >> 16 & 0xFF, Math.min(color >> 8 & 0xFF, color & 0xFF));
                assertEquals(List.of(0xFF, 255, 0), List.of(color >>> 24, max, min));
            }
        } finally {
            // The finally block restores both values even when an assertion fails.
            AlreNixConfig.RAINBOW_NORMAL_HUD.set(false);
            AlreNixConfig.RAINBOW_CYCLE_SECONDS.set(12);
        }
        // With rainbow off, the stored default 99FFB2 comes back as opaque.
        assertEquals(0xFF99FFB2, AlreNixConfig.normalColor());
    }

    @Test
    void normalizeRgbHexTakesSixHexDigitsOnly() {
        // Spaces and one '#' are dropped and the digits are upper-cased.
        assertEquals("A1B2C3", AlreNixConfig.normalizeRgbHex("  #a1b2c3 "));
        // A doubled '#' still leaves one '#' after stripping; five or seven digits, a 'g', empty
        // text and null each give FFFFFF.
        for (String bad : new String[] {"##a1b2c3", "a1b2c", "a1b2c3d", "g1b2c3", "", null}) {
            assertEquals("FFFFFF", AlreNixConfig.normalizeRgbHex(bad), bad);
        }
    }
}
