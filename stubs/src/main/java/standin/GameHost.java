// Stand-in for the mod loader (FML) and the game around it: finds the mods on the class path,
// constructs them, registers their subscribers and fires the start-up events the game fires.
// It also fills creative tabs, runs resource reloads and starts and stops a server on a world folder.
package standin;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.registries.ModifyRegistriesEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class GameHost {
    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    private static final Map<Identifier, PreparableReloadListener> RELOAD_LISTENERS = new LinkedHashMap<>();
    private static Dist dist;
    private static MinecraftServer server;

    private GameHost() {
    }

    /** Loads the mods once per JVM on the given side; a second call does nothing. */
    public static synchronized void load(Dist side) {
        if (dist != null) return;
        dist = side;
        RenderSystem.initRenderThread();
        Path root = modsRoot();
        List<Class<?>> classes = scan(root);
        for (String modId : modIds(root.resolve("META-INF/neoforge.mods.toml"))) {
            ModList.get().add(modId);
            ModContainer container = new ModContainer(modId, BusBuilder.builder().markerType(IModBusEvent.class).build());
            MODS.put(modId, container);
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) construct(type, container);
            }
            for (Class<?> type : classes) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(side)) {
                    subscribe(type, container.getEventBus());
                }
            }
        }
        // Only the item and creative-tab registries get a RegisterEvent here, while the game fires
        // one for every registry, so a DeferredRegister on any other registry never binds its
        // holders.
        postToMods(new RegisterEvent(BuiltInRegistries.ITEM));
        postToMods(new RegisterEvent(BuiltInRegistries.CREATIVE_MODE_TAB));
        postToMods(new ModifyRegistriesEvent());
        if (side == Dist.CLIENT) {
            postToMods(new RegisterClientExtensionsEvent());
            AddClientReloadListenersEvent listeners = postToMods(new AddClientReloadListenersEvent());
            RELOAD_LISTENERS.putAll(listeners.getListeners());
            reload();
        }
    }

    public static ModContainer container(String modId) {
        return MODS.get(modId);
    }

    /** One mod's reload listener by its id, so a run can call it on its own. */
    public static PreparableReloadListener reloadListener(Identifier id) {
        return RELOAD_LISTENERS.get(id);
    }

    /** A resource reload: the listeners run on a worker thread, then the render thread runs what they queued. */
    public static void reload() {
        ResourceManager manager = Minecraft.getInstance().getResourceManager();
        CompletableFuture.runAsync(() -> RELOAD_LISTENERS.values().forEach(listener -> listener.reload(manager))).join();
        Minecraft.getInstance().runAllTasks();
    }

    /** A tab's entries as the game fills them: the tab's own display items, then every mod's additions. */
    public static List<ItemStack> tabContents(ResourceKey<CreativeModeTab> key) {
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key);
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(key.location());
        if (tab != null) tab.generateDisplayItems(event);
        return postToMods(event).getEntries();
    }

    public static MinecraftServer startServer(Path worldFolder) {
        server = new MinecraftServer(worldFolder);
        // Only ServerStartedEvent fires here, while the game also posts ServerAboutToStartEvent
        // and ServerStartingEvent before it.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    public static void stopServer() {
        // Only ServerStoppedEvent fires here, while the game posts ServerStoppingEvent first.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        server = null;
    }

    private static <T extends Event> T postToMods(T event) {
        MODS.values().forEach(container -> container.getEventBus().post(event));
        return event;
    }

    private static void construct(Class<?> type, ModContainer container) {
        try {
            Constructor<?> constructor = type.getConstructors()[0];
            Object[] args = Arrays.stream(constructor.getParameterTypes()).map(parameter -> {
                if (parameter == IEventBus.class) return container.getEventBus();
                if (parameter == ModContainer.class) return container;
                if (parameter == Dist.class) return dist;
                throw new IllegalStateException("Cannot supply " + parameter.getName() + " to " + type.getName());
            }).toArray();
            constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct " + type.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct " + type.getName(), e);
        }
    }

    /** Each static @SubscribeEvent method goes on the mod's bus for a mod-bus event, else on the game bus. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || !Modifier.isStatic(method.getModifiers())) continue;
            Class<? extends Event> eventType = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            listen(bus, annotation, eventType, method);
        }
    }

    private static <T extends Event> void listen(IEventBus bus, SubscribeEvent annotation, Class<T> eventType, Method method) {
        method.setAccessible(true);
        bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException runtime) throw runtime;
                if (e.getCause() instanceof Error error) throw error;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static Path modsRoot() {
        URL toml = GameHost.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (toml == null || !"file".equals(toml.getProtocol())) throw new IllegalStateException("No mods folder with META-INF/neoforge.mods.toml on the class path");
        try {
            return Path.of(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> modIds(Path toml) {
        List<String> ids = new ArrayList<>();
        String section = "";
        try {
            for (String line : Files.readAllLines(toml)) {
                line = line.trim();
                // Only an exact modId= prefix inside [[mods]] counts, so a line such as modId =
                // "x" with spaces is skipped, though FML's TOML parser accepts it.
                if (line.startsWith("[")) section = line;
                else if (section.equals("[[mods]]") && line.startsWith("modId=")) ids.add(line.substring(6).replace("\"", "").trim());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ids;
    }

    private static List<Class<?>> scan(Path root) {
        try (Stream<Path> files = Files.walk(root)) {
            List<Class<?>> classes = new ArrayList<>();
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, GameHost.class.getClassLoader()));
            }
            return classes;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
