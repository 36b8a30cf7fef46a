package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.ad.AdParams;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.net.NetworkCallback;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;
import com.qq.e.comm.plugin.stat.AdReportInfo;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ams.a.a.a.a_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebLoaderTest {
    private HttpServer server;
    private String base;
    private final BlockingQueue<String> hits = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String tag = exchange.getRequestHeaders().getFirst("X-Tag");
            hits.add(exchange.getRequestURI() + (tag == null ? "" : " " + tag));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void sendsGetWithHeadersAndHandsBackTheStatus() throws Exception {
        final BlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
        WebLoader.sendGet(base + "/imp?id=1", true, Collections.singletonMap("X-Tag", "ad"), new NetworkCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                codes.add(response.getStatusCode());
            }

            @Override
            public void onException(Exception e) {
                codes.add(-1);
            }
        });
        assertEquals("/imp?id=1 ad", hits.poll(5, TimeUnit.SECONDS));
        assertEquals(204, (int) codes.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void urlReporterSendsImpressionUnlessReportTypeIsOne() throws Exception {
        AdParams params = new AdParams();
        params.reportType = 1;
        UrlReporter.reportIfNeeded(params, new JSONObject().put("", base + "/skip"));
        params.reportType = 0;
        // the impression url's key is hidden: ""
        UrlReporter.reportIfNeeded(params, new JSONObject().put("", base + "/imp"));
        AdItem item = new AdItem();
        item.reportUrl = base + "/item";
        UrlReporter.reportAdItem(item);
        item.reportEnabled = true;
        UrlReporter.reportAdItem(item);
        assertEquals("/imp", hits.poll(5, TimeUnit.SECONDS));
        assertEquals("/item", hits.poll(5, TimeUnit.SECONDS));
        assertNull(hits.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void reportGateSendsNothingWithoutMonitorConfig() throws Exception {
        ReportGate.dispatch(base + "/monitor");
        assertTrue(a_2.a().a);
        assertNull(a_2.a().a(base + "/monitor"));
        assertNull(hits.poll(300, TimeUnit.MILLISECONDS));
        assertTrue(ReportGate.isTrafficAllowed());
        SdkContext.getInstance().getConfig().update(SdkTestSupport.all(1));
        assertFalse(ReportGate.isTrafficAllowedForCache());
    }

    @Test
    public void biddingResultIsReportedOncePerKeyAndBidder() {
        SdkContext.getInstance().getConfig().update(SdkTestSupport.all(1));
        IBidding bidder = new IBidding() {
        };
        BiddingReportUtil.reportBiddingResult(100, 2, "x", "req1", null, new AdReportInfo(), bidder);
        assertTrue(BiddingReportUtil.isReported("req1", bidder));
        assertFalse(BiddingReportUtil.isReported("req1", new IBidding() {
        }));
        BiddingReportUtil.reportBiddingResult(100, 2, "x", "req1", null, new AdReportInfo(), bidder);
        assertEquals(2, countOf(1408005));
        BiddingReportUtil.reportBiddingFailure(1, null, "req2", new AdReportInfo(), bidder);
        assertTrue(BiddingReportUtil.isReported("req2", bidder));
    }

    private static int countOf(int id) {
        int n = 0;
        for (com.qq.e.comm.plugin.stat.EventDispatcher.Event e : com.qq.e.comm.plugin.stat.EventDispatcher.events) {
            if (e.id == id) {
                n++;
            }
        }
        return n;
    }
}
