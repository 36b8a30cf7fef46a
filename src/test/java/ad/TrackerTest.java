package ad;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import ad.tracking.AdMetrics;
import ad.tracking.MonitorAdTracker;
import app.util.ThreadPools;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    private String trackedLine() throws Exception {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
                return item.msg;
            }
            Thread.sleep(20);
        }
        return "";
    }

    /** J18: a click is sent with its event name and the ad's click monitor URLs; a view with the view URLs */
    @Test
    public void clickCarriesEventAndMonitorUrls() throws Exception {
        BaseAdInfo ad = new Gson().fromJson(
                "{\"clickMonitorUrls\":[\"http://127.0.0.1/click?a=1\"],\"viewMonitorUrls\":[\"http://127.0.0.1/view\"]}",
                BaseAdInfo.class);
        MonitorAdTracker<BaseAdInfo> tracker = new MonitorAdTracker<>(RuntimeEnvironment.getApplication(), "t");
        AdMetrics metrics = new AdMetrics();
        metrics.downX = 10;
        tracker.trackWithInfo(AdEvent.CLICK, ad, metrics);
        String line = trackedLine();
        assertTrue(line, line.contains("CLICK"));
        assertTrue(line, line.contains("127.0.0.1\\/click?a=1"));

        ShadowLog.clear();
        tracker.track2(AdEvent.VIEW, ad);
        line = trackedLine();
        assertTrue(line, line.contains("VIEW") && line.contains("127.0.0.1\\/view"));
        assertTrue(line, !line.contains("click"));
    }

    /** a click without touch metrics (track2, as native ads send it) still sends its click monitor URLs unchanged */
    @Test
    public void clickWithoutMetricsKeepsMonitors() throws Exception {
        BaseAdInfo ad = new Gson().fromJson("{\"clickMonitorUrls\":[\"http://127.0.0.1/c\"]}", BaseAdInfo.class);
        new MonitorAdTracker<BaseAdInfo>(RuntimeEnvironment.getApplication(), "t").track2(AdEvent.CLICK, ad);
        String line = trackedLine();
        assertTrue(line, line.contains("CLICK") && line.contains("_monitor_") && line.contains("127.0.0.1\\/c"));
    }
}
