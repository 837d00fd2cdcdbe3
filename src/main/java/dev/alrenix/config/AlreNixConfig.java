package dev.alrenix.config;

import java.util.Locale;
import java.util.regex.Pattern;

import net.minecraft.util.Mth;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * CLIENT config of the HUD. Values are read every frame, so a change made in the settings screen
 * shows at once; the file is written only when that screen saves.
 */
public final class AlreNixConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    private static final Pattern RGB_HEX = Pattern.compile("[0-9A-Fa-f]{6}");
    /**
     * Returned for any colour text that is not six hex digits, so a bad hand edit still draws.
     */
    private static final String FALLBACK_HEX = "FFFFFF";
    private static final long MILLIS_PER_SECOND = 1_000L;

    public static final ModConfigSpec.EnumValue<HudTemplate> HUD_TEMPLATE;
    public static final ModConfigSpec.EnumValue<CenterHudStyle> CENTER_HUD_STYLE;
    public static final ModConfigSpec.DoubleValue LOW_GAIN;
    public static final ModConfigSpec.DoubleValue TEXT_SCALE;
    public static final ModConfigSpec.IntValue LINE_THICKNESS;
    public static final ModConfigSpec.IntValue CENTER_RETICLE_SCALE;
    public static final ModConfigSpec.BooleanValue SHOW_STATUS;
    public static final ModConfigSpec.BooleanValue SHOW_SENSED_BOXES;
    public static final ModConfigSpec.ConfigValue<String> NORMAL_COLOR;
    public static final ModConfigSpec.ConfigValue<String> WARNING_COLOR;
    public static final ModConfigSpec.ConfigValue<String> ALERT_COLOR;
    public static final ModConfigSpec.ConfigValue<String> MARKER_COLOR;
    public static final ModConfigSpec.BooleanValue RAINBOW_NORMAL_HUD;
    public static final ModConfigSpec.IntValue RAINBOW_CYCLE_SECONDS;
    public static final ModConfigSpec SPEC;

    // Defaults match AlreNixSettingsScreen.resetDefaults and ranges match its sliders.
    static {
        BUILDER.push("hud");
        HUD_TEMPLATE = BUILDER.comment("Flight reference layout.").defineEnum("hudTemplate", HudTemplate.MIGRANT);
        CENTER_HUD_STYLE = BUILDER.comment("Centre reticle style.").defineEnum("centerHudStyle", CenterHudStyle.MODERN);
        LOW_GAIN = BUILDER.comment("Kept for the settings screen; nothing on the HUD reads it.").defineInRange("lowGain", 0.3D, 0.0D, 1.0D);
        TEXT_SCALE = BUILDER.comment("Scale of the meter texts.").defineInRange("textScale", 0.5D, 0.5D, 1.0D);
        LINE_THICKNESS = BUILDER.comment("HUD line thickness in pixels.").defineInRange("lineThickness", 1, 1, 6);
        CENTER_RETICLE_SCALE = BUILDER.comment("Modern reticle size in percent.").defineInRange("centerReticleScale", 100, 100, 250);
        SHOW_STATUS = BUILDER.comment("Show the status line under the reticle.").define("showStatus", true);
        SHOW_SENSED_BOXES = BUILDER.comment("Outline entities that recon probes sense.").define("showSensedBoxes", true);
        BUILDER.pop();

        BUILDER.push("colors");
        NORMAL_COLOR = BUILDER.comment("Six hex digits, RRGGBB.").define("normalColor", "99FFB2");
        WARNING_COLOR = BUILDER.define("warningColor", "FFFF3F");
        ALERT_COLOR = BUILDER.define("alertColor", "FF3F3F");
        MARKER_COLOR = BUILDER.define("markerColor", "667FFF");
        RAINBOW_NORMAL_HUD = BUILDER.comment("Cycle the normal colour through every hue.").define("rainbowNormalHud", false);
        RAINBOW_CYCLE_SECONDS = BUILDER.comment("Seconds for one rainbow cycle.").defineInRange("rainbowCycleSeconds", 12, 1, 60);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    private AlreNixConfig() {
    }

    public enum HudTemplate {
        MIGRANT,
        TYPE_B
    }

    public enum CenterHudStyle {
        MODERN,
        ORIGINAL_LINES
    }

    /**
     * Trims the text and drops one leading '#'. Six hex digits come back upper-cased; anything
     * else gives FFFFFF.
     */
    public static String normalizeRgbHex(String value) {
        if (value == null) {
            return FALLBACK_HEX;
        }
        String hex = value.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        return RGB_HEX.matcher(hex).matches() ? hex.toUpperCase(Locale.ROOT) : FALLBACK_HEX;
    }

    public static int lineThickness() {
        return LINE_THICKNESS.get();
    }

    /**
     * The slider stores a percentage, so 100 gives a factor of 1.0.
     */
    public static float centerReticleScale() {
        return CENTER_RETICLE_SCALE.get() / 100.0F;
    }

    /**
     * With rainbow on, the hue follows wall-clock time and goes once round every cycle, at full
     * saturation and brightness.
     */
    public static int normalColor() {
        if (RAINBOW_NORMAL_HUD.get()) {
            long cycleMillis = RAINBOW_CYCLE_SECONDS.get() * MILLIS_PER_SECOND;
            float hue = (System.currentTimeMillis() % cycleMillis) / (float) cycleMillis;
            return 0xFF000000 | Mth.hsvToRgb(hue, 1.0F, 1.0F);
        }
        return opaque(NORMAL_COLOR.get());
    }

    public static int warningColor() {
        return opaque(WARNING_COLOR.get());
    }

    public static int alertColor() {
        return opaque(ALERT_COLOR.get());
    }

    public static int markerColor() {
        return opaque(MARKER_COLOR.get());
    }

    private static int opaque(String hex) {
        return 0xFF000000 | Integer.parseInt(normalizeRgbHex(hex), 16);
    }
}
