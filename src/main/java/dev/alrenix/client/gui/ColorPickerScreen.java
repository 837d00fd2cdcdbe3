package dev.alrenix.client.gui;

import dev.alrenix.config.AlreNixConfig;

import java.util.function.Consumer;
import java.util.regex.Pattern;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * Edits one colour as hex text with a preview swatch. Only Done hands a colour back, and only a
 * valid one, so the caller's value never holds text that is not a colour.
 */
public final class ColorPickerScreen extends Screen {
    private static final int PANEL_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    private static final int ROW_STEP = 24;
    private static final int SWATCH_SIZE = 20;
    /** Room for a leading '#' and six digits. */
    private static final int MAX_HEX_LENGTH = 7;
    private static final Pattern HEX_INPUT = Pattern.compile("#?[0-9A-Fa-f]{6}");

    private final Screen parent;
    private final String initialHex;
    private final Consumer<String> onPick;
    private final boolean normalHudColor;
    private EditBox hexField;
    private int swatchX;
    private int swatchY;

    public ColorPickerScreen(Screen parent, String initialHex, Consumer<String> onPick, boolean normalHudColor) {
        super(Component.translatable("alrenix.configuration.colorPicker"));
        this.parent = parent;
        this.initialHex = initialHex;
        this.onPick = onPick;
        this.normalHudColor = normalHudColor;
    }

    @Override
    protected void init() {
        int left = this.width / 2 - PANEL_WIDTH / 2;
        int firstRow = Math.max(36, this.height / 2 - 50);
        // A rebuild after a resize keeps what was typed instead of going back to the start value.
        String text = this.hexField == null ? AlreNixConfig.normalizeRgbHex(this.initialHex) : this.hexField.getValue();
        this.hexField = new EditBox(this.font, left, firstRow, PANEL_WIDTH - SWATCH_SIZE - 4, BUTTON_HEIGHT,
                Component.translatable("alrenix.configuration.hex"));
        this.hexField.setMaxLength(MAX_HEX_LENGTH);
        this.hexField.setValue(text);
        this.addRenderableWidget(this.hexField);
        this.setFocused(this.hexField);
        this.swatchX = left + PANEL_WIDTH - SWATCH_SIZE;
        this.swatchY = firstRow;

        int row = firstRow + ROW_STEP;
        // Rainbow only applies to the normal HUD colour, so only its picker offers it. Both write
        // the config at once, like the settings screen's own widgets.
        if (this.normalHudColor) {
            this.addRenderableWidget(Button.builder(AlreNixSettingsScreen.booleanLabel("alrenix.configuration.rainbowNormalHud", AlreNixConfig.RAINBOW_NORMAL_HUD.get()), button -> {
                boolean next = !AlreNixConfig.RAINBOW_NORMAL_HUD.get();
                AlreNixConfig.RAINBOW_NORMAL_HUD.set(next);
                button.setMessage(AlreNixSettingsScreen.booleanLabel("alrenix.configuration.rainbowNormalHud", next));
            }).bounds(left, row, PANEL_WIDTH, BUTTON_HEIGHT).build());
            this.addRenderableWidget(new AlreNixSettingsScreen.IntConfigSlider(left, row + ROW_STEP, PANEL_WIDTH, BUTTON_HEIGHT,
                    "alrenix.configuration.rainbowCycleSeconds", 1, 60, AlreNixConfig.RAINBOW_CYCLE_SECONDS, false));
            row += 2 * ROW_STEP;
        }

        int halfWidth = PANEL_WIDTH / 2 - 2;
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> this.pick())
                .bounds(left, row + 8, halfWidth, BUTTON_HEIGHT).build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> this.onClose())
                .bounds(left + PANEL_WIDTH - halfWidth, row + 8, halfWidth, BUTTON_HEIGHT).build());
    }

    /**
     * Anything but six hex digits, with or without '#', keeps the screen open and changes
     * nothing.
     */
    private void pick() {
        String hex = this.typedHex();
        if (hex == null) {
            return;
        }
        this.onPick.accept(hex);
        this.minecraft.setScreen(this.parent);
    }

    /**
     * The normalized hex of the text in the box, or null while it is not six hex digits.
     */
    private @Nullable String typedHex() {
        String typed = this.hexField.getValue().trim();
        return HEX_INPUT.matcher(typed).matches() ? AlreNixConfig.normalizeRgbHex(typed) : null;
    }

    /**
     * Cancel and Escape both come here and return without a pick.
     */
    @Override
    public void onClose() {
        this.minecraft.setScreen(this.parent);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0x88000000);
        // The base render draws its own background, so the title and swatch come after it.
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 14, 0xFFFFFFFF);
        // The swatch frame is always drawn; it is filled only while the text is a valid colour.
        graphics.fill(this.swatchX, this.swatchY, this.swatchX + SWATCH_SIZE, this.swatchY + SWATCH_SIZE, 0xFFA0A0A0);
        String hex = this.typedHex();
        if (hex != null) {
            int rgb = Integer.parseInt(hex, 16);
            graphics.fill(this.swatchX + 1, this.swatchY + 1, this.swatchX + SWATCH_SIZE - 1, this.swatchY + SWATCH_SIZE - 1, 0xFF000000 | rgb);
        }
    }
}
