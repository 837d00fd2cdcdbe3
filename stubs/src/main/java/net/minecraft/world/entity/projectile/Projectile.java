// Stand-in for Minecraft's projectiles: an owner, launching along a rotation, and a tick that falls, moves and hits.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private static final double GRAVITY = 0.03D;
    private static final double DRAG = 0.99D;
    /** How much wider than its box a target is, for the projectile's path. */
    private static final double HIT_MARGIN = 0.3D;
    private static final double SPREAD_PER_INACCURACY = 0.0075D;

    private UUID ownerId;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        this.cachedOwner = owner;
        this.ownerId = owner == null ? null : owner.getUUID();
    }

    /** After a load only the UUID is known, and the server level finds the owner by it. */
    public Entity getOwner() {
        if (cachedOwner == null && ownerId != null && level() instanceof ServerLevel server) {
            cachedOwner = server.getEntity(ownerId);
        }
        return cachedOwner;
    }

    /**
     * This stub only sets the motion, while Minecraft's shoot also turns the projectile's yaw and
     * pitch, and their old values, to face along it.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = SPREAD_PER_INACCURACY * inaccuracy;
        Vec3 direction = new Vec3(x, y, z).normalize().add(
                level().getRandom().nextGaussian() * spread,
                level().getRandom().nextGaussian() * spread,
                level().getRandom().nextGaussian() * spread);
        setDeltaMovement(direction.scale(velocity));
    }

    /**
     * The shooter is ignored here, while Minecraft adds the shooter's own movement to the launched
     * projectile's motion.
     */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        Vec3 direction = Vec3.directionFromRotation(xRot + roll, yRot);
        shoot(direction.x, direction.y, direction.z, velocity, inaccuracy);
    }

    /**
     * Moves along the motion unless noPhysics, stopping at the first block the path enters. A
     * living entity (not the owner) crossed on the way is hit first; otherwise the block is.
     */
    @Override
    public void tick() {
        super.tick();
        Vec3 from = position();
        Vec3 to = from.add(getDeltaMovement());
        BlockHitResult blockHit = noPhysics ? null : level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        boolean hitBlock = blockHit != null && blockHit.getType() == HitResult.Type.BLOCK;
        if (hitBlock) {
            to = blockHit.getLocation();
        }
        LivingEntity struck = noPhysics ? null : firstLivingOnPath(from, to);
        setPos(to);
        if (struck != null) {
            onHitEntity(new EntityHitResult(struck));
        } else if (hitBlock) {
            onHitBlock(blockHit);
        }
        if (!isNoGravity()) {
            // Drag is 0.99 even in water, while Minecraft's thrown projectiles slow by 0.8 there.
            setDeltaMovement(getDeltaMovement().scale(DRAG).add(0.0D, -GRAVITY, 0.0D));
        }
    }

    private LivingEntity firstLivingOnPath(Vec3 from, Vec3 to) {
        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        Entity owner = getOwner();
        // Only living entities other than the owner can be struck here, while Minecraft's
        // projectiles can hit other pickable entities and, once clear of the owner, the owner too.
        for (LivingEntity living : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(from.distanceTo(to) + 1.0D),
                candidate -> candidate != owner && candidate.isAlive())) {
            Vec3 hit = living.getBoundingBox().inflate(HIT_MARGIN).clip(from, to).orElse(null);
            if (hit != null && hit.distanceToSqr(from) < best) {
                best = hit.distanceToSqr(from);
                nearest = living;
            }
        }
        return nearest;
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    protected void onHitBlock(BlockHitResult result) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        if (ownerId != null) {
            output.putString("Owner", ownerId.toString());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        String owner = input.getStringOr("Owner", "");
        ownerId = owner.isEmpty() ? null : UUID.fromString(owner);
        cachedOwner = null;
    }
}
