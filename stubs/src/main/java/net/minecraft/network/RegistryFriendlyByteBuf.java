// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growable byte buffer read from the front.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readerIndex;

    public void writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length is a fixed four-byte int here, where the game writes a VarInt.
        written.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
        written.writeBytes(bytes);
    }

    public String readUtf() {
        byte[] all = written.toByteArray();
        int length = ByteBuffer.wrap(all, readerIndex, 4).getInt();
        String text = new String(all, readerIndex + 4, length, StandardCharsets.UTF_8);
        readerIndex += 4 + length;
        return text;
    }

    public int readableBytes() {
        return written.size() - readerIndex;
    }
}
