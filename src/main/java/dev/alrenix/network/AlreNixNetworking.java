/*
 * Registers one client-to-server payload, the fire-recon signal, and passes each one received to
 * the recon launcher for the sending player, which decides whether a shot actually fires.
 */
package dev.alrenix.network;

import dev.alrenix.recon.ReconLauncher;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class AlreNixNetworking {

    private AlreNixNetworking() {
    }

    public static void register(final RegisterPayloadHandlersEvent event) {
        // Payloads registered here are grouped under version string "1", which both sides compare.
        final PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(FireReconPayload.TYPE, FireReconPayload.STREAM_CODEC, AlreNixNetworking::handleFireRecon);
    }

    private static void handleFireRecon(final FireReconPayload payload, final IPayloadContext context) {
        // The payload is ignored when the context does not hold a server-side player.
        if (context.player() instanceof ServerPlayer serverPlayer) {
            ReconLauncher.tryFireFromHelmet(serverPlayer);
        }
    }
}
