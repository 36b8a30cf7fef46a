package analytics.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import analytics.constants.SdkConstants;
import app.asset.loader.MmkvStore;
import app.database.EventQueue;
import app.sdk.analytics.core.config.ReportListener;

@RunWith(RobolectricTestRunner.class)
public class EventQueueFlushTest {

    private HttpServer server;
    private final List<JSONArray> batches = new CopyOnWriteArrayList<>();
    private final AtomicInteger status = new AtomicInteger(200);

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events", exchange -> {
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                batches.add(new JSONArray(out.toString("UTF-8")));
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            exchange.sendResponseHeaders(status.get(), -1);
            exchange.close();
        });
        server.start();
        SdkConstants.DEFAULT_POST_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/events";
        MmkvStore.clear();
        java.lang.reflect.Field f = EventQueue.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        EventQueue.getInstance().initDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TimerManager.getInstance().stopTimer();
        server.stop(0);
        ReportListener.getInstance().whiteList.clear();
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 400 && batches.size() < count; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void queueFlushesItsBatchToTheServerOnTheTimerInterval() throws Exception {
        // The upload interval is read under a hidden key (""): one second.
        MmkvStore.putInt("", 1);
        EventQueue queue = EventQueue.getInstance();
        queue.saveRecord("a", "{\"n\":1}");
        queue.saveRecord("b", "{\"n\":2}");
        queue.saveRecord("c", "{\"n\":3}");

        TimerManager.getInstance().startReporting();
        Thread.sleep(500);
        assertTrue(batches.isEmpty());
        waitFor(1);

        assertEquals(1, batches.size());
        assertEquals(3, batches.get(0).length());
        assertEquals(2, batches.get(0).getJSONObject(1).getInt("n"));
        for (int i = 0; i < 100 && queue.countPending() > 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(0, queue.countPending());
    }

    @Test
    public void rejectedBatchStaysQueued() throws Exception {
        status.set(500);
        EventQueue queue = EventQueue.getInstance();
        queue.saveRecord("a", "{\"n\":1}");

        queue.flushPending();
        waitFor(1);
        Thread.sleep(100);

        assertEquals(1, batches.size());
        assertEquals(1, queue.countPending());
    }

    @Test
    public void trackedEventIsQueuedOnlyWhenWhitelisted() {
        Map<String, Object> args = new HashMap<>();
        AnalyticsManager.getInstance().trackEvent("level_up", args);
        assertEquals(0, EventQueue.getInstance().countPending());

        ReportListener.getInstance().whiteList.add("level_up");
        AnalyticsManager.getInstance().trackEvent("level_up", new HashMap<String, Object>());

        assertEquals(1, EventQueue.getInstance().countPending());
    }

    @Test
    public void excludedEventIsSentAtOnce() throws Exception {
        ReportListener.getInstance().whiteList.add("purchase");
        ReportListener.getInstance().excludeList.add("purchase");
        try {
            AnalyticsManager.getInstance().trackEvent("purchase", new HashMap<String, Object>());
            waitFor(1);

            assertEquals(1, batches.size());
            assertEquals(0, EventQueue.getInstance().countPending());
        } finally {
            ReportListener.getInstance().excludeList.clear();
        }
    }
}
