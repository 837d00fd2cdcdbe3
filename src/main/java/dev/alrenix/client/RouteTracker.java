/*
 * Records a breadcrumb path at a point 0.7 blocks above the player's feet, storing at most 512
 * waypoints. While visible, each tick ray-traces block colliders from the last waypoint to the
 * current point. When that sight line is blocked, the previous tick's position becomes a new
 * waypoint. Each tick it also tests one stored waypoint for a direct view, trimming every later
 * point when one is found. The visible flag gates all tracking, and displayPoints returns
 * waypoints newest first.
 */
package dev.alrenix.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class RouteTracker {
    private static final int MAX_POINTS = 512;

    /**
     * Ordered oldest first; addWaypoint caps the size at MAX_POINTS.
     */
    private final List<Vec3> waypoints = new ArrayList<>();
    /**
     * The anchor for the line-of-sight test; null until the first reset.
     */
    private Vec3 lastWaypoint;
    /**
     * The position from the previous tick, which becomes the waypoint when sight to the anchor
     * breaks.
     */
    private Vec3 nowWaypoint;
    /**
     * The index of the stored waypoint that checkReroute tests next.
     */
    private int rerouteCursor;
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void toggle(LocalPlayer player) {
        visible = !visible;
        // The first time the route is shown there is no anchor yet, so tracking is seeded at the
        // player's position.
        if (visible && lastWaypoint == null) {
            reset(player);
        }
    }

    public void reset(LocalPlayer player) {
        waypoints.clear();
        Vec3 current = routePosition(player);
        lastWaypoint = current;
        nowWaypoint = current;
        rerouteCursor = 0;
    }

    public void tick(Level level, LocalPlayer player) {
        if (!visible) {
            return;
        }
        if (lastWaypoint == null || nowWaypoint == null) {
            reset(player);
            return;
        }

        Vec3 current = routePosition(player);
        // A waypoint is placed at the previous position once line of sight to the last waypoint is blocked.
        HitResult hit = level.clip(new ClipContext(lastWaypoint, current, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (hit.getType() != HitResult.Type.MISS) {
            addWaypoint(nowWaypoint);
            lastWaypoint = nowWaypoint;
            // Points the reroute scan at the newest waypoint.
            rerouteCursor = Math.max(0, waypoints.size() - 1);
        }
        nowWaypoint = current;
        checkReroute(level, player, current);
    }

    // Checks one stored waypoint per tick; if it is directly visible again, later waypoints are dropped.
    private void checkReroute(Level level, LocalPlayer player, Vec3 current) {
        // With one waypoint or none there is no earlier point to shortcut to.
        if (waypoints.size() <= 1) {
            return;
        }
        // Clamped because the list may have shrunk since the cursor was set, through trimming or
        // removal of the oldest point.
        rerouteCursor = Math.max(0, Math.min(rerouteCursor, waypoints.size() - 1));
        Vec3 candidate = waypoints.get(rerouteCursor);
        HitResult hit = level.clip(new ClipContext(candidate, current, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (hit.getType() == HitResult.Type.MISS) {
            // Trims the list. For example, with 5 waypoints and index 2 visible, indexes 3 and 4
            // are removed, leaving 3.
            while (waypoints.size() > rerouteCursor + 1) {
                waypoints.remove(waypoints.size() - 1);
            }
            lastWaypoint = candidate;
            // Steps back two so the following ticks test earlier points for an even shorter path.
            rerouteCursor = Math.max(0, rerouteCursor - 2);
        } else if (rerouteCursor < waypoints.size() - 1) {
            rerouteCursor++;
        }
    }

    private void addWaypoint(Vec3 point) {
        // A point within 0.1 blocks (squared distance 0.01) of the newest waypoint is skipped as a
        // duplicate.
        if (!waypoints.isEmpty() && waypoints.get(waypoints.size() - 1).distanceToSqr(point) < 0.01) {
            return;
        }
        waypoints.add(point);
        // Drops the oldest point past 512. Stored indexes shift down by one, and the cursor is
        // re-clamped before its next use.
        if (waypoints.size() > MAX_POINTS) {
            waypoints.remove(0);
        }
    }

    public List<Vec3> displayPoints(int limit) {
        if (waypoints.isEmpty() || limit <= 0) {
            return List.of();
        }
        List<Vec3> result = new ArrayList<>(Math.min(limit, waypoints.size()));
        // Walks backwards from the newest point; for example, 10 points with a limit of 3 yield
        // indexes 9, 8 and 7.
        for (int i = waypoints.size() - 1; i >= 0 && result.size() < limit; i--) {
            result.add(waypoints.get(i));
        }
        return Collections.unmodifiableList(result);
    }

    private static Vec3 routePosition(LocalPlayer player) {
        return player.position().add(0.0, 0.7, 0.0);
    }
}
