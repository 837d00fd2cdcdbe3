package dev.alrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.StandInGame.MC;
import static standin.StandInGame.click;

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
        return Files.readString(Path.of("target", "test-run", "config", "alrenix-client.toml"));
    }

    @Test
    void doneSavesWhatTheWidgetsChangedAndResetRestoresTheDefaults() throws IOException {
        openSettings();
        click("HUD Template");
        assertTrue(MC.screen.children().get(0).getMessage().getString().endsWith("TYPE_B"));
        AbstractWidget thickness = StandInGame.widget("Line Thickness");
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
        assertEquals(AlreNixConfig.HudTemplate.MIGRANT, AlreNixConfig.HUD_TEMPLATE.get());
        assertTrue(config().contains("lineThickness = 1"));
        assertTrue(config().contains("showStatus = true"));
    }
}
