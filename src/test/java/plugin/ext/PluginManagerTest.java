package plugin.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.sdk.AdManager;
import app.util.singleton.Singleton;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    /** An extension that records what the manager does with it. */
    public static class TestPlugin extends PluginBase {
        static final List<String> calls = new ArrayList<>();

        @Override
        public void attach(Context context) {
            calls.add("attach:" + (context != null));
        }

        @Override
        public void start(Context context) {
            calls.add("start:" + (context != null));
        }
    }

    /** A second extension, recorded in the same list. */
    public static class OtherPlugin extends PluginBase {
        @Override
        public void attach(Context context) {
            TestPlugin.calls.add("other attach");
        }

        @Override
        public void start(Context context) {
            TestPlugin.calls.add("other start");
        }
    }

    private PluginManager manager;

    @Before
    @SuppressWarnings("unchecked")
    public void freshManager() throws Exception {
        Field f = Singleton.class.getDeclaredField("INSTANCES");
        f.setAccessible(true);
        ((Map<Class<?>, Singleton>) f.get(null)).remove(PluginManager.class);
        manager = PluginManager.getInstance();
        TestPlugin.calls.clear();
        if (AdManager.instance().getApplication() == null) {
            AdManager.init(RuntimeEnvironment.getApplication());
        }
    }

    @SuppressWarnings("unchecked")
    private void name(String className) throws Exception {
        Field f = PluginManager.class.getDeclaredField("extensionClasses");
        f.setAccessible(true);
        ((List<String>) f.get(manager)).add(className);
    }

    @Test
    public void namedExtensionIsAttachedOnceThenStartedOnce() throws Exception {
        name(TestPlugin.class.getName());

        manager.reInit();
        manager.reInit();
        manager.init();
        manager.init();

        assertEquals(2, TestPlugin.calls.size());
        assertEquals("attach:true", TestPlugin.calls.get(0));
        assertEquals("start:true", TestPlugin.calls.get(1));
    }

    @Test
    public void extensionsStartedBeforeTheAttachPassAreAllAttached() throws Exception {
        // Extensions already loaded by init are each attached by the later attach pass, not just the first
        name(TestPlugin.class.getName());
        name(OtherPlugin.class.getName());

        manager.init();
        manager.reInit();

        assertEquals("[start:true, other start, attach:true, other attach]", TestPlugin.calls.toString());
    }

    @Test
    public void unknownAndNonPluginNamesAreSkipped() throws Exception {
        name("no.such.Extension");
        name(String.class.getName());
        name(TestPlugin.class.getName());

        manager.init();

        assertEquals(1, TestPlugin.calls.size());
    }

    @Test
    public void scanWithHiddenFolderAndKeysFindsNoExtension() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        manager.applicationAttachBaseContext(app);
        manager.init();

        assertTrue(TestPlugin.calls.isEmpty());
    }

    @Test
    public void lifecycleAndPayResultReachListeners() {
        final List<Object> seen = new ArrayList<>();
        manager.addLifeCycleListener(new PluginManager.LifeCycleListener() {
            public void onApplicationAttach(Application application) { seen.add("attach"); }
            public void onApplicationCreated(Application application) { seen.add("create"); }
            public void onActivityCreated(Activity activity) { seen.add("activityCreated"); }
            public void onActivityPaused(Activity activity) { seen.add("paused"); }
            public void onActivityResumed(Activity activity) { seen.add("resumed"); }
        });
        manager.setOnPayResult((code, result) -> seen.add(code + "/" + result));
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new PluginLifecycleCallbacks());

        manager.applicationOnCreate(app);
        Robolectric.buildActivity(Activity.class).setup().pause();
        manager.onPayResult(0, 42L);

        assertEquals("create", seen.get(0));
        assertEquals("activityCreated", seen.get(1));
        assertTrue(seen.contains("resumed"));
        assertTrue(seen.contains("paused"));
        assertEquals("0/42", seen.get(seen.size() - 1));
    }
}
