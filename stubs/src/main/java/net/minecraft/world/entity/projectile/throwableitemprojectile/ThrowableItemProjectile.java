// Stand-in for Minecraft's ThrowableItemProjectile: a thrown projectile that shows an item.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class ThrowableItemProjectile extends Projectile {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK =
            SynchedEntityData.defineId(ThrowableItemProjectile.class, EntityDataSerializers.ITEM_STACK);

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    /** Starts just below the thrower's eyes, owned by the thrower. */
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity owner, Level level, ItemStack item) {
        this(type, level);
        setPos(owner.getX(), owner.getEyeY() - 0.1D, owner.getZ());
        xo = getX();
        yo = getY();
        zo = getZ();
        setOwner(owner);
        setItem(item);
    }

    protected abstract Item getDefaultItem();

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_ITEM_STACK, getDefaultItem().getDefaultInstance());
    }

    public void setItem(ItemStack stack) {
        entityData.set(DATA_ITEM_STACK, stack.copy());
    }

    public ItemStack getItem() {
        return entityData.get(DATA_ITEM_STACK);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Only the item's id is saved, so count and damage are lost on reload, while Minecraft
        // saves the whole stack.
        output.putString("Item", BuiltInRegistries.ITEM.getKey(getItem().getItem()).toString());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(input.getStringOr("Item", "minecraft:air")));
        setItem(item == null ? getDefaultItem().getDefaultInstance() : item.getDefaultInstance());
    }
}
