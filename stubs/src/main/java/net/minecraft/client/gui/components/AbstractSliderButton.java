// Stand-in for Minecraft's AbstractSliderButton: a click sets the 0 to 1 position from where it lands.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public abstract class AbstractSliderButton extends AbstractWidget {
    private static final int HANDLE_WIDTH = 8;
    private static final int HANDLE = 0xFFFFFFFF;

    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    public void onClick(double mouseX, double mouseY) {
        value = Mth.clamp((mouseX - (getX() + HANDLE_WIDTH / 2.0D)) / (width - HANDLE_WIDTH), 0.0D, 1.0D);
        // applyValue runs on every click here, even when the value is unchanged, whereas
        // Minecraft's slider applies only a changed value.
        applyValue();
        updateMessage();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        int handleX = getX() + (int) Math.round(value * (width - HANDLE_WIDTH));
        graphics.fill(handleX, getY(), handleX + HANDLE_WIDTH, getY() + 2, HANDLE);
        graphics.fill(handleX, getY() + height - 2, handleX + HANDLE_WIDTH, getY() + height, HANDLE);
    }
}
