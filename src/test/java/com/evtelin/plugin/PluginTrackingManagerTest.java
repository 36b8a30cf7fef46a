package com.evtelin.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginTrackingManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PluginTrackingManager manager = PluginTrackingManager.getInstance();
    private List<?> listeners;

    @Before
    public void setUp() throws Exception {
        Field field = PluginTrackingManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        listeners = (List<?>) field.get(manager);
        listeners.clear();
        ShadowLog.clear();
    }

    private void instantiate(String className) throws Exception {
        Method method = PluginTrackingManager.class.getDeclaredMethod("instantiatePlugin", String.class, android.content.Context.class);
        method.setAccessible(true);
        method.invoke(manager, className, app);
    }

    private String umengLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Umeng")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void assetDescriptorsNameNoPluginWhileTheClassTagIsHidden() {
        // the asset folder and the <class> tag name are hidden strings: getElementsByTagName("") finds nothing
        manager.applicationAttachBaseContext(app, app);
        assertTrue(listeners.isEmpty());
    }

    @Test
    public void namedAnalyticsPluginIsLoadedAndReceivesEventsPayAndPages() throws Exception {
        instantiate("com.milevio.umeng.UmengAgent");
        instantiate("java.lang.String");            // not an AnalyticsListener
        instantiate("com.example.MissingPlugin");   // not on the class path
        assertEquals(1, listeners.size());

        HashMap<String, String> params = new HashMap<>();
        params.put("item", "sword");
        manager.event(app, "shop_open", params);
        manager.onPageStart("shop");
        String log = umengLog();
        assertTrue(log, log.contains("event shop_open"));
        assertTrue(log, log.contains("item=sword"));
        assertTrue(log, log.contains("page start shop"));
    }

    @Test
    public void everyNamedEventGetsTheSessionTimeBecauseTheHiddenPrefixIsEmpty() throws Exception {
        instantiate("com.milevio.umeng.UmengAgent");
        manager.event(app, "level_up");
        String log = umengLog();
        // "level_up".startsWith("") holds: the event goes out with the session seconds under the key ""
        assertTrue(log, log.contains("event level_up {=0"));

        ShadowLog.clear();
        manager.event(app, "gift", (String) null);
        assertTrue(umengLog().contains("event gift {=0"));
    }
}
