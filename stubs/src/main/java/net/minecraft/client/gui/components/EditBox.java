// Stand-in for Minecraft's EditBox: a one-line text field that takes typed characters and backspace.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private static final int BORDER = 0xFFA0A0A0;
    private static final int BACKGROUND = 0xFF000000;
    private static final int TEXT = 0xFFE0E0E0;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder = ignored -> { };

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        responder.accept(this.value);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    /**
     * Characters are always appended at the end; the game's field inserts at its cursor and needs
     * focus first.
     */
    @Override
    public boolean charTyped(char typed) {
        if (value.length() >= maxLength || Character.isISOControl(typed)) {
            return false;
        }
        setValue(value + typed);
        return true;
    }

    /**
     * Only backspace is handled, dropping the last character; the game's field also handles
     * delete, arrows, selection and clipboard keys.
     */
    @Override
    public boolean keyPressed(int key) {
        if (key != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) {
            return false;
        }
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX(), getY(), getX() + width, getY() + height, BORDER);
        graphics.fill(getX() + 1, getY() + 1, getX() + width - 1, getY() + height - 1, BACKGROUND);
        graphics.drawString(font, value, getX() + 4, getY() + (height - 8) / 2, TEXT, true);
    }
}
