/*
 * Draws a flight-style overlay for the local player each frame: heading, pitch and altitude
 * scales, a pitch ladder, a centre reticle, health and food meters, text readouts, a charge bar,
 * route waypoints and recon probe markers. The render overloads are the public entry points. They
 * return early unless a player and level exist and HudActivation reports active, work out a
 * virtual screen size, then call the draw methods in a fixed order inside one pushed pose. All
 * shapes and labels go through line or drawText, which read shared static state: the line
 * thickness for this frame and an optional roll rotation. beginPitchLadderRoll turns that rotation
 * on and endPitchLadderRoll turns it off around each element that should bank with an elytra turn,
 * and the roll angle itself advances only once per game tick.
 */
package dev.alrenix.client;

import com.mojang.blaze3d.platform.Window;

import dev.alrenix.config.AlreNixConfig;
import dev.alrenix.config.AlreNixConfig.CenterHudStyle;
import dev.alrenix.config.AlreNixConfig.HudTemplate;
import dev.alrenix.entity.ReconEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class HudRenderer {
    /**
     * Gain applied to horizontal speed times turn angle before the arctangent that turns them into
     * a target roll; larger values reach the roll limit at gentler turns.
     */
    private static final double ELYTRA_ROLL_TURN_FORCE = 1.25;
    /**
     * Weight kept from the previous smoothed roll on each tick, so the displayed roll moves 15% of
     * the way toward the target per tick.
     */
    private static final float ELYTRA_ROLL_SMOOTHING = 0.85F;

    /**
     * Set from config at the start of each frame, then read by line for stroke width, by the meter
     * bar height and by the digit text scaling.
     */
    private static int currentLineThickness = 1;
    private static float smoothedElytraRoll;
    /**
     * Starts at Integer.MIN_VALUE so the first elytra call always computes a fresh target instead
     * of matching a real tick count.
     */
    private static int lastElytraRollTick = Integer.MIN_VALUE;
    /**
     * While true, line and drawText rotate every point about the stored centre by the stored
     * sin/cos; render clears it in its finally block so a failed frame cannot leave later drawing
     * rotated.
     */
    private static boolean pitchLadderRollActive;
    private static int pitchLadderRollCenterX;
    private static int pitchLadderRollCenterY;
    private static double pitchLadderRollSin;
    /**
     * Defaults to cos 0 so the stored rotation is the identity until a roll is begun.
     */
    private static double pitchLadderRollCos = 1.0;

    private HudRenderer() {
    }

    /**
     * Delegates to the two-argument render; the frame delta is not used because all interpolation
     * comes from WorldProjection.partialTick.
     */
    public static void render(GuiGraphics g, DeltaTracker ignored, RouteTracker routeTracker) {
        render(g, routeTracker);
    }

    public static void render(GuiGraphics g, RouteTracker routeTracker) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null || !HudActivation.isActive(player)) {
            return;
        }

        Window window = mc.getWindow();
        // The user's current GUI scale, floored at 1, which the caller's pose already applies.
        double vanillaScale = Math.max(1.0D, window.getGuiScale());
        // Passing 0 asks the window for its automatic (largest fitting) GUI scale, so the HUD
        // layout is sized as if auto scale were chosen whatever the user picked.
        int hudGuiScale = Math.max(1, window.calculateScale(0, mc.isEnforceUnicode()));
        // Ratio that maps HUD units onto the caller's GUI units; e.g. a 1920x1080 window with auto
        // scale 4 and user scale 2 gives a 480x270 virtual screen and a factor of 2.0, so each HUD
        // unit still covers 4 pixels.
        float screenScaleFix = (float) (hudGuiScale / vanillaScale);

        // Virtual width and height in HUD units, rounded up so the layout reaches the last partial
        // column or row of pixels.
        int width = (int) Math.ceil((double) window.getWidth() / hudGuiScale);
        int height = (int) Math.ceil((double) window.getHeight() / hudGuiScale);
        int cx = width / 2;
        int cy = height / 2;
        currentLineThickness = AlreNixConfig.lineThickness();
        HudTemplate hudTemplate = AlreNixConfig.HUD_TEMPLATE.get();
        CenterHudStyle centerHudStyle = AlreNixConfig.CENTER_HUD_STYLE.get();
        int normal = AlreNixConfig.normalColor();
        int warning = AlreNixConfig.warningColor();
        int alert = AlreNixConfig.alertColor();
        float centerReticleScale = AlreNixConfig.centerReticleScale();

        // Everything below is drawn in HUD units under this extra scale; the matching pop in the
        // finally block keeps the caller's pose balanced even if a draw call throws.
        g.pose().pushMatrix();
        g.pose().scale(screenScaleFix, screenScaleFix);
        try {
            // Drawn first so the reticle and text sit on top; this call rolls its own pitch ladder
            // internally.
            drawFlightReferences(g, player, cx, cy, width, height, normal, hudTemplate);
            // The reticle banks with the ladder, so roll is turned on again just for it and turned
            // off before the meters and text, which stay level.
            boolean centerRolled = beginPitchLadderRoll(player, cx, cy);
            drawReticle(g, cx, cy, normal, hudTemplate, centerHudStyle, centerReticleScale);
            if (centerRolled) {
                endPitchLadderRoll();
            }
            // The modern arcs inside drawPlayerMeters begin their own roll; the text readouts
            // there are drawn unrotated.
            drawPlayerMeters(g, player, cx, cy, width, height, normal, warning, alert, hudTemplate, centerHudStyle, centerReticleScale);
            drawChargeBar(g, cx, height, normal);
            drawStatus(g, player, cx, cy, normal, warning, alert);
            drawRoutes(g, player, routeTracker, width, height, normal);
            drawRecon(g, player, width, height);
        } finally {
            pitchLadderRollActive = false;
            g.pose().popMatrix();
        }
    }

    /**
     * Chooses between the two flight-reference layouts; any template other than TYPE_B gets the
     * curved default scales.
     */
    private static void drawFlightReferences(GuiGraphics g, LocalPlayer player, int cx, int cy, int width, int height, int color, HudTemplate hudTemplate) {
        if (hudTemplate == HudTemplate.TYPE_B) {
            drawTypeBFlightReferences(g, player, cx, cy, width, height, color);
            return;
        }
        drawHeadingRibbon(g, player, cx, width, height, color);
        drawPitchScale(g, player, cy, width, height, color);
        drawAltitudeScale(g, player, cy, width, height, color);
        drawPitchLadder(g, player, cx, cy, width, height, color);
    }

    private static void drawTypeBFlightReferences(GuiGraphics g, LocalPlayer player, int cx, int cy, int width, int height, int color) {
        drawTypeBHeadingTape(g, player, cx, width, height, color);
        drawTypeBPitchTape(g, player, cy, width, height, color);
        drawTypeBAltitudeTape(g, player, cy, width, height, color);
        drawTypeBPitchLadder(g, player, cx, cy, width, height, color);
    }

    /**
     * Flat heading tape spanning plus or minus 60 degrees of yaw across halfWidth, with 5-degree
     * ticks and two-digit labels every 30 degrees.
     */
    private static void drawTypeBHeadingTape(GuiGraphics g, LocalPlayer player, int cx, int width, int height, int color) {
        Font font = Minecraft.getInstance().font;
        // Yaw is wrapped to [0, 360) so the start and end of the loop stay near the current
        // heading.
        double heading = wrap360(player.getYRot());
        int halfWidth = Math.max(90, (int) Math.round(width * 0.285D));
        int y = Math.max(24, (int) Math.round(height * 0.065D));
        // halfWidth units cover 60 degrees; e.g. a 480-wide screen gives halfWidth 137 and about
        // 2.28 units per degree.
        double pixelsPerDegree = halfWidth / 60.0D;

        line(g, cx - halfWidth, y, cx + halfWidth, y, color);
        // The loop runs 5 degrees past each visible edge and filters by the wrapped difference
        // below, so ticks crossing the 0/360 seam are still placed correctly.
        int first = (int) Math.floor((heading - 65.0D) / 5.0D) * 5;
        int last = (int) Math.ceil((heading + 65.0D) / 5.0D) * 5;
        for (int worldHeading = first; worldHeading <= last; worldHeading += 5) {
            double diff = wrapDegrees(worldHeading - heading);
            if (Math.abs(diff) > 60.0D) {
                continue;
            }
            int x = (int) Math.round(cx + diff * pixelsPerDegree);
            // floorMod keeps loop values below 0 or above 359 on real compass headings for the
            // tick size and label.
            int normalized = Math.floorMod(worldHeading, 360);
            boolean major = normalized % 30 == 0;
            boolean medium = normalized % 10 == 0;
            int tick = major ? 8 : medium ? 5 : 3;
            line(g, x, y, x, y + tick, color);
            if (major) {
                // Label is the heading in tens of degrees, e.g. 270 becomes "27" and 30 becomes
                // "03".
                String label = String.format(Locale.ROOT, "%02d", (normalized / 10) % 36);
                drawText(g, font, label, x, y + tick + 2, color, 0.5F, Align.CENTER);
            }
        }

        // Two strokes form a caret just below the tape, marking the current heading at the centre.
        line(g, cx - 5, y + 16, cx, y + 11, color);
        line(g, cx, y + 11, cx + 5, y + 16, color);
    }

    /**
     * Vertical pitch tape on the left, covering plus or minus 20 degrees over halfHeight, with
     * 5-degree ticks and numbers on every 10.
     */
    private static void drawTypeBPitchTape(GuiGraphics g, LocalPlayer player, int cy, int width, int height, int color) {
        Font font = Minecraft.getInstance().font;
        // The player's X rotation is positive when looking down, so it is negated to make climbing
        // positive.
        double pitch = -player.getXRot();
        int x = Math.max(28, (int) Math.round(width * 0.175D));
        int halfHeight = Math.max(62, (int) Math.round(height * 0.205D));
        double pixelsPerDegree = halfHeight / 20.0D;

        line(g, x, cy - halfHeight, x, cy + halfHeight, color);
        // Loop bounds extend 2 degrees beyond the visible span; the pixel check below clips
        // whatever falls outside the tape.
        int first = (int) Math.floor((pitch - 22.0D) / 5.0D) * 5;
        int last = (int) Math.ceil((pitch + 22.0D) / 5.0D) * 5;
        for (int degree = first; degree <= last; degree += 5) {
            // Screen y grows downward, so angles above the current pitch are placed above cy.
            int y = (int) Math.round(cy - (degree - pitch) * pixelsPerDegree);
            if (y < cy - halfHeight || y > cy + halfHeight) {
                continue;
            }
            // floorMod keeps negative multiples of 10 (e.g. -20) counted as major ticks.
            boolean major = Math.floorMod(degree, 10) == 0;
            int tick = major ? 10 : 6;
            line(g, x, y, x + tick, y, color);
            // Numbers within 10 units of the centre line are left out.
            if (major && Math.abs(y - cy) > 10) {
                drawText(g, font, Integer.toString(degree), x - 5, y - 2, color, 0.5F, Align.RIGHT);
            }
        }

        // Three strokes draw a small triangle pointing at the tape at the current pitch.
        line(g, x + 12, cy, x + 18, cy - 4, color);
        line(g, x + 18, cy - 4, x + 18, cy + 4, color);
        line(g, x + 18, cy + 4, x + 12, cy, color);
    }

    /**
     * Mirror of the pitch tape on the right, showing block height with 1 unit per block scaled so
     * 20 blocks span halfHeight.
     */
    private static void drawTypeBAltitudeTape(GuiGraphics g, LocalPlayer player, int cy, int width, int height, int color) {
        Font font = Minecraft.getInstance().font;
        double altitude = player.getY();
        // Placed at 82.5% of the width but at least 28 units from the right edge.
        int x = Math.min(width - 28, (int) Math.round(width * 0.825D));
        int halfHeight = Math.max(62, (int) Math.round(height * 0.205D));
        double pixelsPerBlock = halfHeight / 20.0D;

        line(g, x, cy - halfHeight, x, cy + halfHeight, color);
        // Same 5-block stepping and 2-block overscan as the pitch tape, with ticks growing
        // leftward from the tape line.
        int first = (int) Math.floor((altitude - 22.0D) / 5.0D) * 5;
        int last = (int) Math.ceil((altitude + 22.0D) / 5.0D) * 5;
        for (int level = first; level <= last; level += 5) {
            int y = (int) Math.round(cy - (level - altitude) * pixelsPerBlock);
            if (y < cy - halfHeight || y > cy + halfHeight) {
                continue;
            }
            boolean major = Math.floorMod(level, 10) == 0;
            int tick = major ? 10 : 6;
            line(g, x - tick, y, x, y, color);
            if (major && Math.abs(y - cy) > 10) {
                drawText(g, font, Integer.toString(level), x + 5, y - 2, color, 0.5F, Align.LEFT);
            }
        }

        line(g, x - 12, cy, x - 18, cy - 4, color);
        line(g, x - 18, cy - 4, x - 18, cy + 4, color);
        line(g, x - 18, cy + 4, x - 12, cy, color);
    }

    /**
     * Pitch ladder for TYPE_B: one rung every 10 degrees from -90 to 90, rolled with the elytra
     * turn and faded out toward the edge of a central band.
     */
    private static void drawTypeBPitchLadder(GuiGraphics g, LocalPlayer player, int cx, int cy, int width, int height, int color) {
        boolean rolled = beginPitchLadderRoll(player, cx, cy);
        Font font = Minecraft.getInstance().font;
        double pitch = -player.getXRot();
        // At least 1.5 units per degree, otherwise the full 180 degrees fit the screen height.
        double pixelsPerDegree = Math.max(1.5D, height / 180.0D);
        int inner = Math.max(34, (int) Math.round(width * 0.080D));
        int outer = Math.max(inner + 30, (int) Math.round(width * 0.155D));
        // Rungs farther than 17.5% of the height from the centre are hidden; the last fadeBand
        // units before that fade out smoothly.
        double visibleHalfHeight = height * 0.175D;
        double fadeBand = Math.max(12.0D, height * 0.045D);

        for (int mark = -90; mark <= 90; mark += 10) {
            int y = (int) Math.round(cy - (mark - pitch) * pixelsPerDegree);
            float visibility = ladderVisibility(y, cy, visibleHalfHeight, fadeBand);
            if (visibility <= 0.0F) {
                continue;
            }

            int rungColor = multiplyAlpha(color, visibility);
            // Font rendering treats colours whose top six alpha bits are zero as fully opaque, so
            // alpha 0 to 3 would make a faded label pop to full brightness; forcing alpha 4 keeps
            // it nearly invisible instead.
            if ((rungColor >>> 24 & 0xFF) < 4) {
                rungColor = rungColor & 0x00FFFFFF | 0x04000000;
            }

            // Rungs below the horizon are dashed and those at or above it solid, so the two halves
            // can be told apart.
            if (mark < 0) {
                drawDashedHorizontal(g, cx - outer, cx - inner, y, rungColor, 7, 5);
                drawDashedHorizontal(g, cx + inner, cx + outer, y, rungColor, 7, 5);
            } else {
                line(g, cx - outer, y, cx - inner, y, rungColor);
                line(g, cx + inner, y, cx + outer, y, rungColor);
            }
            // End caps point up for positive marks and down for negative ones; the horizon rung
            // has none.
            if (mark != 0) {
                int cap = mark > 0 ? -4 : 4;
                line(g, cx - outer, y, cx - outer, y + cap, rungColor);
                line(g, cx + outer, y, cx + outer, y + cap, rungColor);
            }

            // Labels show the absolute angle, so +30 and -30 both read "30"; solid versus dashed
            // tells them apart.
            String label = String.format(Locale.ROOT, "%02d", Math.abs(mark));
            drawText(g, font, label, cx - outer - 5, y - 2, rungColor, 0.5F, Align.RIGHT);
            drawText(g, font, label, cx + outer + 5, y - 2, rungColor, 0.5F, Align.LEFT);
        }
        // Only ends the roll if this call began it, so an already-inactive state is left alone.
        if (rolled) {
            endPitchLadderRoll();
        }
    }

    /**
     * Default heading ribbon: every 5 degrees of all 360 is placed along a curved arc near the
     * top, with the whole circle spread over 88% of the width.
     */
    private static void drawHeadingRibbon(GuiGraphics g, LocalPlayer player, int cx, int width, int height, int color) {
        Font font = Minecraft.getInstance().font;
        double heading = wrap360(player.getYRot());
        double halfSpan = width * 0.44D;
        // 360 degrees map to 2*halfSpan, so the wrapped difference of plus or minus 180 lands
        // exactly on the ribbon ends.
        double pixelsPerDegree = (halfSpan * 2.0D) / 360.0D;
        int arcTop = Math.max(2, (int) Math.round(height * 0.012D));
        int arcDepth = Math.max(14, (int) Math.round(height * 0.120D));

        for (int worldHeading = 0; worldHeading < 360; worldHeading += 5) {
            // wrapDegrees gives a difference in (-180, 180], e.g. heading 350 and tick 0 gives
            // +10, so ticks across north wrap round to the nearer side.
            double diff = wrapDegrees(worldHeading - heading);
            int x = (int) Math.round(cx + diff * pixelsPerDegree);
            if (x < cx - halfSpan || x > cx + halfSpan) {
                continue;
            }

            int y = headingArcY(x, cx, halfSpan, arcTop, arcDepth);
            // Ticks are 7 long at cardinal headings, 5 at other multiples of 30 and 3 otherwise;
            // only cardinals get labels.
            boolean cardinal = worldHeading % 90 == 0;
            boolean major = worldHeading % 30 == 0;
            int tick = cardinal ? 7 : major ? 5 : 3;
            line(g, x, y, x, y + tick, color);
            if (cardinal) {
                String label = String.format(Locale.ROOT, "%02d", (worldHeading / 10) % 36);
                drawText(g, font, label, x, y + tick + 2, color, 0.5F, Align.CENTER);
            }
        }
    }

    /**
     * Parabolic y for the heading arc: the centre sits depth below top and the ends rise to top;
     * e.g. halfway out, 1 - 0.25 gives 75% of depth.
     */
    private static int headingArcY(int x, int cx, double halfSpan, int top, int depth) {
        // normalized is clamped to 1 and the divisor floored at 1 so very narrow screens cannot
        // divide by zero or fall below top.
        double normalized = Math.min(1.0D, Math.abs(x - cx) / Math.max(1.0D, halfSpan));
        double curve = 1.0D - normalized * normalized;
        return top + (int) Math.round(depth * curve);
    }

    /**
     * Default pitch scale: one tick per degree for plus or minus 16 degrees, bent along sideArcX,
     * with a boxed readout at the centre.
     */
    private static void drawPitchScale(GuiGraphics g, LocalPlayer player, int cy, int width, int height, int color) {
        Font font = Minecraft.getInstance().font;
        double pitch = -player.getXRot();
        // At least 3 units per degree, otherwise 24 degrees fill the screen height.
        double pixelsPerDegree = Math.max(3.0D, height / 24.0D);
        int baseX = (int) Math.round(width * 0.118D);
        int bend = Math.max(9, (int) Math.round(width * 0.042D));
        int first = (int) Math.floor(pitch - 16.0D);
        int last = (int) Math.ceil(pitch + 16.0D);

        for (int degree = first; degree <= last; degree++) {
            double dy = (degree - pitch) * pixelsPerDegree;
            int y = (int) Math.round(cy - dy);
            // Ticks within 2 units of the top or 3 of the bottom are skipped so they stay on
            // screen.
            if (y < 2 || y > height - 3) {
                continue;
            }
            int x = sideArcX(y, cy, height, baseX, bend, true);
            boolean major = Math.floorMod(degree, 5) == 0;
            int tick = major ? 8 : 4;
            line(g, x, y, x + tick, y, color);
            // Numbers every 5 degrees, omitted within 14 units of the centre where the readout box
            // sits.
            if (major && Math.abs(y - cy) > 14) {
                drawText(g, font, Integer.toString(degree), x - 4, y - 2, color, 0.5F, Align.RIGHT);
            }
        }

        // The box starts at the arc's x at the centre line, where the arc bulges farthest inward.
        int boxX = sideArcX(cy, cy, height, baseX, bend, true);
        int boxW = Math.max(42, (int) Math.round(width * 0.055D));
        int boxH = 12;
        box(g, boxX - 2, cy - boxH / 2, boxW, boxH, color);
        // Readout shows pitch to one decimal with Locale.ROOT so the decimal separator is always a
        // dot.
        drawText(g, font, String.format(Locale.ROOT, "%.1f", pitch), boxX + boxW / 2 - 2, cy - 3, color, 0.5F, Align.CENTER);
    }

    /**
     * Right-hand mirror of the pitch scale, showing block height from the player's feet Y.
     */
    private static void drawAltitudeScale(GuiGraphics g, LocalPlayer player, int cy, int width, int height, int color) {
        Font font = Minecraft.getInstance().font;
        double altitude = player.getY();
        double pixelsPerBlock = Math.max(3.0D, height / 24.0D);
        int baseX = (int) Math.round(width * 0.882D);
        int bend = Math.max(9, (int) Math.round(width * 0.042D));
        int first = (int) Math.floor(altitude - 16.0D);
        int last = (int) Math.ceil(altitude + 16.0D);

        for (int level = first; level <= last; level++) {
            double dy = (level - altitude) * pixelsPerBlock;
            int y = (int) Math.round(cy - dy);
            if (y < 2 || y > height - 3) {
                continue;
            }
            int x = sideArcX(y, cy, height, baseX, bend, false);
            boolean major = Math.floorMod(level, 5) == 0;
            int tick = major ? 8 : 4;
            line(g, x - tick, y, x, y, color);
            if (major && Math.abs(y - cy) > 14) {
                drawText(g, font, Integer.toString(level), x + 4, y - 2, color, 0.5F, Align.LEFT);
            }
        }

        int boxX = sideArcX(cy, cy, height, baseX, bend, false);
        int boxW = Math.max(42, (int) Math.round(width * 0.055D));
        int boxH = 12;
        // The box extends leftward from the arc so it sits inside the scale, mirroring the pitch
        // box.
        box(g, boxX - boxW + 2, cy - boxH / 2, boxW, boxH, color);
        drawText(g, font, String.format(Locale.ROOT, "%.1f", altitude), boxX - boxW / 2 + 2, cy - 3, color, 0.5F, Align.CENTER);
    }

    /**
     * Horizontal bow for the side scales: at cy the tick base moves bend units toward the screen
     * centre and the offset falls off with the square of the distance, reaching zero at the top
     * and bottom edges.
     */
    private static int sideArcX(int y, int cy, int height, int baseX, int bend, boolean left) {
        double halfHeight = Math.max(1.0D, height * 0.5D);
        double normalized = Math.min(1.0D, Math.abs(y - cy) / halfHeight);
        double curve = 1.0D - normalized * normalized;
        int offset = (int) Math.round(bend * curve);
        return left ? baseX + offset : baseX - offset;
    }

    /**
     * Default pitch ladder: solid horizon rung, dashed rungs every 10 degrees with short and long
     * variants, caps at the inner ends, all rolled and faded like the TYPE_B ladder.
     */
    private static void drawPitchLadder(GuiGraphics g, LocalPlayer player, int cx, int cy, int width, int height, int color) {
        boolean rolled = beginPitchLadderRoll(player, cx, cy);
        Font font = Minecraft.getInstance().font;
        double pitch = -player.getXRot();
        double pixelsPerDegree = Math.max(1.5D, height / 180.0D);
        int inner = Math.max(42, (int) Math.round(width * 0.125D));
        int outer = Math.max(inner + 28, (int) Math.round(width * 0.205D));
        // Visible band is 22.5% of the height each side of centre, wider than TYPE_B's.
        double visibleHalfHeight = height * 0.225D;
        double fadeBand = Math.max(14.0D, height * 0.055D);

        for (int mark = -90; mark <= 90; mark += 10) {
            int y = (int) Math.round(cy - (mark - pitch) * pixelsPerDegree);
            float visibility = ladderVisibility(y, cy, visibleHalfHeight, fadeBand);
            if (visibility <= 0.0F) {
                continue;
            }

            int rungColor = multiplyAlpha(color, visibility);
            if ((rungColor >>> 24 & 0xFF) < 4) {
                rungColor = rungColor & 0x00FFFFFF | 0x04000000;
            }

            if (mark == 0) {
                line(g, cx - outer, y, cx - inner, y, rungColor);
                line(g, cx + inner, y, cx + outer, y, rungColor);
            } else {
                // Marks whose tens digit is even (20, 40, ...) get rungs 7 units shorter than the
                // odd ones, but never shorter than 4 units.
                boolean shortRung = Math.floorMod(Math.abs(mark) / 10, 2) == 0;
                int rungOuter = Math.max(inner + 4, outer - (shortRung ? 7 : 0));
                // The 90-degree rungs use longer dashes than the others.
                if (Math.abs(mark) == 90) {
                    drawDashedHorizontal(g, cx - inner, cx - rungOuter, y, rungColor, 4, 3);
                    drawDashedHorizontal(g, cx + inner, cx + rungOuter, y, rungColor, 4, 3);
                } else {
                    drawDashedHorizontal(g, cx - inner, cx - rungOuter, y, rungColor, 3, 3);
                    drawDashedHorizontal(g, cx + inner, cx + rungOuter, y, rungColor, 3, 3);
                }
                // Caps at the inner ends point down on positive marks and up on negative ones.
                int cap = mark > 0 ? 4 : -4;
                line(g, cx - inner, y, cx - inner, y + cap, rungColor);
                line(g, cx + inner, y, cx + inner, y + cap, rungColor);
            }

            String label = String.format(Locale.ROOT, "%02d", Math.abs(mark));
            drawText(g, font, label, cx - outer - 6, y - 2, rungColor, 0.5F, Align.RIGHT);
            drawText(g, font, label, cx + outer + 6, y - 2, rungColor, 0.5F, Align.LEFT);
        }
        if (rolled) {
            endPitchLadderRoll();
        }
    }

    /**
     * Turns on rotation of all following line and drawText calls about (cx, cy) by the current
     * elytra roll and returns whether it did; callers pair a true result with endPitchLadderRoll.
     * Rolls under 0.01 degrees are treated as level so no rounding jitter is added.
     */
    private static boolean beginPitchLadderRoll(LocalPlayer player, int cx, int cy) {
        float roll = computeElytraPitchLadderRoll(player);
        if (Math.abs(roll) < 0.01F) {
            pitchLadderRollActive = false;
            return false;
        }

        double radians = Math.toRadians(roll);
        pitchLadderRollCenterX = cx;
        pitchLadderRollCenterY = cy;
        pitchLadderRollSin = Math.sin(radians);
        pitchLadderRollCos = Math.cos(radians);
        pitchLadderRollActive = true;
        return true;
    }

    /**
     * Clears the rotation and restores identity sin/cos for the next user.
     */
    private static void endPitchLadderRoll() {
        pitchLadderRollActive = false;
        pitchLadderRollSin = 0.0D;
        pitchLadderRollCos = 1.0D;
    }

    /**
     * Returns a smoothed bank angle in degrees from the horizontal angle between where the player
     * looks and where they move while gliding. It is computed at most once per game tick, so the
     * several calls made in one frame share one value.
     */
    private static float computeElytraPitchLadderRoll(LocalPlayer player) {
        if (!player.isFallFlying()) {
            // Outside elytra flight the roll snaps to zero instead of easing out.
            smoothedElytraRoll = 0.0F;
            lastElytraRollTick = player.tickCount;
            return 0.0F;
        }

        if (lastElytraRollTick != player.tickCount) {
            lastElytraRollTick = player.tickCount;
            var look = player.getLookAngle();
            var velocity = player.getDeltaMovement();
            double lookHorizontalSq = look.horizontalDistanceSqr();
            double velocityHorizontalSq = velocity.horizontalDistanceSqr();
            float targetRoll = 0.0F;

            // Skipped when either horizontal vector is nearly zero, e.g. looking straight down or
            // hovering, because the direction between them is undefined; the target then stays 0.
            if (lookHorizontalSq > 1.0E-8D && velocityHorizontalSq > 1.0E-8D) {
                // Cosine of the angle between the two horizontal vectors, clamped before acos
                // because rounding can push it just past plus or minus 1.
                double alignment = (velocity.x * look.x + velocity.z * look.z)
                        / Math.sqrt(lookHorizontalSq * velocityHorizontalSq);
                alignment = Mth.clamp(alignment, -1.0D, 1.0D);
                // Sign of the 2D cross product gives which side the look is turned toward, so the
                // bank goes the matching way.
                double turnDirection = Math.signum(velocity.x * look.z - velocity.z * look.x);
                double turnAngle = Math.acos(alignment);
                double horizontalSpeed = Math.sqrt(velocityHorizontalSq);
                // atan caps the result below 90 degrees and the 0.5 halves it, so the target stays
                // under 45; e.g. speed 1.0 and a 0.3 rad turn give atan(0.375) = 20.6 degrees,
                // then 10.3.
                targetRoll = (float) (Math.toDegrees(Math.atan(horizontalSpeed * turnAngle * ELYTRA_ROLL_TURN_FORCE))
                        * turnDirection * 0.5D);
            }

            // Exponential smoothing: with target 10.3 from a level start, the roll reads about 1.5
            // after one tick and 2.8 after two.
            smoothedElytraRoll = ELYTRA_ROLL_SMOOTHING * smoothedElytraRoll + (1.0F - ELYTRA_ROLL_SMOOTHING) * targetRoll;
        }

        return smoothedElytraRoll;
    }

    /**
     * Opacity factor for a rung at screen row y: 1 inside the band, 0 at or beyond
     * visibleHalfHeight, and a smoothstep ramp across the last fadeBand units; e.g. half 100, band
     * 20, distance 90 gives t 0.5 and visibility 0.5.
     */
    private static float ladderVisibility(int y, int cy, double visibleHalfHeight, double fadeBand) {
        double distance = Math.abs(y - cy);
        if (distance >= visibleHalfHeight) {
            return 0.0F;
        }

        // If the band is wider than the visible half, the fade starts at the centre.
        double fadeStart = Math.max(0.0D, visibleHalfHeight - fadeBand);
        if (distance <= fadeStart) {
            return 1.0F;
        }

        double t = (visibleHalfHeight - distance) / Math.max(1.0D, fadeBand);
        t = Mth.clamp(t, 0.0D, 1.0D);
        return (float) (t * t * (3.0D - 2.0D * t));
    }

    /**
     * Scales only the alpha byte, rounding and clamping to 0..255, and keeps the RGB bytes.
     */
    private static int multiplyAlpha(int color, float multiplier) {
        int alpha = color >>> 24 & 0xFF;
        int adjusted = Mth.clamp(Math.round(alpha * multiplier), 0, 255);
        return color & 0x00FFFFFF | adjusted << 24;
    }

    /**
     * Dashes along a row from x0 toward x1 in either direction; the last dash is cut at x1, e.g.
     * length 20 with dash 3 and gap 3 draws 0-3, 6-9, 12-15 and 18-20.
     */
    private static void drawDashedHorizontal(GuiGraphics g, int x0, int x1, int y, int color, int dash, int gap) {
        int direction = x1 >= x0 ? 1 : -1;
        int length = Math.abs(x1 - x0);
        for (int travelled = 0; travelled < length; travelled += dash + gap) {
            int start = x0 + direction * travelled;
            int end = x0 + direction * Math.min(length, travelled + dash);
            line(g, start, y, end, y, color);
        }
    }

    /**
     * Maps any angle to [0, 360), e.g. -90 to 270.
     */
    private static double wrap360(double degrees) {
        double value = degrees % 360.0D;
        return value < 0.0D ? value + 360.0D : value;
    }

    /**
     * Maps any angle to (-180, 180], e.g. 270 to -90 and -180 to 180.
     */
    private static double wrapDegrees(double degrees) {
        double value = degrees % 360.0D;
        if (value <= -180.0D) {
            value += 360.0D;
        }
        if (value > 180.0D) {
            value -= 360.0D;
        }
        return value;
    }

    /**
     * TYPE_B reticle: a split cross, four corner brackets and two short side wings, all sized by
     * the configured reticle scale.
     */
    private static void drawTypeBReticle(GuiGraphics g, int cx, int cy, int color, float scale) {
        int crossOuter = scaled(16, scale);
        int crossInner = scaled(5, scale);
        int verticalOuter = scaled(9, scale);
        int verticalInner = scaled(3, scale);
        line(g, cx - crossOuter, cy, cx - crossInner, cy, color);
        line(g, cx + crossInner, cy, cx + crossOuter, cy, color);
        line(g, cx, cy - verticalOuter, cx, cy - verticalInner, color);
        line(g, cx, cy + verticalInner, cx, cy + verticalOuter, color);

        int x = scaled(31, scale);
        int y = scaled(21, scale);
        int arm = scaled(8, scale);
        line(g, cx - x, cy - y, cx - x + arm, cy - y, color);
        line(g, cx - x, cy - y, cx - x, cy - y + arm, color);
        line(g, cx + x, cy - y, cx + x - arm, cy - y, color);
        line(g, cx + x, cy - y, cx + x, cy - y + arm, color);
        line(g, cx - x, cy + y, cx - x + arm, cy + y, color);
        line(g, cx - x, cy + y, cx - x, cy + y - arm, color);
        line(g, cx + x, cy + y, cx + x - arm, cy + y, color);
        line(g, cx + x, cy + y, cx + x, cy + y - arm, color);

        int wingInner = scaled(35, scale);
        int wingOuter = scaled(44, scale);
        line(g, cx - wingOuter, cy, cx - wingInner, cy, color);
        line(g, cx + wingInner, cy, cx + wingOuter, cy, color);
    }

    /**
     * Two framed horizontal bars below the reticle, health on the left and food on the right, each
     * filling outward from the edge next to the centre.
     */
    private static void drawTypeBMeterBars(GuiGraphics g, int cx, int cy, float health, float food, int healthColor, int foodColor, int frameColor) {
        int barWidth = 42;
        // Bar height grows with line thickness so the inner fill stays visible inside the thicker
        // frame.
        int barHeight = Math.max(5, currentLineThickness + 3);
        int y = cy + 43;
        int leftX = cx - 54 - barWidth;
        int rightX = cx + 54;

        box(g, leftX, y, barWidth, barHeight, frameColor);
        box(g, rightX, y, barWidth, barHeight, frameColor);

        int innerWidth = Math.max(0, barWidth - 2);
        int innerHeight = Math.max(1, barHeight - 2);
        // Fill width is the clamped ratio of the 40-unit interior, e.g. 0.5 health fills 20 units.
        int healthWidth = Math.round(innerWidth * Mth.clamp(health, 0.0F, 1.0F));
        int foodWidth = Math.round(innerWidth * Mth.clamp(food, 0.0F, 1.0F));
        // Nothing is filled at zero so no inverted or empty rectangle reaches fill.
        if (healthWidth > 0) {
            g.fill(leftX + barWidth - 1 - healthWidth, y + 1, leftX + barWidth - 1, y + 1 + innerHeight, healthColor);
        }
        if (foodWidth > 0) {
            g.fill(rightX + 1, y + 1, rightX + 1 + foodWidth, y + 1 + innerHeight, foodColor);
        }
    }

    /**
     * ORIGINAL_LINES overrides the template; otherwise TYPE_B gets its reticle and every other
     * template gets a ring, cross and corner brackets.
     */
    private static void drawReticle(GuiGraphics g, int cx, int cy, int color, HudTemplate hudTemplate, CenterHudStyle centerHudStyle, float scale) {
        if (centerHudStyle == CenterHudStyle.ORIGINAL_LINES) {
            drawOriginalLineReticle(g, cx, cy, color);
            return;
        }

        if (hudTemplate == HudTemplate.TYPE_B) {
            drawTypeBReticle(g, cx, cy, color, scale);
            return;
        }

        // 72-segment ring of radius 40 scaled units.
        drawCircle(g, cx, cy, scaled(40, scale), color);

        int crossOuter = scaled(10, scale);
        int crossInner = scaled(3, scale);
        line(g, cx - crossOuter, cy, cx - crossInner, cy, color);
        line(g, cx + crossInner, cy, cx + crossOuter, cy, color);
        line(g, cx, cy - crossOuter, cx, cy - crossInner, color);
        line(g, cx, cy + crossInner, cx, cy + crossOuter, color);

        int bracketX = scaled(50, scale);
        int bracketY = scaled(32, scale);
        int arm = scaled(9, scale);
        line(g, cx - bracketX, cy - bracketY, cx - bracketX + arm, cy - bracketY, color);
        line(g, cx - bracketX, cy - bracketY, cx - bracketX, cy - bracketY + arm, color);
        line(g, cx + bracketX, cy - bracketY, cx + bracketX - arm, cy - bracketY, color);
        line(g, cx + bracketX, cy - bracketY, cx + bracketX, cy - bracketY + arm, color);
        line(g, cx - bracketX, cy + bracketY, cx - bracketX + arm, cy + bracketY, color);
        line(g, cx - bracketX, cy + bracketY, cx - bracketX, cy + bracketY - arm, color);
        line(g, cx + bracketX, cy + bracketY, cx + bracketX - arm, cy + bracketY, color);
        line(g, cx + bracketX, cy + bracketY, cx + bracketX, cy + bracketY - arm, color);
    }

    /**
     * Fixed-size split cross that ignores the reticle scale.
     */
    private static void drawOriginalLineReticle(GuiGraphics g, int cx, int cy, int color) {
        int crossOuter = 19;
        int crossInner = 5;
        int verticalOuter = 9;
        int verticalInner = 3;

        line(g, cx - crossOuter, cy, cx - crossInner, cy, color);
        line(g, cx + crossInner, cy, cx + crossOuter, cy, color);
        line(g, cx, cy - verticalOuter, cx, cy - verticalInner, color);
        line(g, cx, cy + verticalInner, cx, cy + verticalOuter, color);
    }

    /**
     * Rounds a base size by the reticle scale but never below 1, so tiny scales still draw
     * something.
     */
    private static int scaled(int value, float scale) {
        return Math.max(1, Math.round(value * scale));
    }

    /**
     * Health and food graphics chosen by template and style, plus fixed corner readouts: HP, EN,
     * speed, height, main-hand item, off-hand count, armour and heading.
     */
    private static void drawPlayerMeters(GuiGraphics g, LocalPlayer player, int cx, int cy, int width, int height, int normal, int warning, int alert, HudTemplate hudTemplate, CenterHudStyle centerHudStyle, float centerScale) {
        Font font = Minecraft.getInstance().font;
        // Max health is floored at 1 to avoid dividing by zero; food uses the 0 to 20 range.
        float health = Mth.clamp(player.getHealth() / Math.max(1.0F, player.getMaxHealth()), 0.0F, 1.0F);
        float food = Mth.clamp(player.getFoodData().getFoodLevel() / 20.0F, 0.0F, 1.0F);
        // Colour steps: alert below 25%, warning below 50%, normal otherwise.
        int healthColor = health < 0.25F ? alert : health < 0.5F ? warning : normal;
        int foodColor = food < 0.25F ? alert : food < 0.5F ? warning : normal;

        if (hudTemplate == HudTemplate.TYPE_B) {
            drawTypeBMeterBars(g, cx, cy, health, food, healthColor, foodColor, normal);
        } else if (centerHudStyle == CenterHudStyle.MODERN) {
            // Modern arcs bank with the roll; the text below is drawn after the roll ends and
            // stays level.
            boolean meterRolled = beginPitchLadderRoll(player, cx, cy);
            int meterRadius = scaled(50, centerScale);
            // Angles are in screen space with y down: 145 to 215 is an arc on the left filling
            // upward, -35 to 35 one on the right filling downward.
            drawArc(g, cx, cy, meterRadius, 145.0D, 215.0D, health, healthColor);
            drawArc(g, cx, cy, meterRadius, -35.0D, 35.0D, food, foodColor);
            if (meterRolled) {
                endPitchLadderRoll();
            }
        }

        int leftX = 10;
        int rightX = width - 10;
        int top = 10;
        float scale = AlreNixConfig.TEXT_SCALE.get().floatValue();
        drawText(g, font, "HP " + Math.round(player.getHealth()) + "/" + Math.round(player.getMaxHealth()), leftX, top, normal, scale, Align.LEFT);
        drawText(g, font, "EN " + player.getFoodData().getFoodLevel() + "/20", rightX, top, normal, scale, Align.RIGHT);

        // Horizontal distance moved since the previous tick, times 1000; e.g. 0.28 blocks per tick
        // reads 280, warning from 600 and alert from 1000.
        double dx = player.getX() - player.xo;
        double dz = player.getZ() - player.zo;
        int speed = (int) Math.round(Math.sqrt(dx * dx + dz * dz) * 1000.0D);
        int speedColor = speed >= 1000 ? alert : speed >= 600 ? warning : normal;
        drawText(g, font, String.format(Locale.ROOT, "SPEED %04d", speed), leftX, top + 14, speedColor, scale, Align.LEFT);
        drawText(g, font, String.format(Locale.ROOT, "HEIGHT %04d", Mth.floor(player.getY())), rightX, top + 14, normal, scale, Align.RIGHT);

        ItemStack weapon = player.getMainHandItem();
        String weaponText;
        int weaponColor = normal;
        // Empty hand shows dashes, damageable items show remaining uses coloured by their
        // fraction, anything else shows the stack count.
        if (weapon.isEmpty()) {
            weaponText = "WEAPON ---";
        } else if (weapon.isDamageableItem()) {
            int left = weapon.getMaxDamage() - weapon.getDamageValue();
            float ratio = (float) left / Math.max(1, weapon.getMaxDamage());
            weaponColor = ratio < 0.15F ? alert : ratio < 0.35F ? warning : normal;
            weaponText = "WEAPON " + left;
        } else {
            weaponText = "WEAPON x" + weapon.getCount();
        }
        drawText(g, font, weaponText, rightX, height - 22, weaponColor, scale, Align.RIGHT);

        ItemStack offhand = player.getOffhandItem();
        drawText(g, font, offhand.isEmpty() ? "AMMO ---" : "AMMO x" + offhand.getCount(), rightX, height - 10, normal, scale, Align.RIGHT);

        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        ItemStack leggings = player.getItemBySlot(EquipmentSlot.LEGS);
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        // Each slot adds 0 to 1 and empty, broken or non-armour slots add 0, so the percentage is
        // the mean over four slots; e.g. only a full-durability helmet gives 25%.
        float armorCondition = remainingDurability(helmet, EquipmentSlot.HEAD)
                + remainingDurability(chest, EquipmentSlot.CHEST)
                + remainingDurability(leggings, EquipmentSlot.LEGS)
                + remainingDurability(boots, EquipmentSlot.FEET);
        int armorPercent = Math.round((armorCondition / 4.0F) * 100.0F);
        drawArmorSilhouette(g, helmet, chest, leggings, boots, leftX, height - 62, normal, warning, alert);
        drawText(g, font, "ARM " + armorPercent + "%", leftX, height - 10, normal, scale, Align.LEFT);

        // Yaw floored and wrapped into 0..359 before the label and compass letter.
        int heading = Math.floorMod(Mth.floor(player.getYRot()), 360);
        drawText(g, font, "DIR " + heading + "° " + cardinal(heading), cx, height - 56, normal, scale, Align.CENTER);
    }

    /**
     * Vertical gauge left of the hotbar, whose 182-unit width puts its left edge at cx - 91,
     * filled from the bottom by ReconChargeTracker.fillRatio with ticks at one and two thirds.
     */
    private static void drawChargeBar(GuiGraphics g, int cx, int height, int color) {
        int hotbarLeft = cx - 91;
        int barWidth = 7;
        int barHeight = 30;
        int x = hotbarLeft - barWidth - 34;
        int y = height - barHeight - 1;

        box(g, x, y, barWidth, barHeight, color);
        int innerHeight = barHeight - 2;
        // With the 28-unit interior, a ratio of 0.5 fills 14 units.
        int fillHeight = Math.round(innerHeight * ReconChargeTracker.fillRatio());
        if (fillHeight > 0) {
            int fillTop = y + 1 + innerHeight - fillHeight;
            g.fill(x + 1, fillTop, x + barWidth, y + barHeight, color);
        }

        int oneThird = y + barHeight - Math.round(barHeight * (1.0F / 3.0F));
        int twoThirds = y + barHeight - Math.round(barHeight * 2.0F / 3.0F);
        line(g, x - 3, oneThird, x, oneThird, color);
        line(g, x - 3, twoThirds, x, twoThirds, color);
    }

    /**
     * Compass letter for yaw, where 0 faces south and angles grow toward west; each letter covers
     * a 90-degree sector centred on its axis.
     */
    private static String cardinal(int heading) {
        if (heading >= 315 || heading < 45) {
            return "S";
        }
        if (heading < 135) {
            return "W";
        }
        if (heading < 225) {
            return "N";
        }
        return "E";
    }

    /**
     * One status word under the reticle, picked by priority: recent damage, then empty food, then
     * food below 5, then sprinting or airborne; nothing is shown otherwise.
     */
    private static void drawStatus(GuiGraphics g, LocalPlayer player, int cx, int cy, int normal, int warning, int alert) {
        if (!AlreNixConfig.SHOW_STATUS.get()) {
            return;
        }
        Font font = Minecraft.getInstance().font;
        int foodLevel = player.getFoodData().getFoodLevel();
        String status = null;
        int color = normal;
        if (player.hurtTime > 0) {
            status = "DANGER";
            color = alert;
        } else if (foodLevel == 0) {
            status = "CHARGE";
            color = alert;
        } else if (foodLevel < 5) {
            status = "EN LOW";
            color = warning;
        } else if (player.isSprinting() || !player.onGround()) {
            status = "BOOSTER";
        }
        if (status != null) {
            drawText(g, font, status, cx, cy + 76, color, 0.75F, Align.CENTER);
        }
    }

    /**
     * Connects route points with a line that starts at the screen centre, boxing and labelling
     * each drawn point with its index and whole-block distance.
     */
    private static void drawRoutes(GuiGraphics g, LocalPlayer player, RouteTracker tracker, int width, int height, int color) {
        if (!tracker.isVisible()) {
            return;
        }
        List<Vec3> points = tracker.displayPoints(3);
        int lastX = width / 2;
        int lastY = height / 2;
        Font font = Minecraft.getInstance().font;
        int index = 0;
        Vec3 playerPosition = player.position();
        for (Vec3 point : points) {
            WorldProjection.ScreenPoint projected = WorldProjection.project(point, width, height);
            // Points that fail to project or land more than 24 units off screen are skipped
            // without breaking the chain: the next drawn point connects to the last drawn one and
            // indices count drawn points only.
            if (projected == null || !projected.nearScreen(width, height, 24)) {
                continue;
            }
            int x = (int) Math.round(projected.x());
            int y = (int) Math.round(projected.y());
            line(g, lastX, lastY, x, y, color);
            box(g, x - 4, y - 4, 9, 9, color);
            int distance = Mth.floor(playerPosition.distanceTo(point));
            drawText(g, font, "ROUTE " + index + "  " + distance + "m", x + 7, y - 4, color, 0.5F, Align.LEFT);
            lastX = x;
            lastY = y;
            index++;
        }
    }

    /**
     * Marks each enabled recon probe within 256 blocks with a pointer and counts, and optionally
     * outlines the entities the probes sense.
     */
    private static void drawRecon(GuiGraphics g, LocalPlayer player, int width, int height) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }
        int marker = AlreNixConfig.markerColor();
        int alert = AlreNixConfig.alertColor();
        Font font = mc.font;
        // The search box is the player's bounding box grown 256 blocks on every side, filtered by
        // ReconEntity::isEnabled.
        List<ReconEntity> probes = mc.level.getEntitiesOfClass(ReconEntity.class, player.getBoundingBox().inflate(256.0D), ReconEntity::isEnabled);
        boolean showSensedBoxes = AlreNixConfig.SHOW_SENSED_BOXES.get();
        // Entity ids already outlined this frame, so an entity seen by several probes gets one
        // box; null when boxes are off.
        Set<Integer> outlined = showSensedBoxes ? new HashSet<>() : null;
        float partialTick = WorldProjection.partialTick();

        for (ReconEntity probe : probes) {
            WorldProjection.ScreenPoint projected = WorldProjection.project(probe.getRenderMarkerPosition(partialTick), width, height);
            int enemies = probe.getEnemyCount();
            // A probe turns alert-coloured as soon as it reports any enemy.
            int color = enemies > 0 ? alert : marker;
            if (projected != null && projected.nearScreen(width, height, 40)) {
                int x = (int) Math.round(projected.x());
                int y = (int) Math.round(projected.y()) - 10;
                reconPointer(g, x, y, color);
                // Probe indices are shown one-based in a three-wide field.
                drawText(g, font, String.format(Locale.ROOT, "RECON %3d", probe.getIndex() + 1), x, y - 31, color, 0.5F, Align.CENTER);
                drawText(g, font, String.format(Locale.ROOT, "ENEMY x%02d", enemies), x, y - 24, color, 0.5F, Align.CENTER);
                drawText(g, font, String.format(Locale.ROOT, "OTHER x%02d", probe.getOtherCount()), x, y - 17, color, 0.5F, Align.CENTER);
            }

            if (showSensedBoxes) {
                for (LivingEntity entity : probe.sensedLivingEntities()) {
                    if (outlined.add(entity.getId())) {
                        // Entities implementing Enemy get the alert colour, others the marker
                        // colour.
                        drawSensedBox(g, entity, width, height, partialTick, entity instanceof Enemy ? alert : marker);
                    }
                }
            }
        }
    }

    /**
     * Screen box from the projected feet and eye positions: its height is their vertical gap (at
     * least 6) and its width half that height (at least 6 total).
     */
    private static void drawSensedBox(GuiGraphics g, LivingEntity entity, int width, int height, float partialTick, int color) {
        Vec3 feetPos = entity.getPosition(partialTick);
        Vec3 headPos = entity.getEyePosition(partialTick);
        WorldProjection.ScreenPoint feet = WorldProjection.project(feetPos, width, height);
        WorldProjection.ScreenPoint head = WorldProjection.project(headPos, width, height);
        // Drawn only if both points project and at least one is within 80 units of the screen.
        if (feet == null || head == null || (!feet.nearScreen(width, height, 80) && !head.nearScreen(width, height, 80))) {
            return;
        }

        int heightPx = Math.max(6, Math.abs((int) Math.round(feet.y() - head.y())));
        int x = (int) Math.round((feet.x() + head.x()) * 0.5D);
        // The top edge is the higher of the two projected points, whichever order they come in.
        int y = Math.min((int) Math.round(feet.y()), (int) Math.round(head.y()));
        int halfWidth = Math.max(3, heightPx / 4);
        box(g, x - halfWidth, y, halfWidth * 2, heightPx, color);
    }

    /**
     * Small body figure in a 30x42 frame whose head, chest with arms, legs and feet blocks are
     * filled only for slots holding working armour, each coloured by its durability. Nothing is
     * drawn, not even the frame, when no slot qualifies.
     */
    private static void drawArmorSilhouette(GuiGraphics g, ItemStack helmet, ItemStack chest, ItemStack leggings, ItemStack boots, int x, int y, int normal, int warning, int alert) {
        int frameWidth = 30;
        int frameHeight = 42;
        int centerX = x + frameWidth / 2;
        int gap = 1;
        int torsoWidth = 9;
        int torsoLeft = centerX - torsoWidth / 2;
        int torsoRight = torsoLeft + torsoWidth;
        boolean hasHelmet = isArmorPiece(helmet, EquipmentSlot.HEAD);
        boolean hasChest = isArmorPiece(chest, EquipmentSlot.CHEST);
        boolean hasLeggings = isArmorPiece(leggings, EquipmentSlot.LEGS);
        boolean hasBoots = isArmorPiece(boots, EquipmentSlot.FEET);
        if (!hasHelmet && !hasChest && !hasLeggings && !hasBoots) {
            return;
        }

        box(g, x, y, frameWidth, frameHeight, normal);

        if (hasHelmet) {
            fillRect(g, torsoLeft, y + 5, torsoWidth, 9, armorPieceColor(helmet, EquipmentSlot.HEAD, normal, warning, alert));
        }

        if (hasChest) {
            int chestY = y + 15;
            int chestHeight = 11;
            int armWidth = 4;
            int chestColor = armorPieceColor(chest, EquipmentSlot.CHEST, normal, warning, alert);
            fillRect(g, torsoLeft, chestY, torsoWidth, chestHeight, chestColor);
            fillRect(g, torsoLeft - gap - armWidth, chestY, armWidth, chestHeight, chestColor);
            fillRect(g, torsoRight + gap, chestY, armWidth, chestHeight, chestColor);
        }

        int lowerY = y + 27;
        int legWidth = 4;
        int sectionHeight = 6;
        int seamY = lowerY + sectionHeight;
        int bootY = seamY + 1;
        // Colour 0 is only a placeholder for absent slots and is never drawn.
        int legColor = hasLeggings ? armorPieceColor(leggings, EquipmentSlot.LEGS, normal, warning, alert) : 0;
        int bootColor = hasBoots ? armorPieceColor(boots, EquipmentSlot.FEET, normal, warning, alert) : 0;
        if (hasLeggings) {
            fillRect(g, torsoLeft, lowerY, legWidth, sectionHeight, legColor);
            fillRect(g, torsoRight - legWidth, lowerY, legWidth, sectionHeight, legColor);
        }
        if (hasBoots) {
            fillRect(g, torsoLeft, bootY, legWidth, sectionHeight, bootColor);
            fillRect(g, torsoRight - legWidth, bootY, legWidth, sectionHeight, bootColor);
        }
        // With both legs and boots present, the one-row gap between them is filled with their
        // midpoint colour.
        if (hasLeggings && hasBoots) {
            int seamColor = lerpArgb(legColor, bootColor, 0.5F);
            fillRect(g, torsoLeft, seamY, legWidth, 1, seamColor);
            fillRect(g, torsoRight - legWidth, seamY, legWidth, 1, seamColor);
        }
    }

    /**
     * Durability 1 to 0.5 blends normal into warning, 0.5 to 0.1 blends warning into alert, and
     * 0.1 or less is pure alert; e.g. 0.75 is halfway between normal and warning.
     */
    private static int armorPieceColor(ItemStack stack, EquipmentSlot slot, int normal, int warning, int alert) {
        float durability = remainingDurability(stack, slot);
        if (durability >= 0.5F) {
            float t = (1.0F - durability) / 0.5F;
            return lerpArgb(normal, warning, Mth.clamp(t, 0.0F, 1.0F));
        }
        if (durability > 0.1F) {
            float t = (0.5F - durability) / 0.4F;
            return lerpArgb(warning, alert, Mth.clamp(t, 0.0F, 1.0F));
        }
        return alert;
    }

    /**
     * Fraction of durability left for an armour piece in the given slot, or 0 if it does not count
     * as one.
     */
    private static float remainingDurability(ItemStack stack, EquipmentSlot slot) {
        if (!isArmorPiece(stack, slot)) {
            return 0.0F;
        }
        // Max damage is floored at 1 so the division below cannot be by zero.
        int maxDamage = Math.max(1, stack.getMaxDamage());
        int remaining = Math.max(0, maxDamage - stack.getDamageValue());
        return Mth.clamp((float) remaining / maxDamage, 0.0F, 1.0F);
    }

    /**
     * Blends each of the four ARGB bytes separately with rounding, after clamping t to 0..1.
     */
    private static int lerpArgb(int from, int to, float t) {
        t = Mth.clamp(t, 0.0F, 1.0F);
        int a = Math.round((from >>> 24 & 0xFF) + ((to >>> 24 & 0xFF) - (from >>> 24 & 0xFF)) * t);
        int r = Math.round((from >>> 16 & 0xFF) + ((to >>> 16 & 0xFF) - (from >>> 16 & 0xFF)) * t);
        int g = Math.round((from >>> 8 & 0xFF) + ((to >>> 8 & 0xFF) - (from >>> 8 & 0xFF)) * t);
        int b = Math.round((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * t);
        return a << 24 | r << 16 | g << 8 | b;
    }

    /**
     * A stack counts as armour for a slot only if it is non-empty, damageable, not fully broken
     * and gives a positive armour modifier in that slot.
     */
    private static boolean isArmorPiece(ItemStack stack, EquipmentSlot slot) {
        return !stack.isEmpty()
                && stack.isDamageableItem()
                && stack.getDamageValue() < stack.getMaxDamage()
                && stack.getAttributeModifiers().compute(Attributes.ARMOR, 0.0D, slot) > 0.0D;
    }

    private static void fillRect(GuiGraphics g, int x, int y, int width, int height, int color) {
        g.fill(x, y, x + width, y + height, color);
    }

    /**
     * Polyline arc from startDeg covering ratio of the sweep to endDeg, using segments of at most
     * 4 degrees; a zero ratio still runs one zero-length segment.
     */
    private static void drawArc(GuiGraphics g, int cx, int cy, int radius, double startDeg, double endDeg, float ratio, int color) {
        ratio = Mth.clamp(ratio, 0.0F, 1.0F);
        double span = (endDeg - startDeg) * ratio;
        int segments = Math.max(1, (int) Math.ceil(Math.abs(span) / 4.0D));
        int lastX = cx + (int) Math.round(Math.cos(Math.toRadians(startDeg)) * radius);
        int lastY = cy + (int) Math.round(Math.sin(Math.toRadians(startDeg)) * radius);
        for (int i = 1; i <= segments; i++) {
            double angle = startDeg + span * i / segments;
            int x = cx + (int) Math.round(Math.cos(Math.toRadians(angle)) * radius);
            int y = cy + (int) Math.round(Math.sin(Math.toRadians(angle)) * radius);
            line(g, lastX, lastY, x, y, color);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Closed circle of 72 five-degree chords starting at angle 0.
     */
    private static void drawCircle(GuiGraphics g, int cx, int cy, int radius, int color) {
        int lastX = cx + radius;
        int lastY = cy;
        for (int degree = 5; degree <= 360; degree += 5) {
            double a = Math.toRadians(degree);
            int x = cx + (int) Math.round(Math.cos(a) * radius);
            int y = cy + (int) Math.round(Math.sin(a) * radius);
            line(g, lastX, lastY, x, y, color);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Small downward-pointing triangle whose tip is at (x, y).
     */
    private static void reconPointer(GuiGraphics g, int x, int y, int color) {
        line(g, x, y, x + 2, y - 8, color);
        line(g, x + 2, y - 8, x - 2, y - 8, color);
        line(g, x - 2, y - 8, x, y, color);
    }

    /**
     * Rectangle outline whose far edges sit at x + width and y + height, so it covers width + 1
     * columns.
     */
    private static void box(GuiGraphics g, int x, int y, int width, int height, int color) {
        line(g, x, y, x + width, y, color);
        line(g, x + width, y, x + width, y + height, color);
        line(g, x + width, y + height, x, y + height, color);
        line(g, x, y + height, x, y, color);
    }

    /**
     * Draws a thick line by filling squares along it, after rotating both endpoints when roll is
     * active. Rows and columns take one fill each; any other slope uses Bresenham's error stepping
     * and fills a thickness-sized square at every point.
     */
    private static void line(GuiGraphics g, int x0, int y0, int x1, int y1, int color) {
        if (pitchLadderRollActive) {
            int tx0 = rotatePitchLadderX(x0, y0);
            int ty0 = rotatePitchLadderY(x0, y0);
            int tx1 = rotatePitchLadderX(x1, y1);
            int ty1 = rotatePitchLadderY(x1, y1);
            x0 = tx0;
            y0 = ty0;
            x1 = tx1;
            y1 = ty1;
        }

        int thickness = currentLineThickness;
        // Centres the stroke on the coordinate: thickness 3 gives offset -1 and covers y-1 to y+1.
        int offset = -(thickness / 2);
        // Horizontal and vertical runs are one rectangle; after rotation these exact cases only
        // arise when the roll leaves the endpoints aligned.
        if (y0 == y1) {
            int left = Math.min(x0, x1) + offset;
            int right = Math.max(x0, x1) + offset + thickness;
            g.fill(left, y0 + offset, right, y0 + offset + thickness, color);
            return;
        }
        if (x0 == x1) {
            int top = Math.min(y0, y1) + offset;
            int bottom = Math.max(y0, y1) + offset + thickness;
            g.fill(x0 + offset, top, x0 + offset + thickness, bottom, color);
            return;
        }

        // dy is kept negative so err = dx + dy tracks both axes; each step moves x, y or both
        // toward the end until it is reached.
        int dx = Math.abs(x1 - x0);
        int sx = x0 < x1 ? 1 : -1;
        int dy = -Math.abs(y1 - y0);
        int sy = y0 < y1 ? 1 : -1;
        int err = dx + dy;
        while (true) {
            g.fill(x0 + offset, y0 + offset, x0 + offset + thickness, y0 + offset + thickness, color);
            if (x0 == x1 && y0 == y1) {
                break;
            }
            int e2 = 2 * err;
            if (e2 >= dy) {
                err += dy;
                x0 += sx;
            }
            if (e2 <= dx) {
                err += dx;
                y0 += sy;
            }
        }
    }

    /**
     * Rotation of a point about the stored centre, rounded back to whole units; the X and Y halves
     * share the same sin and cos.
     */
    private static int rotatePitchLadderX(int x, int y) {
        double dx = x - pitchLadderRollCenterX;
        double dy = y - pitchLadderRollCenterY;
        return (int) Math.round(pitchLadderRollCenterX + dx * pitchLadderRollCos - dy * pitchLadderRollSin);
    }

    private static int rotatePitchLadderY(int x, int y) {
        double dx = x - pitchLadderRollCenterX;
        double dy = y - pitchLadderRollCenterY;
        return (int) Math.round(pitchLadderRollCenterY + dx * pitchLadderRollSin + dy * pitchLadderRollCos);
    }

    /**
     * Draws text anchored at (x, y) in HUD units. Under roll only the anchor moves, so glyphs stay
     * level. The pose is scaled and the anchor divided by the scale so the text still starts at
     * the intended spot.
     */
    private static void drawText(GuiGraphics g, Font font, String text, int x, int y, int color, float scale, Align align) {
        if (pitchLadderRollActive) {
            int tx = rotatePitchLadderX(x, y);
            int ty = rotatePitchLadderY(x, y);
            x = tx;
            y = ty;
        }

        float renderScale = scaleNumbersWithLineThickness(text, scale);
        g.pose().pushMatrix();
        g.pose().scale(renderScale, renderScale);
        int scaledX = Math.round(x / renderScale);
        int scaledY = Math.round(y / renderScale);
        // Width is in unscaled font units, which matches the scaled pose, so the alignment shift
        // is right at any scale.
        int width = font.width(text);
        if (align == Align.CENTER) {
            scaledX -= width / 2;
        }
        if (align == Align.RIGHT) {
            scaledX -= width;
        }
        g.drawString(font, text, scaledX, scaledY, color, false);
        g.pose().popMatrix();
    }

    /**
     * Enlarges any text containing a digit by 12.5% per line-thickness step above 1, e.g.
     * thickness 3 gives 1.25 times; text without digits keeps its scale.
     */
    private static float scaleNumbersWithLineThickness(String text, float scale) {
        if (currentLineThickness <= 1) {
            return scale;
        }

        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                return scale * (1.0F + (currentLineThickness - 1) * 0.125F);
            }
        }

        return scale;
    }

    private enum Align {
        LEFT,
        CENTER,
        RIGHT
    }
}
