package dev.alrenix.registry;

import dev.alrenix.entity.ReconEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "alrenix");

    /**
     * The probe is a misc entity with a 0.25 box. The type is built with its own key, which
     * 1.21.11 requires, so the id handed to the factory is reused for it.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ReconEntity>> RECON = ENTITY_TYPES.register("recon",
            id -> EntityType.Builder.<ReconEntity>of(ReconEntity::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, id)));

    private ModEntities() {
    }
}
