// Stand-in for Minecraft's AbstractWidget: a labelled rectangle that draws itself and takes the host's input.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private static final int FRAME = 0xFFA0A0A0;
    private static final int FACE = 0xFF404040;
    private static final int TEXT = 0xFFFFFFFF;

    private final int x;
    private final int y;
    protected final int width;
    protected final int height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /**
     * Only the bounds are tested here; the game's widget also requires it to be active and
     * visible, which this stub has no flags for.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void onClick(double mouseX, double mouseY) {
    }

    public boolean keyPressed(int key) {
        return false;
    }

    public boolean charTyped(char typed) {
        return false;
    }

    /** A framed face with the centred label; subclasses draw on top of it. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(x, y, x + width, y + height, FRAME);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, FACE);
        graphics.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, TEXT);
    }
}
