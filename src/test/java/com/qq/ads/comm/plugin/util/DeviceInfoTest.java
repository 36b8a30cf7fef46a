package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.qq.e.comm.plugin.core.SdkContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;

/** The system-service, extra and header names here are hidden strings: each decodes to "". */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private Context context;

    @Before
    public void setUp() {
        SdkTestSupport.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void batteryStateFromTheStatusIntent() {
        assertTrue(DeviceInfo.isCharging(new Intent().putExtra("", 2)));
        assertTrue(DeviceInfo.isCharging(new Intent().putExtra("", 5)));
        assertFalse(DeviceInfo.isCharging(new Intent().putExtra("", 3)));
        assertFalse(DeviceInfo.isCharging(null));
        assertTrue(DeviceInfo.isPluggedIn(new Intent().putExtra("", 1)));
        assertFalse(DeviceInfo.isPluggedIn(new Intent().putExtra("", 4)));
    }

    @Test
    public void probesThatNeedAHiddenServiceNameFindNoService() {
        assertEquals(0, DeviceInfo.getNetworkType(context));
        assertEquals(0, DeviceInfo.getAvailMemoryMb(context));
        assertFalse(DeviceInfo.isKeyguardLocked(context));
        assertFalse(DeviceInfo.isScreenOff(context));
        assertFalse(DeviceInfo.isProcessForeground(context));
        assertFalse(DeviceInfo.isLowEndDevice());
        assertNull(NetworkUtils.getNetworkType2());
        assertFalse(NetworkUtils.isNetworkConnected(context));
        assertEquals(7, NetworkUtils.resolveServiceErrorCode(context, 7));
    }

    @Test
    public void ipFromIntJoinsTheFourBytes() {
        assertEquals("1234", DeviceInfo.intToIp(0x04030201));
    }

    @Test
    public void followRedirectsPassesAPlainResponseAndStopsAtTheLimit() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", "/ok");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            HttpURLConnection ok = (HttpURLConnection) new URL(base + "/ok").openConnection();
            assertSame(ok, NetworkUtils.followRedirects(ok));
            assertEquals(200, ok.getResponseCode());

            HttpURLConnection moved = (HttpURLConnection) new URL(base + "/moved").openConnection();
            moved.setInstanceFollowRedirects(false);
            try {
                NetworkUtils.followRedirects(moved);
                throw new AssertionError("the redirect target is read under the hidden header name");
            } catch (MalformedURLException expected) {
            }

            SdkContext.getInstance().getConfig().update(SdkTestSupport.all(1));
            HttpURLConnection last = NetworkUtils.followRedirects(redirectTo(base + "/ok"));
            assertEquals(200, last.getResponseCode());
            assertEquals(base + "/ok", last.getURL().toString());
            assertNull(SdkTestSupport.event(100322));

            SdkContext.getInstance().getConfig().update(SdkTestSupport.all(0));
            ok = (HttpURLConnection) new URL(base + "/ok").openConnection();
            assertSame(ok, NetworkUtils.followRedirects(ok));
            try {
                NetworkUtils.followRedirects(redirectTo(base + "/ok"));
                throw new AssertionError("no redirect is allowed");
            } catch (IOException expected) {
                assertEquals(0, (int) SdkTestSupport.event(100322).code);
            }
        } finally {
            server.stop(0);
        }
        assertTrue(NetworkUtils.isRedirectStatus(303));
        assertFalse(NetworkUtils.isRedirectStatus(304));
    }

    // A redirect target given relative to the request is followed to the full address on the same server
    @Test
    public void followRedirectsResolvesARelativeTarget() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            SdkContext.getInstance().getConfig().update(SdkTestSupport.all(1));
            HttpURLConnection last = NetworkUtils.followRedirects(redirectTo(new URL(base + "/ad/moved"), "/ok"));
            assertEquals(200, last.getResponseCode());
            assertEquals(base + "/ok", last.getURL().toString());
        } finally {
            server.stop(0);
        }
    }

    /** A connection that answers 302 with the given target under any header name, as the hidden "Location" is "". */
    private static HttpURLConnection redirectTo(String target) throws IOException {
        return redirectTo(new URL(target + "?from"), target);
    }

    private static HttpURLConnection redirectTo(URL from, String target) {
        return new HttpURLConnection(from) {
            @Override
            public int getResponseCode() {
                return 302;
            }

            @Override
            public String getHeaderField(String name) {
                return target;
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
    }
}
