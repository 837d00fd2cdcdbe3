package dev.alrenix;

import static standin.StandInGame.MC;

import java.nio.file.Path;
import java.util.List;

import dev.alrenix.entity.ReconEntity;

import org.junit.jupiter.api.BeforeEach;

import standin.StandInGame;

/**
 * Loads the mod once through the stand-in host, as the example does, and gives every test a new
 * world with the player in the helmet.
 */
public abstract class InGameTest {
    @BeforeEach
    void newWorld() {
        StandInGame.boot(Path.of("target", "test-run"));
        StandInGame.newWorld();
    }

    protected static List<ReconEntity> probes() {
        return MC.serverLevel.getEntities().stream().filter(ReconEntity.class::isInstance).map(ReconEntity.class::cast).toList();
    }

    protected static String lastMessage() {
        return MC.player.messages.isEmpty() ? "" : MC.player.messages.get(MC.player.messages.size() - 1).getString();
    }
}
