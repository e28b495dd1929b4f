// The stand-in's mod loader, written for this project in place of Forge's: reads mods.toml,
// constructs the @Mod class with its mod bus, subscribes the @Mod.EventBusSubscriber classes by
// bus and side (the client's, as single player runs), fires the registry events, loads the
// registered configs with their defaults, then common setup, client setup and the client's
// registration events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.loading.ClientModLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Runs the whole load in sequence on the calling thread, for the single mod named by the first
 * modId line in mods.toml. Forge can load several mods from one file and dispatches the setup
 * events to mods in parallel.
 */
public final class ModLoader {
    public record LoadedMod(String modId, Object instance, IEventBus modBus, List<Class<?>> subscribers) {}
    private static LoadedMod loaded;

    /** Loads the mod once a process; later calls return the same mod. */
    public static synchronized LoadedMod load() {
        if (loaded != null) return loaded;
        try {
            URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
            String text;
            try (InputStream in = toml.openStream()) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
            Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
            if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
            String modId = m.group(1);
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            List<Class<?>> classes = classes(root);
            Blocks.AIR.defaultBlockState(); Items.AIR.getDefaultInstance(); net.minecraft.world.entity.EntityType.COD.getWidth(); net.minecraft.world.item.crafting.RecipeSerializer.SHAPED_RECIPE.codec();

            EventBus modBus = new EventBus();
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
            Object instance = null; List<Class<?>> subscribers = new ArrayList<>();
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) instance = c.getDeclaredConstructor().newInstance();
            }
            if (instance == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class");
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (s == null || !(s.modid().isEmpty() || s.modid().equals(modId)) || !List.of(s.value()).contains(Dist.CLIENT)) continue;
                (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                subscribers.add(c);
            }
            for (ForgeRegistry<?> registry : ForgeRegistries.all()) modBus.post(new RegisterEvent(registry));
            for (ModConfig config : ModLoadingContext.get().configs()) config.getSpec().load();
            FMLCommonSetupEvent common = new FMLCommonSetupEvent(); modBus.post(common); common.runQueuedWork();
            FMLClientSetupEvent client = new FMLClientSetupEvent(); modBus.post(client); client.runQueuedWork();
            ClientModLoader.begin(modBus);
            return loaded = new LoadedMod(modId, instance, modBus, List.copyOf(subscribers));
        } catch (ReflectiveOperationException | IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static List<Class<?>> classes(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(p).toString().replace('\\', '/').replace('/', '.');
                out.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
            }
        }
        return out;
    }
    private ModLoader() {}
}
