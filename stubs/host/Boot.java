// Stand-in for the Forge mod loader's part: boots the real Mixin and mixes target classes in as they load.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.ISyntheticClassRegistry;

public final class Boot {
    private static final String CONFIG = "dream_sakura.mixins.json";
    private static final String[] PACKAGES = {"net/minecraft/", "com/Polarice3/", "com/core/dream_sakura/mixin/"};
    private static final List<String> MIXED = new CopyOnWriteArrayList<>();
    private static final Set<String> SEEN = ConcurrentHashMap.newKeySet();
    private static Instrumentation inst;
    private static Method defineClass;

    private Boot() {}

    public static synchronized void boot() {
        if (inst != null) return;
        try {
            // Hooks class loading through a Java agent installed at run time, in place of
            // ModLauncher's transforming class loader.
            Instrumentation in = ByteBuddyAgent.install();
            MixinBootstrap.init();
            Mixins.addConfiguration(CONFIG);
            // Fixed to the client side, whereas Forge takes the side from the distribution it runs
            // as.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            // Jumps straight to the DEFAULT phase by reflection, where a normal launch moves
            // through the earlier phases as the game starts.
            Method goTo = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            goTo.setAccessible(true);
            goTo.invoke(null, MixinEnvironment.Phase.DEFAULT);
            // Mixin moves anonymous classes of mixins into the target's package; the loader must define them (as ModLauncher does).
            in.redefineModule(Object.class.getModule(), Set.of(), Map.of(), Map.of("java.lang", Set.of(Boot.class.getModule())), Set.of(), Map.of());
            defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
            defineClass.setAccessible(true);
            ClassLoader app = Boot.class.getClassLoader();
            in.addTransformer(new ClassFileTransformer() {
                @Override public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                    // Only classes from the application loader under PACKAGES go through Mixin;
                    // all others load unchanged.
                    if (loader != app || redefined != null || name == null || !inPackages(name)) return null;
                    SEEN.add(name);
                    String dotted = name.replace('/', '.');
                    try {
                        byte[] out = MixinService.transformer.transformClassBytes(dotted, dotted, bytes);
                        if (out == null || Arrays.equals(out, bytes)) return null;
                        MIXED.add(dotted);
                        defineSynthetic(loader, out);
                        return out;
                    } catch (Throwable t) {
                        System.err.println("Mixin failed on " + dotted);
                        t.printStackTrace();
                        return new byte[4]; // the JVM would define the untouched class; make the load fail instead
                    }
                }
            });
            inst = in;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin boot failed", e);
        }
        List<String> early = checkNoTargetLoadedEarly();
        // Targets loaded before the hook are only reported and stay unmixed for the rest of the
        // run.
        if (!early.isEmpty()) System.err.println("Mixin targets loaded before the hook, not mixed: " + early);
    }

    static boolean inPackages(String name) {
        for (String p : PACKAGES) if (name.startsWith(p)) return true;
        return false;
    }

    /** Defines the synthetic classes (renamed anonymous classes of mixins) the mixed class refers to. */
    private static void defineSynthetic(ClassLoader loader, byte[] mixed) throws ReflectiveOperationException {
        ISyntheticClassRegistry synthetic = MixinService.transformer.getExtensions().getSyntheticClassRegistry();
        ClassReader r = new ClassReader(mixed);
        char[] buf = new char[r.getMaxStringLength()];
        for (int i = 1; i < r.getItemCount(); i++) {
            int at = r.getItem(i);
            if (at == 0 || r.readByte(at - 1) != 7) continue; // CONSTANT_Class
            String name = r.readUTF8(at, buf).replace('/', '.');
            var info = synthetic.findSyntheticClass(name);
            if (info == null || info.isLoaded()) continue;
            byte[] b = MixinService.transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            defineClass.invoke(loader, name, b, 0, b.length);
        }
    }

    /** Classes whose bytes Mixin changed, in load order. */
    public static List<String> mixedTargets() { return List.copyOf(MIXED); }

    /** Mixin targets of the config that were loaded by the application's loader without passing through the hook. */
    public static List<String> checkNoTargetLoadedEarly() {
        Set<String> targets = targets();
        List<String> early = new ArrayList<>();
        for (Class<?> c : inst.getAllLoadedClasses()) {
            if (c.getClassLoader() == Boot.class.getClassLoader() && targets.contains(c.getName())
                    && !SEEN.contains(c.getName().replace('.', '/'))) early.add(c.getName());
        }
        return early;
    }

    /** The classes named by the config's mixins (@Mixin value and targets), read as bytes. */
    private static Set<String> targets() {
        Set<String> out = new HashSet<>();
        try (var in = new InputStreamReader(Boot.class.getClassLoader().getResourceAsStream(CONFIG), StandardCharsets.UTF_8)) {
            JsonObject config = new JsonParser().parse(in).getAsJsonObject();
            String pkg = config.get("package").getAsString();
            for (String side : new String[] {"mixins", "client", "server"}) {
                if (!config.has(side)) continue;
                for (JsonElement mixin : config.getAsJsonArray(side)) {
                    ClassNode node = new MixinService().getClassNode(pkg + "." + mixin.getAsString());
                    for (AnnotationNode a : node.invisibleAnnotations) {
                        if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                        for (int i = 1; i < a.values.size(); i += 2) {
                            if (!(a.values.get(i) instanceof List<?> list)) continue; // value (types) and targets (names)
                            for (Object t : list) out.add(t instanceof Type type ? type.getClassName() : ((String) t).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + CONFIG, e);
        }
        return out;
    }
}
