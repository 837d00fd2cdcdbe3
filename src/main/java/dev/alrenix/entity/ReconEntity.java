/*
 * Runs a thrown probe projectile that, on its first server-side hit, either anchors at the hit
 * block point or attaches to the hit entity, then enables itself with a battery that counts down
 * once per tick until it discards itself. While it exists it reports living entities within
 * SENSOR_RANGE, split into Enemy and others and capped at 99 each. Anchoring and the target's
 * network id are synced so that both client and server skip projectile motion and follow the
 * target. The server also keeps the target's UUID so the attachment survives a save and reload.
 * Each activation shifts the owner's older enabled probes up one index and discards those past a
 * limit based on the owner's experience level.
 */
package dev.alrenix.entity;

import dev.alrenix.item.ReconItem;
import dev.alrenix.registry.ModEntities;
import dev.alrenix.registry.ModItems;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class ReconEntity extends ThrowableItemProjectile {
    private static final EntityDataAccessor<Boolean> DATA_ENABLED =
            SynchedEntityData.defineId(ReconEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> DATA_INDEX =
            SynchedEntityData.defineId(ReconEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_BATTERY =
            SynchedEntityData.defineId(ReconEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> DATA_ANCHORED =
            SynchedEntityData.defineId(ReconEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * A target id of -1 means the probe is not attached to any entity.
     */
    private static final EntityDataAccessor<Integer> DATA_TARGET_ID =
            SynchedEntityData.defineId(ReconEntity.class, EntityDataSerializers.INT);

    public static final int SENSOR_RANGE = 8;
    /**
     * 1200 ticks, which is one minute at 20 ticks per second.
     */
    public static final int INITIAL_BATTERY_TICKS = 20 * 60;

    /**
     * Only written to saves, where together with the target UUID it rebuilds the anchored flag on
     * load.
     */
    private boolean stuck;
    private @Nullable UUID attachedTargetId;
    /**
     * A cached reference that each tick re-resolves from the synced network id, or on the server
     * from the UUID.
     */
    private @Nullable Entity attachedTarget;

    public ReconEntity(EntityType<? extends ReconEntity> type, Level level) {
        super(type, level);
    }

    public ReconEntity(Level level, LivingEntity owner) {
        super(ModEntities.RECON.get(), owner, level, ModItems.RECON.get().getDefaultInstance());
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.RECON.get();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_ENABLED, false);
        builder.define(DATA_INDEX, 0);
        builder.define(DATA_BATTERY, INITIAL_BATTERY_TICKS);
        builder.define(DATA_ANCHORED, false);
        builder.define(DATA_TARGET_ID, -1);
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        // Only the server reacts, and only while not yet enabled, so a probe anchors and activates
        // once.
        if (level().isClientSide() || isEnabled()) {
            return;
        }

        Vec3 movement = this.getDeltaMovement();
        // Backs off 0.035 along the travel direction so the probe rests just outside the surface
        // it hit. With near-zero movement there is no direction to normalize, so no backoff is
        // used.
        Vec3 backoff = movement.lengthSqr() > 1.0E-6D
                ? movement.normalize().scale(0.035D)
                : Vec3.ZERO;
        this.setPos(result.getLocation().subtract(backoff));
        freezeAtCurrentPosition();
        activate();
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (level().isClientSide() || isEnabled()) {
            return;
        }

        Entity hit = result.getEntity();
        this.attachedTarget = hit;
        this.attachedTargetId = hit.getUUID();
        // The network id lets clients find the target. The UUID is kept for saving because network
        // ids are not stable across a reload.
        this.entityData.set(DATA_TARGET_ID, hit.getId());
        this.entityData.set(DATA_ANCHORED, true);
        this.stuck = false;
        this.setNoGravity(true);
        this.noPhysics = true;
        this.setDeltaMovement(Vec3.ZERO);
        // Snaps to the target's eye position at once instead of waiting for the next tick.
        followAttachedTarget();
        activate();
    }

    private void freezeAtCurrentPosition() {
        this.stuck = true;
        this.attachedTarget = null;
        this.attachedTargetId = null;
        this.entityData.set(DATA_TARGET_ID, -1);
        this.entityData.set(DATA_ANCHORED, true);
        this.setDeltaMovement(Vec3.ZERO);
        this.setNoGravity(true);
        this.noPhysics = true;
    }

    private void activate() {
        this.setEnabled(true);
        this.setIndex(0);
        this.setBatteryTicks(INITIAL_BATTERY_TICKS);

        Entity owner = this.getOwner();
        if (!(owner instanceof Player player)) {
            return;
        }

        // One probe is kept awake per 10 owner levels, with a minimum of 1: level 35 gives 3, and
        // level 5 gives 1.
        int wakeCount = Math.max(1, player.experienceLevel / 10);
        // Only enabled probes of the same owner UUID within 256 blocks of the player's box are
        // reindexed; probes farther away keep their index.
        List<ReconEntity> older = level().getEntitiesOfClass(
                ReconEntity.class,
                player.getBoundingBox().inflate(256.0D),
                candidate -> candidate != this && candidate.isEnabled() && sameOwner(candidate, player)
        );
        for (ReconEntity probe : older) {
            int oldIndex = probe.getIndex();
            probe.setIndex(oldIndex + 1);
            // Each older probe moves up one index and is discarded when its old index exceeded
            // wakeCount. With wakeCount 1 and older indices 0, 1 and 2, the one at 2 is discarded
            // and the rest become 1 and 2 beside the new probe at 0.
            if (oldIndex > wakeCount) {
                probe.discard();
            }
        }
    }

    private static boolean sameOwner(ReconEntity probe, Player player) {
        Entity owner = probe.getOwner();
        // Compares UUIDs rather than references, so probes whose owner is held as a different
        // instance still match.
        return owner != null && owner.getUUID().equals(player.getUUID());
    }

    @Override
    public void tick() {
        if (isAnchored()) {
            // Anchored probes skip projectile movement and only advance tick bookkeeping.
            this.xo = this.getX();
            this.yo = this.getY();
            this.zo = this.getZ();
            // tickCount is advanced by hand because super.tick, which would do it, is skipped
            // while anchored.
            ++this.tickCount;
        } else {
            super.tick();
        }
        resolveAttachedTarget();
        if (attachedTarget != null) {
            // Only the server releases a probe whose target was removed. Clients keep following
            // until the synced id changes, and then resolveAttachedTarget drops the target.
            if (!level().isClientSide() && attachedTarget.isRemoved()) {
                releaseFromTarget();
            } else {
                followAttachedTarget();
            }
        }
        if (!level().isClientSide() && isEnabled()) {
            // The battery starts at 1200 and the probe is discarded once it reaches -1, which is
            // 1201 ticks after activation.
            int remaining = getBatteryTicks() - 1;
            this.setBatteryTicks(remaining);
            if (remaining < 0) {
                this.discard();
            }
        }
    }

    private boolean isAnchored() {
        return this.entityData.get(DATA_ANCHORED);
    }

    private void resolveAttachedTarget() {
        // A client drops its cached target once the synced id no longer names it, as after the
        // server's release sets -1.
        if (attachedTarget != null && attachedTarget.getId() != this.entityData.get(DATA_TARGET_ID)) {
            attachedTarget = null;
        }
        if (attachedTarget != null) {
            return;
        }

        // The synced network id is tried first. After a reload the id is -1, so the server falls
        // back to the saved UUID below.
        int networkId = this.entityData.get(DATA_TARGET_ID);
        if (networkId >= 0) {
            attachedTarget = level().getEntity(networkId);
        }
        if (attachedTarget == null && attachedTargetId != null && level() instanceof ServerLevel serverLevel) {
            attachedTarget = serverLevel.getEntity(attachedTargetId);
            if (attachedTarget != null) {
                // Republishes the resolved id so that clients can find the target too.
                this.entityData.set(DATA_TARGET_ID, attachedTarget.getId());
            }
        }
    }

    private void followAttachedTarget() {
        if (attachedTarget != null) {
            this.setPos(attachedTarget.getX(), attachedTarget.getEyeY(), attachedTarget.getZ());
            this.setDeltaMovement(Vec3.ZERO);
        }
    }

    private void releaseFromTarget() {
        this.attachedTarget = null;
        this.attachedTargetId = null;
        this.entityData.set(DATA_TARGET_ID, -1);
        this.entityData.set(DATA_ANCHORED, false);
        this.stuck = false;
        this.noPhysics = false;
        this.setNoGravity(false);
    }

    public boolean isEnabled() {
        return this.entityData.get(DATA_ENABLED);
    }

    public void setEnabled(boolean enabled) {
        this.entityData.set(DATA_ENABLED, enabled);
    }

    public int getIndex() {
        return this.entityData.get(DATA_INDEX);
    }

    public void setIndex(int index) {
        this.entityData.set(DATA_INDEX, index);
    }

    /**
     * Attached probes draw their marker at the target's interpolated eye position; otherwise at
     * their own interpolated position.
     */
    public Vec3 getRenderMarkerPosition(float partialTick) {
        if (attachedTarget != null && !attachedTarget.isRemoved()) {
            return attachedTarget.getEyePosition(partialTick);
        }
        return getPosition(partialTick);
    }

    public int getBatteryTicks() {
        return this.entityData.get(DATA_BATTERY);
    }

    public void setBatteryTicks(int ticks) {
        this.entityData.set(DATA_BATTERY, ticks);
    }

    public int getEnemyCount() {
        int count = 0;
        for (LivingEntity living : sensedLivingEntities()) {
            // Counting stops at 99, so the result is never above 99. Each call queries the world
            // again.
            if (living instanceof Enemy && ++count >= 99) {
                return 99;
            }
        }
        return count;
    }

    public int getOtherCount() {
        int count = 0;
        for (LivingEntity living : sensedLivingEntities()) {
            if (!(living instanceof Enemy) && ++count >= 99) {
                return 99;
            }
        }
        return count;
    }

    public List<LivingEntity> sensedLivingEntities() {
        Entity owner = this.getOwner();
        // Searches the probe's box grown by SENSOR_RANGE in every direction, leaving out dead
        // entities and the owner.
        return level().getEntitiesOfClass(
                LivingEntity.class,
                this.getBoundingBox().inflate(SENSOR_RANGE),
                living -> living.isAlive() && living != owner
        );
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("Enabled", isEnabled());
        output.putInt("Battery", getBatteryTicks());
        output.putInt("Index", getIndex());
        // The anchored flag and the network id are not saved; readAdditionalSaveData derives them
        // from these fields.
        output.putBoolean("Stuck", stuck);
        if (attachedTargetId != null) {
            output.putString("AttachedTarget", attachedTargetId.toString());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        setEnabled(input.getBooleanOr("Enabled", false));
        setBatteryTicks(input.getIntOr("Battery", INITIAL_BATTERY_TICKS));
        setIndex(input.getIntOr("Index", 0));
        stuck = input.getBooleanOr("Stuck", false);
        // A missing key yields the empty default and means no target; a malformed UUID is also
        // treated as no target.
        String attachedTargetString = input.getStringOr("AttachedTarget", "");
        attachedTargetId = null;
        if (!attachedTargetString.isBlank()) {
            try {
                attachedTargetId = UUID.fromString(attachedTargetString);
            } catch (IllegalArgumentException ignored) {
                attachedTargetId = null;
            }
        }
        // The network id is cleared because ids from the previous session are meaningless; tick
        // then resolves the target from the UUID on the server.
        entityData.set(DATA_ANCHORED, stuck || attachedTargetId != null);
        entityData.set(DATA_TARGET_ID, -1);
        if (isAnchored()) {
            // Reapplies the anchored movement state so a loaded probe neither falls nor keeps any
            // saved motion.
            this.setNoGravity(true);
            this.noPhysics = true;
            this.setDeltaMovement(Vec3.ZERO);
        }
    }
}
