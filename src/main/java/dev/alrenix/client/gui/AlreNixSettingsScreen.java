/*
 * Builds a two-column settings screen over the mod's config values. The left column holds the HUD
 * template and center-style toggles plus four color buttons that open a color picker. The right
 * column holds sliders and on/off toggles. Each widget writes into its config value as soon as it
 * changes, and the config file is saved only in onClose, which the Done button also calls.
 * Changing the center style or resetting rebuilds the whole screen, because init is what decides
 * which widgets exist and what they show.
 */
package dev.alrenix.client.gui;

import dev.alrenix.config.AlreNixConfig;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class AlreNixSettingsScreen extends Screen {
    private static final int MAX_BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    private static final int ROW_STEP = 24;

    private final Screen parent;

    public AlreNixSettingsScreen(Screen parent) {
        super(Component.translatable("alrenix.configuration.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Button width is half the screen minus margins, held between 130 and 200: a width of 480
        // gives (480-24)/2 = 228, capped to 200, while a width of 200 gives 88, raised to 130. The
        // columns sit 4 pixels either side of the center line.
        int buttonWidth = Math.min(MAX_BUTTON_WIDTH, Math.max(130, (this.width - 24) / 2));
        int leftColumn = this.width / 2 - buttonWidth - 4;
        int rightColumn = this.width / 2 + 4;
        // The first row starts 74 pixels above the middle but never above y 36, which keeps it
        // below the title drawn at y 14: a height of 240 gives 46, and a height of 180 gives 16,
        // raised to 36.
        int firstRow = Math.max(36, this.height / 2 - 74);

        this.addRenderableWidget(Button.builder(this.templateLabel(), button -> {
            // Flips between two templates; any value other than MIGRANT becomes MIGRANT.
            AlreNixConfig.HudTemplate next = AlreNixConfig.HUD_TEMPLATE.get() == AlreNixConfig.HudTemplate.MIGRANT
                    ? AlreNixConfig.HudTemplate.TYPE_B
                    : AlreNixConfig.HudTemplate.MIGRANT;
            AlreNixConfig.HUD_TEMPLATE.set(next);
            // Only this button's label depends on the template, so it is relabelled in place
            // rather than rebuilding the screen.
            button.setMessage(this.templateLabel());
        }).bounds(leftColumn, firstRow, buttonWidth, BUTTON_HEIGHT).build());

        this.addRenderableWidget(Button.builder(this.centerStyleLabel(), button -> {
            AlreNixConfig.CenterHudStyle next =
                    AlreNixConfig.CENTER_HUD_STYLE.get() == AlreNixConfig.CenterHudStyle.MODERN
                            ? AlreNixConfig.CenterHudStyle.ORIGINAL_LINES
                            : AlreNixConfig.CenterHudStyle.MODERN;
            AlreNixConfig.CENTER_HUD_STYLE.set(next);
            // The screen is rebuilt because init decides from this style whether the reticle-scale
            // slider exists; relabelling alone would leave that slider missing or stale.
            this.minecraft.setScreen(new AlreNixSettingsScreen(this.parent));
        }).bounds(leftColumn, firstRow + ROW_STEP, buttonWidth, BUTTON_HEIGHT).build());

        // Rows step by 24 pixels from firstRow. Only the normal color passes true as the picker's
        // last argument.
        this.addRenderableWidget(this.colorButton("alrenix.configuration.normalColor", AlreNixConfig.NORMAL_COLOR, leftColumn, firstRow + 48, buttonWidth, true));
        this.addRenderableWidget(this.colorButton("alrenix.configuration.warningColor", AlreNixConfig.WARNING_COLOR, leftColumn, firstRow + 72, buttonWidth, false));
        this.addRenderableWidget(this.colorButton("alrenix.configuration.alertColor", AlreNixConfig.ALERT_COLOR, leftColumn, firstRow + 96, buttonWidth, false));
        this.addRenderableWidget(this.colorButton("alrenix.configuration.markerColor", AlreNixConfig.MARKER_COLOR, leftColumn, firstRow + 120, buttonWidth, false));

        this.addRenderableWidget(new DoubleConfigSlider(rightColumn, firstRow, buttonWidth, BUTTON_HEIGHT,
                "alrenix.configuration.lowGain", 0.0D, 1.0D, AlreNixConfig.LOW_GAIN, 2));
        this.addRenderableWidget(new DoubleConfigSlider(rightColumn, firstRow + ROW_STEP, buttonWidth, BUTTON_HEIGHT,
                "alrenix.configuration.textScale", 0.5D, 1.0D, AlreNixConfig.TEXT_SCALE, 2));
        this.addRenderableWidget(new IntConfigSlider(rightColumn, firstRow + 48, buttonWidth, BUTTON_HEIGHT,
                "alrenix.configuration.lineThickness", 1, 6, AlreNixConfig.LINE_THICKNESS, false));
        // The reticle-scale slider is only added in MODERN style; in any other style that
        // right-hand row stays empty.
        if (AlreNixConfig.CENTER_HUD_STYLE.get() == AlreNixConfig.CenterHudStyle.MODERN) {
            this.addRenderableWidget(new IntConfigSlider(rightColumn, firstRow + 72, buttonWidth, BUTTON_HEIGHT,
                    "alrenix.configuration.centerReticleScale", 100, 250, AlreNixConfig.CENTER_RETICLE_SCALE, true));
        }
        this.addRenderableWidget(Button.builder(booleanLabel("alrenix.configuration.showStatus", AlreNixConfig.SHOW_STATUS.get()), button -> {
            boolean next = !AlreNixConfig.SHOW_STATUS.get();
            AlreNixConfig.SHOW_STATUS.set(next);
            button.setMessage(booleanLabel("alrenix.configuration.showStatus", next));
        }).bounds(rightColumn, firstRow + 96, buttonWidth, BUTTON_HEIGHT).build());
        this.addRenderableWidget(Button.builder(booleanLabel("alrenix.configuration.showSensedBoxes", AlreNixConfig.SHOW_SENSED_BOXES.get()), button -> {
            boolean next = !AlreNixConfig.SHOW_SENSED_BOXES.get();
            AlreNixConfig.SHOW_SENSED_BOXES.set(next);
            button.setMessage(booleanLabel("alrenix.configuration.showSensedBoxes", next));
        }).bounds(rightColumn, firstRow + 120, buttonWidth, BUTTON_HEIGHT).build());

        // The bottom row sits 8 pixels below the last widget row (firstRow + 144) but no lower
        // than 28 pixels above the screen edge: with a height of 240, firstRow is 46, so 198 is
        // used because it is below 212.
        int bottomRow = Math.min(this.height - 28, firstRow + 144 + 8);
        this.addRenderableWidget(Button.builder(Component.translatable("alrenix.configuration.reset"), button -> {
            resetDefaults();
            // Widgets hold the values they were built with, so the screen is rebuilt to show the
            // reset values in every label and slider.
            this.minecraft.setScreen(new AlreNixSettingsScreen(this.parent));
        }).bounds(this.width / 2 - 154, bottomRow, 150, BUTTON_HEIGHT).build());
        // Done goes through onClose so the config is saved before leaving.
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> this.onClose())
                .bounds(this.width / 2 + 4, bottomRow, 150, BUTTON_HEIGHT).build());
    }

    private Button colorButton(String translationKey, ModConfigSpec.ConfigValue<String> value, int x, int y, int width, boolean normalHudColor) {
        // The picker gets this screen as its parent and the value read at click time. Its callback
        // stores the new hex and relabels the captured button, so this screen needs no rebuild
        // when it returns.
        return Button.builder(colorLabel(translationKey, value.get()), button -> this.minecraft.setScreen(new ColorPickerScreen(
                        this,
                        value.get(),
                        newHex -> {
                            value.set(newHex);
                            button.setMessage(colorLabel(translationKey, newHex));
                        },
                        normalHudColor
                )))
                .bounds(x, y, width, BUTTON_HEIGHT)
                .build();
    }

    private Component templateLabel() {
        return Component.translatable("alrenix.configuration.hudTemplate")
                .append(": ")
                .append(AlreNixConfig.HUD_TEMPLATE.get().toString());
    }

    private Component centerStyleLabel() {
        return Component.translatable("alrenix.configuration.centerHudStyle")
                .append(": ")
                .append(AlreNixConfig.CENTER_HUD_STYLE.get().toString());
    }

    /**
     * The stored string is passed through normalizeRgbHex before display after a literal '#'.
     */
    private static Component colorLabel(String translationKey, String value) {
        return Component.translatable(translationKey)
                .append(": #")
                .append(AlreNixConfig.normalizeRgbHex(value));
    }

    /**
     * The On and Off words are plain literals and are not translated, unlike the key in front of
     * them.
     */
    static Component booleanLabel(String translationKey, boolean value) {
        return Component.translatable(translationKey)
                .append(": ")
                .append(value ? "On" : "Off");
    }

    /**
     * Also resets the rainbow settings, which have no widget on this screen. Like every other
     * change here, nothing is written to disk until onClose saves.
     */
    private static void resetDefaults() {
        AlreNixConfig.HUD_TEMPLATE.set(AlreNixConfig.HudTemplate.MIGRANT);
        AlreNixConfig.CENTER_HUD_STYLE.set(AlreNixConfig.CenterHudStyle.MODERN);
        AlreNixConfig.NORMAL_COLOR.set("99FFB2");
        AlreNixConfig.WARNING_COLOR.set("FFFF3F");
        AlreNixConfig.ALERT_COLOR.set("FF3F3F");
        AlreNixConfig.MARKER_COLOR.set("667FFF");
        AlreNixConfig.RAINBOW_NORMAL_HUD.set(false);
        AlreNixConfig.RAINBOW_CYCLE_SECONDS.set(12);
        AlreNixConfig.LOW_GAIN.set(0.3D);
        AlreNixConfig.TEXT_SCALE.set(0.5D);
        AlreNixConfig.LINE_THICKNESS.set(1);
        AlreNixConfig.CENTER_RETICLE_SCALE.set(100);
        AlreNixConfig.SHOW_STATUS.set(true);
        AlreNixConfig.SHOW_SENSED_BOXES.set(true);
    }

    @Override
    public void onClose() {
        // Saving here persists every change made on this screen and in pickers opened from it; the
        // widgets only set values in memory.
        AlreNixConfig.SPEC.save();
        this.minecraft.setScreen(this.parent);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The base render draws its own background before the widgets, so the title comes after
        // it to stay on top.
        graphics.fill(0, 0, this.width, this.height, 0x88000000);
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 14, 0xFFFFFFFF);
    }

    /**
     * Maps the slider's 0 to 1 position onto an integer range [min, max] and writes the rounded
     * result to the config. The percent flag only adds a '%' to the label.
     */
    static final class IntConfigSlider extends AbstractSliderButton {
        private final String translationKey;
        private final int min;
        private final int max;
        private final ModConfigSpec.IntValue config;
        private final boolean percent;

        IntConfigSlider(int x, int y, int width, int height, String translationKey, int min, int max,
                ModConfigSpec.IntValue config, boolean percent) {
            // The base constructor gets an empty message and the stored value turned into a 0 to 1
            // position: 175 on 100..250 gives 75/150 = 0.5.
            super(x, y, width, height, Component.empty(), normalize(config.get(), min, max));
            this.translationKey = translationKey;
            this.min = min;
            this.max = max;
            this.config = config;
            this.percent = percent;
            // The label is built only after the fields are assigned, because updateMessage reads
            // the key, range and percent flag.
            this.updateMessage();
        }

        @Override
        protected void updateMessage() {
            int current = this.currentValue();
            this.setMessage(Component.translatable(this.translationKey)
                    .append(": ")
                    .append(Integer.toString(current))
                    .append(this.percent ? "%" : ""));
        }

        @Override
        protected void applyValue() {
            // Writes the rounded integer, so the config never holds a value between steps.
            this.config.set(this.currentValue());
        }

        private int currentValue() {
            // Position 0.5 on a range of 1..6 gives 1 + 2.5 = 3.5, which rounds to 4. The clamp
            // keeps rounding within the range.
            return Mth.clamp((int) Math.round(this.min + this.value * (this.max - this.min)), this.min, this.max);
        }

        private static double normalize(int value, int min, int max) {
            // Dividing by at least 1 avoids division by zero when min equals max. Clamping puts
            // out-of-range stored values at the nearest end of the slider.
            return Mth.clamp((double) (value - min) / Math.max(1, max - min), 0.0D, 1.0D);
        }
    }

    /**
     * Works like IntConfigSlider but without rounding: the config receives the full-precision
     * value, while the label shows only the given number of decimals.
     */
    private static final class DoubleConfigSlider extends AbstractSliderButton {
        private final String translationKey;
        private final double min;
        private final double max;
        private final ModConfigSpec.DoubleValue config;
        private final int decimals;

        private DoubleConfigSlider(int x, int y, int width, int height, String translationKey, double min, double max,
                ModConfigSpec.DoubleValue config, int decimals) {
            super(x, y, width, height, Component.empty(), normalize(config.get(), min, max));
            this.translationKey = translationKey;
            this.min = min;
            this.max = max;
            this.config = config;
            this.decimals = decimals;
            this.updateMessage();
        }

        @Override
        protected void updateMessage() {
            this.setMessage(Component.translatable(this.translationKey)
                    .append(": ")
                    .append(String.format(Locale.ROOT, "%." + this.decimals + "f", this.currentValue())));
        }

        @Override
        protected void applyValue() {
            this.config.set(this.currentValue());
        }

        private double currentValue() {
            return this.min + this.value * (this.max - this.min);
        }

        private static double normalize(double value, double min, double max) {
            // The tiny minimum divisor stops an empty range from dividing by zero.
            return Mth.clamp((value - min) / Math.max(0.000001D, max - min), 0.0D, 1.0D);
        }
    }
}
