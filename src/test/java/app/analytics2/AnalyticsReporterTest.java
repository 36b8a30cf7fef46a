package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.analytics.task.ReportTask;
import app.util.FlagStore;
import app.util.MainThreadRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {

    @After
    public void enable() {
        AnalyticsReporter.setEnabled(true);
        // the debug flag's store was opened on this test's Application
        FlagStore.store = null;
    }

    private static List<String> trackedEvents() throws InterruptedException {
        CountDownLatch drained = new CountDownLatch(1);
        MainThreadRunner.threadPool.execute(drained::countDown);
        drained.await(5, TimeUnit.SECONDS);
        Thread.sleep(100);
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("Analytics".equals(item.tag)) {
                events.add(item.msg);
            }
        }
        return events;
    }

    // The report trackers' names are hidden (""): the reporter refuses to track under an empty name
    @Test
    public void eventsGoToTheNamedTrackerOnly() throws Exception {
        AnalyticsReporter.reportEvent("load", "splash", "tag", System.currentTimeMillis(), "ok");
        assertEquals(0, trackedEvents().size());

        Action action = AnalyticsReporter.buildAction("load", "http://127.0.0.1/a.png", 0, RuntimeEnvironment.getApplication(),
                "splash", "tag", "7", "ok");
        AnalyticsReporter.trackAction("ads", action);
        List<String> events = trackedEvents();
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("ads "));

        AnalyticsReporter.setEnabled(false);
        AnalyticsReporter.trackAction("ads", Actions.newCustomAction());
        assertEquals(1, trackedEvents().size());
    }

    @Test
    public void failingReportWorkIsContained() throws Exception {
        final CountDownLatch ran = new CountDownLatch(1);
        new ReportTask("tag", "msg") {
            @Override
            public void doWork() throws Exception {
                ran.countDown();
                throw new IllegalStateException("upload failed");
            }
        }.run();
        assertEquals(0, ran.getCount());
    }

    // Four fixed actions, all hidden here
    @Test
    public void broadcastsAreSent() {
        Application app = RuntimeEnvironment.getApplication();
        BroadcastSender.sendAdBroadcast(true);
        BroadcastSender.sendAdBroadcast(false);
        BroadcastSender.sendStatusBroadcast(true);
        BroadcastSender.sendStatusBroadcast(false);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(4, sent.size());
    }
}
