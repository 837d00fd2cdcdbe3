/*
 * Client-only wiring: registers two key mappings (R fires recon, N controls the route) under a mod
 * category, a renderer for the recon entity, a HUD layer drawn above all others, and the settings
 * screen factory. Every client tick first advances ReconChargeTracker. Key presses are turned into
 * actions only while the helmet is worn and no screen is open. Firing sends a payload to the
 * server only when the local charge allows it. The route key toggles or, with Ctrl, resets the
 * single RouteTracker that both the tick handler and the HUD layer read.
 */
package dev.alrenix.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.alrenix.AlreNix;
import dev.alrenix.client.gui.AlreNixSettingsScreen;
import dev.alrenix.network.FireReconPayload;
import dev.alrenix.registry.ModEntities;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

/**
 * Loaded only on the physical client, next to the common AlreNix entry point.
 */
@Mod(value = AlreNix.MODID, dist = Dist.CLIENT)
public final class AlreNixClient {
    /**
     * A single static instance, so the HUD lambda draws exactly the route that clientTick updates.
     */
    private static final RouteTracker ROUTE_TRACKER = new RouteTracker();
    private static final KeyMapping.Category ALRENIX_CATEGORY =
            new KeyMapping.Category(Identifier.fromNamespaceAndPath(AlreNix.MODID, "controls"));
    private static final KeyMapping FIRE_RECON_KEY =
            new KeyMapping("key.alrenix.fire_recon", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, ALRENIX_CATEGORY);
    private static final KeyMapping ROUTE_KEY =
            new KeyMapping("key.alrenix.route", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_N, ALRENIX_CATEGORY);

    public AlreNixClient(ModContainer modContainer, IEventBus modBus) {
        modBus.addListener(this::registerKeyMappings);
        modBus.addListener(this::registerRenderers);
        modBus.addListener(this::registerGuiLayers);
        NeoForge.EVENT_BUS.addListener(this::clientTick);
        NeoForge.EVENT_BUS.addListener(this::suppressVanillaCrosshair);
        modContainer.registerExtensionPoint(IConfigScreenFactory.class,
                (container, parent) -> new AlreNixSettingsScreen(parent));
    }

    private void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.registerCategory(ALRENIX_CATEGORY);
        event.register(FIRE_RECON_KEY);
        event.register(ROUTE_KEY);
    }

    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The recon entity is drawn as its item sprite at 0.75 scale, with full brightness.
        event.registerEntityRenderer(ModEntities.RECON.get(), context -> new ThrownItemRenderer<>(context, 0.75F, true));
    }

    private void registerGuiLayers(RegisterGuiLayersEvent event) {
        event.registerAboveAll(
                Identifier.fromNamespaceAndPath(AlreNix.MODID, "hud"),
                (graphics, deltaTracker) -> HudRenderer.render(graphics, deltaTracker, ROUTE_TRACKER)
        );
    }

    /**
     * Only the vanilla crosshair layer is cancelled, and only while the helmet is worn; all other
     * layers render normally.
     */
    private void suppressVanillaCrosshair(RenderGuiLayerEvent.Pre event) {
        if (!HudActivation.isActive(Minecraft.getInstance().player)) {
            return;
        }
        if (VanillaGuiLayers.CROSSHAIR.equals(event.getName())) {
            event.setCanceled(true);
        }
    }

    private void clientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Ticked before any early return, so charge keeps refilling while inactive and resets when
        // there is no player.
        ReconChargeTracker.tick(minecraft);
        if (minecraft.player == null || minecraft.level == null) {
            // Clicks are discarded here; otherwise presses queued while inactive would all fire at
            // once when the HUD activates.
            drainInactiveKeyPresses();
            return;
        }
        if (!HudActivation.isActive(minecraft.player)) {
            drainInactiveKeyPresses();
            return;
        }
        // With a screen open the keys are ignored, but the route keeps recording so the path has
        // no gap.
        if (minecraft.screen != null) {
            drainInactiveKeyPresses();
            ROUTE_TRACKER.tick(minecraft.level, minecraft.player);
            return;
        }

        // Each queued click tries to spend charge locally, and only successful attempts reach the
        // server. For example, three clicks with two ready charges send two packets.
        while (FIRE_RECON_KEY.consumeClick()) {
            if (ReconChargeTracker.tryConsume()) {
                ClientPacketDistributor.sendToServer(FireReconPayload.INSTANCE);
            }
        }

        while (ROUTE_KEY.consumeClick()) {
            // Ctrl+N clears the route without changing its visibility; plain N flips visibility.
            if (isControlDown(minecraft)) {
                ROUTE_TRACKER.reset(minecraft.player);
                minecraft.player.displayClientMessage(Component.translatable("message.alrenix.route_reset"), false);
            } else {
                ROUTE_TRACKER.toggle(minecraft.player);
                minecraft.player.displayClientMessage(Component.translatable(ROUTE_TRACKER.isVisible()
                        ? "message.alrenix.route_visible"
                        : "message.alrenix.route_hidden"), false);
            }
        }
        // Runs after key handling, so a toggle or reset made this tick already affects the
        // tracking step.
        ROUTE_TRACKER.tick(minecraft.level, minecraft.player);
    }

    /**
     * The loop bodies are empty on purpose: consumeClick itself decrements the pending click count
     * until none remain.
     */
    private static void drainInactiveKeyPresses() {
        while (FIRE_RECON_KEY.consumeClick()) {
        }
        while (ROUTE_KEY.consumeClick()) {
        }
    }

    /**
     * Either Control key counts.
     */
    private static boolean isControlDown(Minecraft minecraft) {
        return InputConstants.isKeyDown(minecraft.getWindow(), InputConstants.KEY_LCONTROL)
                || InputConstants.isKeyDown(minecraft.getWindow(), InputConstants.KEY_RCONTROL);
    }
}
