// Stand-in for Minecraft's Level: entities, solid unit blocks, game time, ray clips and played sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    protected final List<Entity> entities;
    protected final Set<BlockPos> blocks;
    /** Each played sound as a line, for the host to print. */
    public final List<String> sounds;
    private final boolean clientSide;
    private final RandomSource random = new RandomSource();
    protected long gameTime;

    /** A level made with another level shares that level's entities, blocks and sounds. */
    protected Level(boolean clientSide, Level shared) {
        this.clientSide = clientSide;
        // Sharing lists between levels has no match in the game, where client and server levels
        // keep separate entities.
        this.entities = shared == null ? new ArrayList<>() : shared.entities;
        this.blocks = shared == null ? new HashSet<>() : shared.blocks;
        this.sounds = shared == null ? new ArrayList<>() : shared.sounds;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public Entity getEntity(int id) {
        for (Entity entity : entities) {
            if (entity.getId() == id) {
                return entity;
            }
        }
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public void setBlock(BlockPos pos) {
        blocks.add(pos);
    }

    /** The nearest solid block the ray enters, or a miss at the ray's end. */
    public BlockHitResult clip(ClipContext context) {
        BlockHitResult nearest = BlockHitResult.miss(context.to());
        double best = Double.MAX_VALUE;
        for (BlockPos pos : blocks) {
            // The ray's Block and Fluid modes are ignored and every block is a full cube, whereas
            // the game uses the shape the mode picks and can hit fluids.
            Vec3 hit = pos.box().clip(context.from(), context.to()).orElse(null);
            if (hit != null && hit.distanceToSqr(context.from()) < best) {
                best = hit.distanceToSqr(context.from());
                nearest = new BlockHitResult(hit, pos);
            }
        }
        return nearest;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The except player and the sound source are ignored, whereas the game leaves that player
        // out.
        sounds.add(String.format(java.util.Locale.ROOT, "%s at (%.1f, %.1f, %.1f), volume %.2f, pitch %.2f",
                sound.location(), x, y, z, volume, pitch));
    }
}
