package sdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.singleton.Singleton;

@RunWith(RobolectricTestRunner.class)
public class AdInitManagerTest {

    /** An ad module named in the plugin list. */
    public static class TestModule extends AdModule {
        static int created;

        public TestModule() {
            created++;
        }

        @Override
        public boolean shouldLoad(Context context) {
            return true;
        }
    }

    private final AtomicInteger finished = new AtomicInteger();

    @Before
    @SuppressWarnings("unchecked")
    public void freshManager() throws Exception {
        Field f = Singleton.class.getDeclaredField("INSTANCES");
        f.setAccessible(true);
        ((Map<Class<?>, Singleton>) f.get(null)).remove(AdInitManager.class);
        AdInitManager.plugins.clear();
        TestModule.created = 0;
    }

    @After
    public void clearPlugins() {
        AdInitManager.plugins.clear();
    }

    private void startThroughService() {
        AdInitServiceImpl service = new AdInitServiceImpl();
        service.startInit(finished::incrementAndGet);
        service.initSdk(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withoutModulesTheStageFinishesAtOnce() {
        startThroughService();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, finished.get());
    }

    @Test
    public void withModulesItLoadsThemAndFinishesOnTheFiveSecondTimeout() {
        AdInitManager.plugins.add(TestModule.class.getName());
        startThroughService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, finished.get());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(1, finished.get());
        assertEquals(1, TestModule.created);
        assertEquals(1, AdInitManager.getManager().modules.size());
    }

    @Test
    public void initRunsOnceAndCallbackFiresOnce() {
        startThroughService();
        AdInitManager.getManager().init();
        AdInitManager.getManager().finishStage(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, finished.get());
    }

    @Test
    public void namesThatAreNotModulesAreSkipped() {
        AdInitManager manager = AdInitManager.getManager();
        assertTrue(!manager.loadModule(String.class.getName()));
        assertTrue(!manager.loadModule("no.such.Module"));
        assertEquals(0, manager.modules.size());
    }
}
