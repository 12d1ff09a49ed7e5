/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.gametest.GameTestHolder;

/** Loads the mods, then runs every @GameTest of the @GameTestHolder classes in an empty area of its own. */
public class GameTestServer extends MinecraftServer {
    /**
     * One fixed limit for every test, where the game reads each test's limit from its GameTest
     * annotation, 100 by default.
     */
    private static final int TIMEOUT_TICKS = 100;

    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER);
        GameTestServer server = new GameTestServer();
        List<Method> tests = new ArrayList<>();
        for (String name : ModLoader.classesMentioning(GameTestHolder.class.getName() + ";")) {
            Class<?> type = Class.forName(name);
            if (!type.isAnnotationPresent(GameTestHolder.class)) continue;
            for (Method m : type.getDeclaredMethods())
                if (m.isAnnotationPresent(GameTest.class) && Modifier.isStatic(m.getModifiers())) tests.add(m);
        }
        tests.sort(Comparator.comparing(GameTestServer::testName));
        int passed = 0, failed = 0;
        for (int i = 0; i < tests.size(); i++) {
            // Tests run one at a time in empty spots with no template placed, unlike the game,
            // which builds each named template and runs batches.
            GameTestHelper helper = new GameTestHelper(server.m_129783_(), new BlockPos(1000 * i, 64, 0));
            String failure = null;
            try {
                tests.get(i).invoke(null, helper);
                for (int t = 0; !helper.succeeded && t < TIMEOUT_TICKS; t++) server.m_5705_(() -> true);
                if (!helper.succeeded) failure = "did not succeed within " + TIMEOUT_TICKS + " ticks";
            } catch (InvocationTargetException e) {
                failure = reason(e.getCause());
            } catch (Throwable e) {
                failure = reason(e);
            }
            if (failure == null) passed++; else failed++;
            System.out.println(failure == null ? "PASS " + testName(tests.get(i)) : "FAIL " + testName(tests.get(i)) + ": " + failure);
        }
        System.out.println(passed + " passed, " + failed + " failed");
        server.m_7041_();
        System.exit(failed > 0 ? 1 : 0);
    }

    private static String testName(Method m) {
        return (m.getDeclaringClass().getSimpleName() + "." + m.getName()).toLowerCase(Locale.ROOT);
    }

    private static String reason(Throwable e) {
        if (e instanceof GameTestAssertException) return e.getMessage();
        StackTraceElement[] trace = e.getStackTrace();
        return e + (trace.length > 0 ? " at " + trace[0] : "");
    }
}
