// Stand-in for Minecraft's GuiGraphics: fills and text go through the pose matrix and the GUI scale into an ARGB image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphics {
    private static final int POSE_DEPTH = 16;

    private final BufferedImage image;
    private final Graphics2D canvas;
    private final float guiScale;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(POSE_DEPTH);

    public GuiGraphics(int pixelWidth, int pixelHeight, double guiScale) {
        this.image = new BufferedImage(pixelWidth, pixelHeight, BufferedImage.TYPE_INT_ARGB);
        this.canvas = image.createGraphics();
        this.guiScale = (float) guiScale;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public BufferedImage image() {
        return image;
    }

    /** Fills the axis-aligned rectangle between two corners, blending by the colour's alpha. */
    public void fill(int x0, int y0, int x1, int y1, int color) {
        Vector2f a = pose.transformPosition(new Vector2f(x0, y0)).mul(guiScale);
        Vector2f b = pose.transformPosition(new Vector2f(x1, y1)).mul(guiScale);
        int left = Math.round(Math.min(a.x, b.x));
        int top = Math.round(Math.min(a.y, b.y));
        canvas.setTransform(new AffineTransform());
        canvas.setColor(new Color(color, true));
        canvas.fillRect(left, top, Math.round(Math.max(a.x, b.x)) - left, Math.round(Math.max(a.y, b.y)) - top);
    }

    /**
     * dropShadow is ignored here and only the text is drawn, whereas Minecraft's GuiGraphics draws
     * a shadow under the text when it is true.
     */
    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        AffineTransform transform = AffineTransform.getScaleInstance(guiScale, guiScale);
        transform.concatenate(new AffineTransform(pose.m00, pose.m01, pose.m10, pose.m11, pose.m20, pose.m21));
        canvas.setTransform(transform);
        canvas.setFont(font.awtFont());
        canvas.setColor(new Color(color, true));
        canvas.drawString(text, x, y + font.ascent() - 1);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        String string = text.getString();
        drawString(font, string, x - font.width(string) / 2, y, color, true);
    }

    public void writePng(Path file) throws IOException {
        Files.createDirectories(file.toAbsolutePath().getParent());
        ImageIO.write(image, "png", file.toFile());
    }
}
