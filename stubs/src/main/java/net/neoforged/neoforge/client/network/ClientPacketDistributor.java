// Stand-in for NeoForge's ClientPacketDistributor: in single player the payload crosses its codec to the server twin.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.serverbound(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to the server");
        }
        deliver(registration, payload);
    }

    private static <T> void deliver(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        @SuppressWarnings("unchecked")
        T sent = (T) payload;
        registration.codec().encode(buffer, sent);
        T received = registration.codec().decode(buffer);
        // Calls the server handler at once, on this thread, with the single-player server player;
        // NeoForge instead sends the payload over the connection for the server to handle.
        registration.handler().handle(received, () -> Minecraft.getInstance().serverPlayer);
    }
}
