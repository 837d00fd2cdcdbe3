/*
 * Checks what the loaded mod registers: its items, the probe entity type, a recipe serializer, the
 * fire payload, the client config file, key mappings, the probe renderer, the HUD layer and the
 * config screen. It also checks which creative tabs hold the items, and the helmet's equip asset,
 * durability, armor and lore.
 */
package dev.alrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.StandInGame.MC;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import dev.alrenix.registry.ModEntities;
import dev.alrenix.registry.ModItems;
import dev.alrenix.registry.PilotArmorMaterials;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.Equippable;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

import standin.StandInGame;

class LoadingTest extends InGameTest {
    /**
     * Builds ids in the mod's namespace from AlreNix.MODID.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(AlreNix.MODID, path);
    }

    @Test
    void bothEntryPointsRegisterEverything() {
        assertTrue(BuiltInRegistries.ITEM.keySet().containsAll(List.of(id("recon"), id("pilot_helmet"))));
        // The id resolves to the same type the deferred holder gives.
        assertEquals(ModEntities.RECON.get(), BuiltInRegistries.ENTITY_TYPE.getValue(id("recon")));
        assertTrue(BuiltInRegistries.RECIPE_SERIALIZER.keySet().contains(id("top_anchored_shaped")));
        // The serverbound fire_recon payload is registered with version "1".
        assertEquals("1", PayloadRegistrar.serverbound(id("fire_recon")).version());
        // The client config is written to the run folder's config directory.
        assertTrue(Files.exists(Path.of("target", "test-run", "config", "alrenix-client.toml")));

        KeyMapping.Category controls = new KeyMapping.Category(id("controls"));
        // The mod adds exactly one key category.
        assertEquals(List.of(controls), StandInGame.keyMappings.getCategories());
        // That category holds exactly these two mappings, in this order.
        assertEquals(List.of("key.alrenix.fire_recon", "key.alrenix.route"), MC.options.keyMappings.stream()
                .filter(mapping -> mapping.getCategory().equals(controls)).map(KeyMapping::getName).toList());
        EntityRendererProvider<?> renderer = StandInGame.renderers.getProviders().get(ModEntities.RECON.get());
        // The probe is drawn with the thrown-item renderer.
        assertInstanceOf(ThrownItemRenderer.class, renderer.create(new EntityRendererProvider.Context()));
        // The HUD layer is last in the registered layer order.
        assertEquals(id("hud"), List.copyOf(MC.guiLayers.keySet()).get(MC.guiLayers.size() - 1));
        // A config screen factory is registered on the mod container.
        assertTrue(StandInGame.container.getCustomExtension(IConfigScreenFactory.class).isPresent());
    }

    @Test
    void bothItemsAreInToolsAndUtilitiesOnly() {
        // Tools and utilities holds the helmet and then the probe, in that order; every other tab
        // is empty.
        StandInGame.TABS.forEach((tab, entries) -> assertEquals(tab == CreativeModeTabs.TOOLS_AND_UTILITIES
                ? List.of(ModItems.PILOT_HELMET.get(), ModItems.RECON.get()) : List.of(),
                entries.stream().map(ItemStack::getItem).toList(), tab.toString()));
    }

    @Test
    void pilotHelmetIsADiamondHeadPieceWithItsOwnAssetAndAGrayTooltip() {
        ItemStack helmet = new ItemStack(ModItems.PILOT_HELMET);
        ItemStack diamond = new ItemStack(Items.DIAMOND_HELMET);
        // Worn on the head, with the helmet's own asset in place of the diamond one.
        assertEquals(new Equippable(EquipmentSlot.HEAD, PilotArmorMaterials.PILOT_ASSET), helmet.get(DataComponents.EQUIPPABLE));
        assertEquals(id("pilot_helmet"), PilotArmorMaterials.PILOT_ASSET.location());
        // Durability equals that of the diamond helmet.
        assertEquals(diamond.getMaxDamage(), helmet.getMaxDamage());
        // Armor and toughness match the diamond helmet in every slot, so they apply only on the
        // head.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            assertEquals(diamond.getAttributeModifiers().compute(Attributes.ARMOR, 0.0D, slot), helmet.getAttributeModifiers().compute(Attributes.ARMOR, 0.0D, slot));
            assertEquals(diamond.getAttributeModifiers().compute(Attributes.ARMOR_TOUGHNESS, 0.0D, slot), helmet.getAttributeModifiers().compute(Attributes.ARMOR_TOUGHNESS, 0.0D, slot));
        }
        // That head armor is 3 points.
        assertEquals(3.0D, helmet.getAttributeModifiers().compute(Attributes.ARMOR, 0.0D, EquipmentSlot.HEAD));
        var lore = helmet.get(DataComponents.LORE);
        // The lore is a single gray line.
        assertEquals(1, lore.lines().size());
        assertEquals(ChatFormatting.GRAY, lore.styledLines().get(0).getStyle().color());
        assertEquals("Flight HUD; softens wall impacts", lore.lines().get(0).getString());
    }
}
