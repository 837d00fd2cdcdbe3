// Stand-in for Minecraft's client: player, level, screen, font, options, window, HUD layers, and the single-player link.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final int CROSSHAIR_COLOR = 0xFFFFFFFF;
    private static Minecraft instance;

    public final Font font = new Font();
    public final Options options = new Options();
    /** HUD layers, bottom first; the vanilla crosshair is the only built-in one. */
    public final Map<Identifier, GuiLayer> guiLayers = new LinkedHashMap<>();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    /** The single-player link: the integrated server's level and this client's player there. */
    public ServerLevel serverLevel;
    public ServerPlayer serverPlayer;
    private final Window window = new Window(854, 480);
    private final DeltaTracker deltaTracker = new DeltaTracker();

    private Minecraft() {
        guiLayers.put(VanillaGuiLayers.CROSSHAIR, (graphics, delta) -> {
            int cx = window.getGuiScaledWidth() / 2;
            int cy = window.getGuiScaledHeight() / 2;
            graphics.fill(cx - 4, cy, cx + 5, cy + 1, CROSSHAIR_COLOR);
            graphics.fill(cx, cy - 4, cx + 1, cy + 5, CROSSHAIR_COLOR);
        });
    }

    public static synchronized Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    public boolean isEnforceUnicode() {
        return false;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** Holds the key down and clicks every registered key mapping bound to it. */
    public void pressKey(int key) {
        window.setKeyHeld(key, true);
        options.keyMappings.stream().filter(mapping -> mapping.getKey() == key).forEach(KeyMapping::click);
    }

    public void releaseKey(int key) {
        window.setKeyHeld(key, false);
    }

    /**
     * One game tick: the client player moves, its server twin takes its position, rotation and
     * equipment, the server level ticks, then client tick listeners run.
     */
    public void tick() {
        if (player != null && serverPlayer != null) {
            player.tick();
            serverPlayer.setPos(player.position());
            serverPlayer.setXRot(player.getXRot());
            serverPlayer.setYRot(player.getYRot());
            serverPlayer.experienceLevel = player.experienceLevel;
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                serverPlayer.setItemSlot(slot, player.getItemBySlot(slot));
            }
        }
        if (serverLevel != null) {
            serverLevel.tick();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Draws each HUD layer that no RenderGuiLayerEvent.Pre listener cancels, then the open screen. */
    public void renderGui(GuiGraphics graphics) {
        for (Map.Entry<Identifier, GuiLayer> layer : guiLayers.entrySet()) {
            if (!NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer.getKey())).isCanceled()) {
                layer.getValue().render(graphics, deltaTracker);
            }
        }
        if (screen != null) {
            screen.render(graphics, -1, -1, deltaTracker.getGameTimeDeltaPartialTick(false));
        }
    }
}
