/*
 * Registers the mod's item, entity type and recipe serializer registries on the mod bus, along
 * with the networking setup and creative-tab listeners. It also subscribes the damage handler on
 * the game-wide bus and registers a client-type config spec.
 */
package dev.alrenix;

import dev.alrenix.config.AlreNixConfig;
import dev.alrenix.item.AlreNixEvents;
import dev.alrenix.network.AlreNixNetworking;
import dev.alrenix.recipe.ModRecipeSerializers;
import dev.alrenix.registry.ModEntities;
import dev.alrenix.registry.ModItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/**
 * Common entry point for both the client and the server; client-only setup is in
 * AlreNixClient.
 */
@Mod(AlreNix.MODID)
public final class AlreNix {
    public static final String MODID = "alrenix";

    public AlreNix(IEventBus modBus, ModContainer modContainer) {
        ModItems.ITEMS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        ModRecipeSerializers.RECIPE_SERIALIZERS.register(modBus);
        modBus.addListener(AlreNixNetworking::register);
        modBus.addListener(this::addCreative);
        // Living damage events are posted on NeoForge.EVENT_BUS rather than the mod bus, so this
        // listener is attached there.
        NeoForge.EVENT_BUS.addListener(AlreNixEvents::onLivingDamage);
        modContainer.registerConfig(ModConfig.Type.CLIENT, AlreNixConfig.SPEC);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Only the tools and utilities tab receives the helmet and the recon item; every other tab
        // is left unchanged.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ModItems.PILOT_HELMET);
            event.accept(ModItems.RECON);
        }
    }
}
