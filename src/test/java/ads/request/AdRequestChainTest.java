package ads.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.Error;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import ad.error.AdErrorInfo;
import ads.request.handler.AdRequestHandler;
import ads.request.payload.AdConfig;
import ads.request.payload.AdPayload;
import app.http.client2.ApiResult;

@RunWith(RobolectricTestRunner.class)
public class AdRequestChainTest {

    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", exchange -> {
            hits.incrementAndGet();
            byte[] body = "{\"\":[{\"id\":7,\"title\":\"Made-up ad\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Records the one answer of a payload. */
    static class Answer implements AdLoadCallback {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<List<BaseAdInfo>> ads = new AtomicReference<>();
        final AtomicReference<AdErrorInfo> error = new AtomicReference<>();

        @Override
        public void onAdsLoaded(List<BaseAdInfo> dataList) {
            ads.set(dataList);
            done.countDown();
        }

        @Override
        public void onRequestFailed(AdErrorInfo e) {
            error.set(e);
            done.countDown();
        }
    }

    private static AdPayload payload(AdLoadCallback callback) {
        AdPayload payload = new AdPayload();
        payload.label = "slot-1";
        payload.adId = "0";
        payload.target = callback;
        return payload;
    }

    @Test
    public void requestThroughHandlerRunsTheQueueAndTheFailureReachesTheCallback() throws Exception {
        Answer answer = new Answer();
        AdRequestHandler.getInstance().handleRequest(payload(answer));

        // The server URL is a hidden string (""), so the task cannot be built: the queue fails the payload.
        assertTrue(answer.done.await(10, TimeUnit.SECONDS));
        assertNull(answer.ads.get());
        assertEquals("", answer.error.get().getErrorMsg());
        AdRequestHandler handler = (AdRequestHandler) AdRequestHandler.getInstance();
        for (int i = 0; i < 50 && !handler.requestManager.runningQueue.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(handler.requestManager.runningQueue.isEmpty());
    }

    @Test
    public void offlineNetworkFailsThePayloadWithoutQueueing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Answer answer = new Answer();
        AdRequestHandler handler = (AdRequestHandler) AdRequestHandler.getInstance();

        handler.handleRequest(payload(answer));

        assertEquals(0, answer.done.getCount());
        assertFalse(answer.error.get() == null);
        assertTrue(handler.requestManager.runningQueue.isEmpty());
    }

    @Test
    public void taskToALocalServerIsRefusedBeforeConnectingByTheHiddenMethodName() {
        AdRequestTask task = new AdRequestTask("http://127.0.0.1:" + server.getAddress().getPort() + "/ads");

        ApiResult<AdConfig> result = task.execute(RuntimeEnvironment.getApplication(), payload(new Answer()));

        assertFalse(result.isSuccess());
        assertEquals(Error.NULL_RESPONSE, result.getError());
        assertEquals(0, hits.get());
    }

    @Test
    public void queueRunsAtMostTenAndStartsTheNextWhenOneEnds() throws Exception {
        final TemplateBannerLoader queue = new TemplateBannerLoader();
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch started = new CountDownLatch(10);
        final CountDownLatch finished = new CountDownLatch(11);
        AdLoadCallback blocking = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> dataList) {
            }

            @Override
            public void onRequestFailed(AdErrorInfo error) {
                started.countDown();
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                finished.countDown();
            }
        };
        for (int i = 0; i < 11; i++) {
            queue.submit(payload(blocking));
        }

        assertTrue(started.await(10, TimeUnit.SECONDS));
        assertEquals(10, queue.runningQueue.size());
        assertEquals(1, queue.pendingQueue.size());

        release.countDown();
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertTrue(queue.pendingQueue.isEmpty());
    }
}
