package dev.alrenix.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Projects world points onto the HUD through the player's first-person view, so markers sit over
 * what they mark.
 */
public final class WorldProjection {
    /**
     * Points closer than this along the view axis are treated as behind the eye; dividing by a
     * depth near zero would throw them far off screen.
     */
    private static final double NEAR_PLANE = 0.05D;

    private WorldProjection() {
    }

    public static float partialTick() {
        return Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(true);
    }

    /**
     * Returns the point in the width by height HUD space, or null when it is behind the view or
     * there is no player. The fov option is the vertical angle and width / height the aspect.
     */
    public static @Nullable ScreenPoint project(Vec3 world, int width, int height) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || width <= 0 || height <= 0) {
            return null;
        }
        float partialTick = partialTick();
        float xRot = player.getViewXRot(partialTick);
        float yRot = player.getViewYRot(partialTick);
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        // Yaw 0 looks along +z and positive pitch looks down. Right and up complete the camera
        // basis; at yaw 0 right is -x, because east is on the left when facing south.
        Vec3 forward = Vec3.directionFromRotation(xRot, yRot);
        Vec3 right = new Vec3(-Math.cos(yaw), 0.0D, -Math.sin(yaw));
        Vec3 up = new Vec3(-Math.sin(yaw) * Math.sin(pitch), Math.cos(pitch), Math.cos(yaw) * Math.sin(pitch));

        Vec3 offset = world.subtract(player.getEyePosition(partialTick));
        double depth = offset.dot(forward);
        if (depth < NEAR_PLANE) {
            return null;
        }
        double tanHalfFov = Math.tan(Math.toRadians(minecraft.options.fov().get()) / 2.0D);
        double aspect = (double) width / height;
        double x = width / 2.0D + offset.dot(right) / (depth * tanHalfFov * aspect) * (width / 2.0D);
        double y = height / 2.0D - offset.dot(up) / (depth * tanHalfFov) * (height / 2.0D);
        return new ScreenPoint(x, y);
    }

    public record ScreenPoint(double x, double y) {
        /**
         * True when the point lies on the screen or within margin of its edges.
         */
        public boolean nearScreen(int width, int height, int margin) {
            return x >= -margin && x <= width + margin && y >= -margin && y <= height + margin;
        }
    }
}
