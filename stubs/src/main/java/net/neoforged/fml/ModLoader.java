// Stand-in for NeoForge FML: finds the mods on the classpath, constructs them, wires their subscribers and runs registration and setup.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityTypes;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([a-z0-9_]+)\"");
    private static final List<ModContainer> MODS = new ArrayList<>();

    private ModLoader() {
    }

    public static List<ModContainer> getMods() {
        return MODS;
    }

    /** Loads every mod once per JVM: construction, subscribers, registration, payloads, setup, screens. */
    public static synchronized void load(Path gameDir) {
        if (!MODS.isEmpty()) {
            return;
        }
        Object[] vanilla = {Blocks.AIR, Items.AIR, BlockEntityTypes.CHEST, MenuType.GENERIC_9x3, VillagerProfession.NONE};
        LOGGER.debug("Vanilla content ready: {} entries", vanilla.length);
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        List<Path> roots = new ArrayList<>();
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources(MODS_TOML);
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                String toml;
                try (InputStream in = url.openStream()) {
                    toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                // Only modId entries written as a lowercase name in double quotes are found.
                // NeoForge parses the whole TOML file.
                Matcher m = MOD_ID.matcher(toml);
                while (m.find()) {
                    namespaces.add(m.group(1));
                    roots.add(Path.of(url.toURI()).getParent().getParent());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        Language.load(namespaces);
        for (int i = 1; i < namespaces.size(); i++) {
            MODS.add(construct(namespaces.get(i), roots.get(i - 1), gameDir));
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRY.values()) {
            postToMods(new RegisterEvent(registry));
        }
        postToMods(new RegisterPayloadHandlersEvent());
        FMLCommonSetupEvent commonSetup = new FMLCommonSetupEvent();
        postToMods(commonSetup);
        commonSetup.runEnqueuedWork();
        // Client setup and menu-screen registration are posted on every run. NeoForge fires these
        // only on the physical client, never on a dedicated server.
        postToMods(new FMLClientSetupEvent());
        postToMods(new RegisterMenuScreensEvent());
    }

    private static void postToMods(Event event) {
        MODS.forEach(mod -> mod.getEventBus().post(event));
    }

    private static ModContainer construct(String modId, Path root, Path gameDir) {
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(modId, modBus, gameDir.resolve("config"));
        List<Class<?>> classes = scan(root);
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class in " + root));
        try {
            // Only a constructor taking exactly one ModContainer is accepted. NeoForge also lets a
            // mod constructor take the mod bus or the Dist, in other combinations.
            Constructor<?> constructor = modClass.getDeclaredConstructor(ModContainer.class);
            constructor.newInstance(container);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mod " + modId + " failed to construct", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod " + modId + " has no (ModContainer) constructor", e);
        }
        for (Class<?> type : classes) {
            // The annotation's sides and modid are never read, so every subscriber class is wired
            // in on both sides. NeoForge skips classes whose Dist list leaves out the running
            // side.
            if (type.isAnnotationPresent(EventBusSubscriber.class)) {
                subscribe(type, modBus);
            }
        }
        LOGGER.info("Loaded mod {} from {}", modId, root.getFileName());
        return container;
    }

    /** Every class below the mod's root folder, loaded without running its static initialiser. */
    private static List<Class<?>> scan(Path root) {
        try (Stream<Path> files = Files.walk(root)) {
            List<Class<?>> classes = new ArrayList<>();
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
            return classes;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds each static @SubscribeEvent method to the mod bus for mod-bus events, else to the game bus. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            Class<? extends Event> eventType = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            addListener(bus, annotation, eventType, method);
        }
    }

    private static <T extends Event> void addListener(IEventBus bus, SubscribeEvent annotation, Class<T> eventType, Method method) {
        bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
