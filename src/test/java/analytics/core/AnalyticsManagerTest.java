package analytics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.singleton.Singleton;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    static final List<String> calls = new ArrayList<>();

    /** A module the manager loads by class name. */
    public static class RecordingModule extends AdCallback {
        public void onActivityCreate(Activity activity) { calls.add("create"); }
        public void onActivityStart(Activity activity) { calls.add("start"); }
        public void onActivityStop(Activity activity) { }
        public void onActivityPause(Activity activity) { calls.add("pause"); }
        public void onActivityDestroy(Activity activity) { calls.add("destroy"); }
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        public void onAction(Context context, String event, String data) { calls.add("action:" + event + "=" + data); }
        public void onEventReport(Context context, String type, HashMap<String, String> eventData) { calls.add("event:" + type + eventData); }
        public void onProgress(double type, double currency, int amount) { }
        public void onRevenue(double amountMicros, String currency, int adFormat, double price, int priority) { calls.add("revenue:" + currency); }
        public boolean isReady(Context context) { return true; }
        public void onInit(Context context, String key) { }
    }

    /** A module that declines to load. */
    public static class NotReadyModule extends RecordingModule {
        public boolean isReady(Context context) { return false; }
    }

    private AnalyticsManager manager;

    @Before
    @SuppressWarnings("unchecked")
    public void fresh() throws Exception {
        Field f = Singleton.class.getDeclaredField("INSTANCES");
        f.setAccessible(true);
        ((Map<Class<?>, Singleton>) f.get(null)).remove(AnalyticsManager.class);
        manager = AnalyticsManager.getInstance();
        calls.clear();
    }

    @SuppressWarnings("unchecked")
    private static List<String> initNames() throws Exception {
        Field f = AnalyticsManager.class.getDeclaredField("initClassNames");
        f.setAccessible(true);
        return (List<String>) f.get(null);
    }

    @Test
    public void loadsItsModuleByNameAndForwardsEventsToIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LifecycleService service = new LifecycleService();
        service.attachBaseContext(app, app.getBaseContext());
        service.onApplicationCreate(app);
        initNames().add(RecordingModule.class.getName());
        service.init(app);

        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        manager.event("level_up", params);
        manager.event("share", "wechat");
        manager.pay(1.0, "CNY", 1, 6.0, 0);

        assertEquals("event:level_up{level=3}", calls.get(0));
        assertEquals("action:share=wechat", calls.get(1));
        assertEquals("revenue:CNY", calls.get(2));
        initNames().clear();
    }

    @Test
    public void activityLifecycleReachesModulesThroughTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        initNames().add(RecordingModule.class.getName());
        manager.init();
        initNames().clear();
        app.registerActivityLifecycleCallbacks(new ServiceLifecycleCallbacks(new LifecycleService()));

        Robolectric.buildActivity(Activity.class).setup().pause().destroy();

        assertEquals("create", calls.get(0));
        assertTrue(calls.contains("start"));
        assertTrue(calls.contains("pause"));
        assertEquals("destroy", calls.get(calls.size() - 1));
    }

    @Test
    public void modulesThatAreNotReadyOrNotModulesAreLeftOut() throws Exception {
        initNames().add(NotReadyModule.class.getName());
        initNames().add(String.class.getName());
        initNames().add("no.such.Module");
        manager.init();
        initNames().clear();

        manager.event("any", new HashMap<String, String>());

        assertTrue(calls.isEmpty());
    }

    @Test
    public void adEventsAreCountedAndWhitelistedOnesReachTheAppointedListener() {
        app.asset.loader.MmkvStore.clear();
        final List<String> heard = new ArrayList<>();
        manager.registerMonitorEvent(new ArrayList<>(java.util.Collections.singletonList("")));
        manager.registerMonitorEvent(null);   // no list: the registered one stays
        manager.setAppointEventListener((event, params) -> heard.add(params.get("")));
        HashMap<String, String> params = new HashMap<>();
        // The ad-event name and its keys are hidden strings (""): the event "" carries the ad format under "".
        params.put("", "banner");

        manager.event("", params);

        assertEquals(java.util.Collections.singletonList("banner"), heard);
        // Display and click counters share the hidden key prefix, so both land on one count.
        assertEquals(2, manager.queryAdTypeDisPlayCount("banner"));
    }
}
