/*
 * Exercises the recon probe on the server side. throwProbe spawns one through ReconLauncher, and
 * zombieAhead places a zombie at (0.5, 64, 3.5). Each test then ticks the game and reads the
 * probe's position, counts, index, battery or removal. The save test writes the probe to a
 * ValueOutput and rebuilds it through load.
 */
package dev.alrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.StandInGame.MC;
import static standin.StandInGame.tick;

import java.util.List;

import dev.alrenix.entity.ReconEntity;
import dev.alrenix.recon.ReconLauncher;
import dev.alrenix.registry.ModEntities;
import dev.alrenix.registry.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ReconProbeTest extends InGameTest {
    /** Throws a probe from the server player and ticks until it has landed. */
    private static ReconEntity throwProbe() {
        ReconEntity probe = ReconLauncher.spawn(MC.serverLevel, MC.serverPlayer, new ItemStack(ModItems.RECON));
        // At most 20 ticks are given for the flight; the assertTrue after the loop fails the test
        // if the probe is still not enabled by then.
        for (int i = 0; i < 20 && !probe.isEnabled(); i++) {
            tick(1);
        }
        assertTrue(probe.isEnabled());
        return probe;
    }

    private static Zombie zombieAhead() {
        Zombie zombie = EntityType.ZOMBIE.create(MC.serverLevel);
        zombie.setPos(0.5D, 64.0D, 3.5D);
        MC.serverLevel.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void probeAnchorsOnTheWallAndCountsMobsButNotItsOwner() {
        ReconEntity probe = throwProbe();
        Vec3 landed = probe.position();
        // The probe must settle just short of z 6. Twenty more ticks must not move it, and
        // comparing the toString forms checks every coordinate exactly.
        assertEquals(5.965D, landed.z, 0.01D);
        tick(20);
        assertEquals(landed.toString(), probe.position().toString());
        assertEquals(1, probe.getEnemyCount());
        assertEquals(1, probe.getOtherCount());
        assertEquals(ReconEntity.INITIAL_BATTERY_TICKS - 21, probe.getBatteryTicks());

        for (int i = 0; i < 120; i++) {
            Zombie zombie = EntityType.ZOMBIE.create(MC.serverLevel);
            zombie.setPos(landed);
            MC.serverLevel.addFreshEntity(zombie);
        }
        // Adding 120 zombies at the landing point still reads 99, so the enemy count is expected
        // to stop at 99.
        assertEquals(99, probe.getEnemyCount());
    }

    @Test
    void probeRidesTheMobItHitsUntilThatMobIsRemoved() {
        Zombie zombie = zombieAhead();
        ReconEntity probe = throwProbe();
        // The zombie is moved only after the throw. One tick must then carry the probe to the
        // zombie's new eye position, so the probe follows the mob rather than staying where it
        // struck.
        zombie.setPos(4.0D, 64.0D, 2.0D);
        tick(1);
        assertEquals(zombie.getEyePosition().toString(), probe.position().toString());

        zombie.discard();
        // Within 3 ticks of the discard, the probe must drop below the eye height it rode at and
        // still be enabled.
        tick(3);
        assertTrue(probe.getY() < zombie.getEyeY());
        assertTrue(probe.isEnabled());
    }

    @Test
    void newestProbeTakesIndexZeroAndTheSurplusGoesByExperienceLevel() {
        for (int i = 0; i < 4; i++) {
            throwProbe();
        }
        // Level 0 wakes one slot: old indexes up to 1 move back and stay, so three remain.
        assertEquals(List.of(0, 1, 2), probes().stream().map(ReconEntity::getIndex).sorted().toList());

        // With level 20 and two more throws, four indexes 0 to 3 remain instead of the three kept
        // at level 0.
        MC.player.experienceLevel = 20;
        tick(1);
        for (int i = 0; i < 2; i++) {
            throwProbe();
        }
        assertEquals(List.of(0, 1, 2, 3), probes().stream().map(ReconEntity::getIndex).sorted().toList());
    }

    @Test
    void batteryLastsTwelveHundredTicks() {
        ReconEntity probe = throwProbe();
        // 1199 ticks after landing leave the probe present and the next tick removes it, which
        // pins removal to that exact tick.
        tick(1199);
        assertFalse(probe.isRemoved());
        tick(1);
        assertTrue(probe.isRemoved());
    }

    @Test
    void attachedProbeSurvivesSaveAndLoadButNotWithAMalformedTarget() {
        Zombie zombie = zombieAhead();
        ReconEntity probe = throwProbe();
        ValueOutput saved = new ValueOutput();
        // The probe is saved while attached and then discarded, so only the loaded copy can follow
        // the zombie afterwards.
        probe.saveWithoutId(saved);
        probe.discard();

        ReconEntity loaded = load(saved);
        // Moving the zombie to a new spot and ticking once shows that the loaded probe found its
        // target again rather than keeping its saved position.
        zombie.setPos(-4.0D, 64.0D, 2.0D);
        tick(1);
        assertTrue(loaded.isEnabled());
        assertEquals(zombie.getEyePosition().toString(), loaded.position().toString());
        loaded.discard();

        // Text that is not a UUID in AttachedTarget must still load, giving a probe that does not
        // follow the zombie.
        saved.putString("AttachedTarget", "not-a-uuid");
        ReconEntity unattached = load(saved);
        zombie.setPos(4.0D, 64.0D, 2.0D);
        tick(1);
        assertNotEquals(zombie.getEyePosition().toString(), unattached.position().toString());
    }

    private static ReconEntity load(ValueOutput saved) {
        // The saved values are read into a newly created entity before it is added to the server
        // level.
        ReconEntity probe = ModEntities.RECON.get().create(MC.serverLevel);
        probe.load(new ValueInput(saved.values()));
        MC.serverLevel.addFreshEntity(probe);
        return probe;
    }
}
