// Stand-in for the Forge mod loader's part: finds, constructs and sets up this one mod (and runs JEI's and ECA's plugin discovery).
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.library.JeiRuntime;
import net.eca.util.entity_extension.EntityExtensionManager;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class Host {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final String JEI_PLUGIN = "Lmezz/jei/api/JeiPlugin;";
    private static final String ECA_EXTENSION = "Lnet/eca/api/RegisterEntityExtension;";
    private static boolean started;
    private static RegisterShadersEvent shaders;

    private Host() {}

    public static synchronized void start() {
        Boot.boot();
        if (started) return;
        started = true;
        try {
            ClassLoader loader = Host.class.getClassLoader();
            List<ClassNode> classes = scan(loader);
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (ClassNode c : classes) if (find(c, MOD) != null) load(c, false).getDeclaredConstructor().newInstance();
            for (ClassNode c : classes) {
                AnnotationNode sub = find(c, SUBSCRIBER);
                if (sub == null) continue;
                List<?> dists = (List<?>) value(sub, "value");
                if (dists != null && dists.stream().noneMatch(d -> ((String[]) d)[1].equals("CLIENT"))) continue;
                String[] bus = (String[]) value(sub, "bus");
                (bus != null && bus[1].equals("MOD") ? modBus : MinecraftForge.EVENT_BUS).register(load(c, false));
            }
            // Posted once for all registries, where Forge posts a RegisterEvent for each registry.
            modBus.post(new RegisterEvent());
            for (ForgeConfigSpec spec : ModLoadingContext.get().configs()) spec.load();
            modBus.post(new FMLCommonSetupEvent());
            modBus.post(new FMLClientSetupEvent());
            // Shaders are read from class path resources here, while the game posts this event
            // during a resource reload with its resource manager.
            RegisterShadersEvent event = new RegisterShadersEvent(ResourceProvider.fromClassLoader());
            modBus.post(event);
            shaders = event;
            List<IModPlugin> plugins = new ArrayList<>();
            for (ClassNode c : classes) if (find(c, JEI_PLUGIN) != null) plugins.add((IModPlugin) load(c, false).getDeclaredConstructor().newInstance());
            JeiRuntime.loadPlugins(plugins);
            for (ClassNode c : classes) if (find(c, ECA_EXTENSION) != null) load(c, true);
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    /** The mod's class files (not the mixin package), read with ASM without loading them. */
    private static List<ClassNode> scan(ClassLoader loader) throws IOException, URISyntaxException {
        // Only loose class files under the main mod class's package directory are scanned, whereas
        // Forge scans every class in each mod file.
        URL url = loader.getResource("com/core/dream_sakura/dream_sakura.class");
        if (url == null) throw new IOException("mod class not on the class path");
        Path pkg = Path.of(url.toURI()).getParent();
        Path mixins = pkg.resolve("mixin");
        List<ClassNode> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(pkg)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class") && !p.startsWith(mixins)).sorted().toList()) {
                try (InputStream in = Files.newInputStream(f)) {
                    ClassNode node = new ClassNode();
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                    out.add(node);
                }
            }
        }
        return out;
    }

    private static AnnotationNode find(ClassNode c, String desc) {
        if (c.visibleAnnotations != null) for (AnnotationNode a : c.visibleAnnotations) if (a.desc.equals(desc)) return a;
        return null;
    }

    private static Object value(AnnotationNode a, String name) {
        if (a.values != null) for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(name)) return a.values.get(i + 1);
        return null;
    }

    private static Class<?> load(ClassNode c, boolean init) throws ClassNotFoundException {
        return Class.forName(c.name.replace('/', '.'), init, Host.class.getClassLoader());
    }

    /** What got registered, one line per thing. */
    public static List<String> report() {
        start();
        List<String> lines = new ArrayList<>();
        lines.add("items: " + ours(ForgeRegistries.ITEMS.getKeys()));
        lines.add("menu types: " + ours(ForgeRegistries.MENU_TYPES.getKeys()));
        SimpleChannel channel = NetworkRegistry.channel(new ResourceLocation("dream_sakura", "main"));
        lines.add("messages: " + (channel == null ? "no channel" : channel.messageTypes().stream().map(Class::getSimpleName).toList()));
        lines.add("shaders: " + shaders.registered().size());
        lines.add("screen factories: " + MenuScreens.factories().keySet().stream().map(t -> String.valueOf(ForgeRegistries.MENU_TYPES.getKey(t))).toList());
        lines.add("jei transfer handlers: " + JeiRuntime.transfers().handlers().size());
        lines.add("eca extensions: " + EntityExtensionManager.all().stream().map(e -> e.getClass().getSimpleName()).toList());
        lines.add("mixed targets: " + Boot.mixedTargets());
        return lines;
    }

    private static List<String> ours(java.util.Set<ResourceLocation> keys) {
        return keys.stream().filter(k -> k.m_135827_().equals("dream_sakura")).map(ResourceLocation::toString).sorted().toList();
    }
}
