// The stand-in host, not part of the mod: loads AlreNix as NeoForge would, builds a small world and plays a short session.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.alrenix.AlreNix;
import dev.alrenix.client.AlreNixClient;
import dev.alrenix.client.ReconChargeTracker;
import dev.alrenix.entity.ReconEntity;
import dev.alrenix.registry.ModEntities;
import dev.alrenix.registry.ModItems;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.lwjgl.glfw.GLFW;

public final class StandInGame {
    public static final Minecraft MC = Minecraft.getInstance();
    public static ModContainer container;
    public static RegisterKeyMappingsEvent keyMappings;
    public static EntityRenderersEvent.RegisterRenderers renderers;
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TABS = new LinkedHashMap<>();
    public static final Map<Identifier, CraftingRecipe> RECIPES = new LinkedHashMap<>();

    private StandInGame() {
    }

    /** Loads the mod once a process: both entry classes, then the events NeoForge posts while loading. */
    public static synchronized void boot(Path runDir) {
        if (container != null) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        // The event bus logs through log4j's API; its simple logger keeps the output plain.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Bootstrap.bootStrap();
        IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer(AlreNix.MODID, runDir);
        // Both entry classes are built in one process on the same bus; NeoForge builds a
        // client-only entry class only on the physical client.
        new AlreNix(modBus, container);
        new AlreNixClient(container, modBus);
        // Only these three registries get a RegisterEvent here; NeoForge posts one for every
        // registry.
        modBus.post(new RegisterEvent(Registries.ITEM));
        modBus.post(new RegisterEvent(Registries.ENTITY_TYPE));
        modBus.post(new RegisterEvent(Registries.RECIPE_SERIALIZER));
        modBus.post(new RegisterPayloadHandlersEvent());
        keyMappings = modBus.post(new RegisterKeyMappingsEvent(MC.options));
        renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterGuiLayersEvent(MC.guiLayers));
        // Tab contents are collected once here and kept in TABS; in the game the event is posted
        // again whenever the creative tabs' contents are rebuilt.
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.keys()) {
            TABS.put(tab, modBus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries());
        }
        // Each data/<namespace>/recipe/<name>.json is decoded by the serializer its type names.
        for (Map.Entry<String, URL> file : ClasspathFiles.list("data").entrySet()) {
            String[] parts = file.getKey().split("/");
            // Only files directly in a recipe folder are read, and each one is cast to a crafting
            // recipe; the game also reads recipes in subfolders and of other kinds, through data
            // pack reloads.
            if (parts.length == 3 && parts[1].equals("recipe") && parts[2].endsWith(".json")) {
                try (Reader reader = new InputStreamReader(file.getValue().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString()));
                    RECIPES.put(Identifier.fromNamespaceAndPath(parts[0], parts[2].replace(".json", "")), (CraftingRecipe) serializer.codec().decode(json));
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read recipe " + file.getKey(), e);
                }
            }
        }
    }

    /** A new single-player world: a floor, a wall six blocks south, a zombie behind it, a pig, and a player in the helmet. */
    public static void newWorld() {
        ServerLevel server = new ServerLevel();
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 16; z++) {
                server.setBlock(new BlockPos(x, 63, z));
            }
            for (int y = 64; y <= 66 && Math.abs(x) <= 3; y++) {
                server.setBlock(new BlockPos(x, y, 6));
            }
        }
        server.addFreshEntity(spawn(EntityType.ZOMBIE.create(server), 1.5D, 9.5D));
        server.addFreshEntity(spawn(EntityType.PIG.create(server), -2.5D, 3.5D));
        MC.setScreen(null);
        MC.serverLevel = server;
        MC.level = new ClientLevel(server);
        MC.player = spawn(new LocalPlayer(MC.level), 0.5D, 0.5D);
        MC.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.PILOT_HELMET));
        MC.serverPlayer = spawn(new ServerPlayer(server), 0.5D, 0.5D);
        server.addFreshEntity(MC.serverPlayer);
    }

    private static <T extends Entity> T spawn(T entity, double x, double z) {
        entity.setPos(x, 64.0D, z);
        entity.setOnGround(true);
        return entity;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MC.tick();
        }
    }

    public static void press(int key) {
        MC.pressKey(key);
        MC.releaseKey(key);
    }

    /** Moves the player by a step each tick. */
    public static void walk(double dx, double dz, int ticks) {
        MC.player.setDeltaMovement(new Vec3(dx, 0.0D, dz));
        tick(ticks);
        MC.player.setDeltaMovement(Vec3.ZERO);
    }

    public static GuiGraphics renderFrame() {
        GuiGraphics graphics = new GuiGraphics(MC.getWindow().getWidth(), MC.getWindow().getHeight(), MC.getWindow().getGuiScale());
        MC.renderGui(graphics);
        return graphics;
    }

    /** The open screen's first widget whose label starts with the text. */
    public static AbstractWidget widget(String label) {
        return MC.screen.children().stream()
                .filter(candidate -> candidate.getMessage().getString().startsWith(label)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No widget " + label));
    }

    public static void click(String label) {
        AbstractWidget widget = widget(label);
        MC.screen.mouseClicked(widget.getX() + 1, widget.getY() + 1);
    }

    public static void type(String text) {
        text.chars().forEach(typed -> MC.screen.charTyped((char) typed));
    }

    public static void main(String[] args) throws IOException {
        Path runDir = Path.of(args.length > 0 ? args[0] : "run");
        boot(runDir);
        System.out.println("Registered: " + BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals(AlreNix.MODID)).toList()
                + ", entity " + BuiltInRegistries.ENTITY_TYPE.keySet() + " (" + ModEntities.RECON.get().getDescription().getString()
                + "), recipes " + RECIPES.keySet());
        ItemStack helmet = new ItemStack(ModItems.PILOT_HELMET);
        System.out.println(ModItems.PILOT_HELMET.get().getName().getString() + ": "
                + helmet.get(DataComponents.LORE).lines().get(0).getString());
        System.out.println("Tools & Utilities tab: " + TABS.get(CreativeModeTabs.TOOLS_AND_UTILITIES));
        keyMappings.getCategories().forEach(category -> System.out.println("Key category: " + category.label().getString()));
        MC.options.keyMappings.forEach(mapping -> System.out.println("Key: " + Component.translatable(mapping.getName()).getString()));

        newWorld();
        press(GLFW.GLFW_KEY_R);
        tick(4);
        for (ReconEntity probe : MC.level.getEntitiesOfClass(ReconEntity.class, MC.player.getBoundingBox().inflate(64.0D), probe -> true)) {
            System.out.printf("R fired a recon probe: enabled %s at %s, enemies %d, others %d; %d of 3 charges left%n",
                    probe.isEnabled(), probe.position(), probe.getEnemyCount(), probe.getOtherCount(), ReconChargeTracker.readyCharges());
        }
        MC.serverLevel.sounds.forEach(sound -> System.out.println("Sound: " + sound));

        press(GLFW.GLFW_KEY_N);
        walk(0.5D, 0.0D, 12);
        walk(0.0D, 0.5D, 27);
        walk(-0.5D, 0.0D, 11);
        MC.player.setYRot(205.0F);
        tick(1);
        renderFrame().writePng(runDir.resolve("hud.png"));
        System.out.println("HUD frame written to " + runDir.resolve("hud.png"));
        MC.pressKey(GLFW.GLFW_KEY_LEFT_CONTROL);
        press(GLFW.GLFW_KEY_N);
        tick(1);
        MC.releaseKey(GLFW.GLFW_KEY_LEFT_CONTROL);
        MC.player.messages.forEach(message -> System.out.println("Chat: " + message.getString()));

        Screen settings = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
        MC.setScreen(settings);
        System.out.println("Config screen '" + settings.getTitle().getString() + "': " + labels());
        click("Normal Color");
        System.out.println("Colour picker '" + MC.screen.getTitle().getString() + "': " + labels());
        for (int i = 0; i < 6; i++) {
            MC.screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE);
        }
        type("FF8800");
        click("Done");
        System.out.println("Back on settings: " + labels());
        click("Done");
        Path config = runDir.resolve("config/alrenix-client.toml");
        System.out.println("Saved " + config + ": " + Files.readAllLines(config).stream().filter(line -> line.contains("normalColor")).toList());
    }

    public static List<String> labels() {
        return MC.screen.children().stream().map(widget -> widget.getMessage().getString()).toList();
    }
}
