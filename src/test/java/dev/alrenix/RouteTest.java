/*
 * Tests the route overlay's key handling and its point list. The first test presses N in several
 * states and checks the messages printed. The others drive a RouteTracker directly, with step
 * moving a client player over a ServerLevel whose blocks each test places. They compare
 * displayPoints, newest first, with the expected points.
 */
package dev.alrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static standin.StandInGame.MC;
import static standin.StandInGame.press;
import static standin.StandInGame.tick;

import java.util.List;

import dev.alrenix.client.RouteTracker;
import dev.alrenix.client.gui.AlreNixSettingsScreen;
import dev.alrenix.registry.ModItems;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class RouteTest extends InGameTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty level, a
     * walker at the origin and an empty route.
     */
    private final ServerLevel level = new ServerLevel();
    private final LocalPlayer walker = new LocalPlayer(new ClientLevel(level));
    private final RouteTracker route = new RouteTracker();

    {
        walker.setPos(0.0D, 64.0D, 0.0D);
    }

    /** Puts the walker at (x, 64, z) and runs one route tick. */
    private void step(double x, double z) {
        walker.setPos(x, 64.0D, z);
        route.tick(walker.level(), walker);
    }

    private static Vec3 at(double x, double z) {
        // Route points are expected at y 64.7 while the walker stands at y 64, so every expected
        // point uses that height.
        return new Vec3(x, 64.7D, z);
    }

    @Test
    void nTogglesTheRouteCtrlNResetsItAndPressesWaitForTheHelmetAndNoScreen() {
        press(GLFW.GLFW_KEY_N);
        tick(1);
        // The route's starting visibility is not fixed here, so a first press that reports hidden
        // is followed by another to reach the shown state.
        if (lastMessage().equals("Route hidden")) {
            press(GLFW.GLFW_KEY_N);
            tick(1);
        }
        assertEquals("Route shown", lastMessage());
        press(GLFW.GLFW_KEY_N);
        tick(1);
        assertEquals("Route hidden", lastMessage());
        // Holding left control while N is pressed turns the same key into the reset action.
        MC.pressKey(GLFW.GLFW_KEY_LEFT_CONTROL);
        press(GLFW.GLFW_KEY_N);
        tick(1);
        MC.releaseKey(GLFW.GLFW_KEY_LEFT_CONTROL);
        assertEquals("Route reset", lastMessage());

        // Each N press from here comes when it should be ignored: first without the helmet, then
        // with the settings screen open. The message count must not grow, even after the screen
        // closes and another tick runs.
        int shown = MC.player.messages.size();
        MC.player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        press(GLFW.GLFW_KEY_N);
        tick(1);
        MC.setScreen(new AlreNixSettingsScreen(null));
        MC.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.PILOT_HELMET));
        press(GLFW.GLFW_KEY_N);
        tick(1);
        MC.setScreen(null);
        tick(1);
        assertEquals(shown, MC.player.messages.size());
    }

    @Test
    void sightBreakDropsTheLastSeenPointAndASeenOlderPointShortcuts() {
        // The wall runs from x -2 to 2 at z 2. From (4,4), the line to the origin crosses z 2 at x
        // 2, inside the wall, so (4,0), the last spot with sight, is kept. From (0,4), the line
        // back to (4,0) also crosses at x 2, which adds (4,4). From (6,4), the line to (4,0)
        // crosses at x 5, which is clear, so the route shortcuts and (4,4) goes.
        for (int x = -2; x <= 2; x++) {
            level.setBlock(new BlockPos(x, 64, 2));
        }
        route.toggle(walker);
        step(4.0D, 0.0D);
        step(4.0D, 4.0D);
        assertEquals(List.of(at(4.0D, 0.0D)).toString(), route.displayPoints(5).toString());
        step(0.0D, 4.0D);
        assertEquals(List.of(at(4.0D, 4.0D), at(4.0D, 0.0D)).toString(), route.displayPoints(5).toString());
        step(6.0D, 4.0D);
        assertEquals(List.of(at(4.0D, 0.0D)).toString(), route.displayPoints(5).toString());
    }

    @Test
    void aPointWithinATenthOfTheNewestIsSkipped() {
        route.toggle(walker);
        // The first step has clear sight, so nothing is kept. At (0.05,5), the block cuts sight
        // and (0,5) is kept. At (0.1,9), sight is cut again, but the last seen spot (0.05,5) lies
        // 0.05 from (0,5), under a tenth, so it is skipped.
        step(0.0D, 5.0D);
        level.setBlock(new BlockPos(0, 64, 2));
        step(0.05D, 5.0D);
        level.setBlock(new BlockPos(0, 64, 7));
        step(0.1D, 9.0D);
        assertEquals(List.of(at(0.0D, 5.0D)).toString(), route.displayPoints(5).toString());
    }

    /** Hopping across a wall every tick drops a point every other tick. */
    @Test
    void routeKeepsAtMost512Points() {
        for (int x = -1; x <= 125; x++) {
            level.setBlock(new BlockPos(x, 64, 2));
        }
        route.toggle(walker);
        // Odd steps stand at z 4 and even ones at z 0, with x growing 0.1 each step. About 600
        // points result, and they are cut to 512. The newest, first in the list, lies near x
        // 119.8, which is 0.1 × 1198.
        for (int i = 1; i <= 1_200; i++) {
            step(0.1D * i, i % 2 * 4.0D);
        }
        List<Vec3> points = route.displayPoints(1_000);
        assertEquals(512, points.size());
        assertEquals(119.8D, points.get(0).x, 0.2D);
    }
}
