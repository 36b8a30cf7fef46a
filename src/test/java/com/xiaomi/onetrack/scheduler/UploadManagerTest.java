package com.xiaomi.onetrack.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.IdentityProvider;
import com.xiaomi.onetrack.util.Logger2;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadManagerTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private String url;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        IdentityProvider.getInstance().applyConfig(new JSONObject().put(IdentityProvider.KEY_UPLOAD_URL, url));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void pendingUploadFindsNoBatchAndSendsNothingToTheConfiguredServer() throws Exception {
        assertEquals(url, IdentityProvider.getInstance().getUploadUrl());
        // the connectivity service name is hidden: the tracker sees no network
        assertFalse(NetworkUtils.isNetworkConnected());
        assertEquals(OneTrack.NetType.UNKNOWN, NetworkUtils.getNetType(RuntimeEnvironment.getApplication()));

        // the store cannot open (hidden database name): no batch, so the round ends without a request
        assertTrue(UploadManager.getInstance().uploadPending(0));
        // the request method is a hidden string: no request leaves for any address
        assertNull(HttpClient.postBytes(url, new byte[]{1, 2, 3}));
        assertNull(HttpClient.post(url, Collections.singletonMap("k", "v"), true));
        assertEquals(0, requests.get());
    }

    @Test
    public void addressCountsAsReachableWhenEmptyOrWhenTheHiddenMethodIsRefused() {
        assertTrue(HttpClient.isReachable(""));
        assertTrue(HttpClient.isReachable(url));
        assertEquals(0, requests.get());
    }

    @Test
    public void uploadWaitsTheRetryIntervalOfItsPriorityUnlessInstant() {
        UploadScheduler scheduler = new UploadScheduler(Looper.getMainLooper());
        scheduler.schedule(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14_000));
        assertTrue(scheduler.hasMessages(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
        assertFalse(scheduler.hasMessages(1));

        scheduler.schedule(2, false);
        assertTrue(scheduler.hasMessages(2));
        scheduler.schedule(2, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scheduler.hasMessages(2));
    }

    @Test
    public void retryIntervalsFallBackToDefaultsAndAreZeroInDebugMode() {
        assertEquals(1000, com.xiaomi.onetrack.cloudconfig.TrackConfig.getRetryInterval(0));
        assertEquals(900000, com.xiaomi.onetrack.cloudconfig.TrackConfig.getRetryInterval(2));
        assertEquals(60000, com.xiaomi.onetrack.cloudconfig.TrackConfig.getRetryInterval(5));
        Logger2.setDebugMode(true);
        try {
            assertEquals(0, com.xiaomi.onetrack.cloudconfig.TrackConfig.getRetryInterval(0));
        } finally {
            Logger2.setDebugMode(false);
        }
    }
}
