package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.sdk.AdManager;
import app.asset.loader.StringCodec;
import app.message.callback.MessageCallback;
import app.message.request.Detail;
import app.message.request.Request;

@RunWith(RobolectricTestRunner.class)
public class UrlReporterTest {

    private static Detail order(String id) {
        Detail detail = new Detail();
        detail.setName(id);
        return detail;
    }

    @Test
    public void replenishmentQueriesTheOrderServerWithASignedRequest() throws Exception {
        AdManager.init(RuntimeEnvironment.getApplication());
        final List<SettingsBundle> replenished = Collections.synchronizedList(new ArrayList<SettingsBundle>());
        PaySdkManager.getInstance().setOrderListener(replenished::add);
        // the reply's keys are hidden (""): one key cannot carry both the status and the order list
        try (LocalServer server = new LocalServer("{\"\":200}")) {
            UrlReporter.getInstance().replenishOrder();
            for (int i = 0; i < 250 && server.requests.isEmpty(); i++) {
                Thread.sleep(20);
            }
            Thread.sleep(300);
            assertEquals(1, server.requests.size());
            String query = server.requests.get(0).substring("/q?".length()).trim();
            String signature = new JSONObject(StringCodec.decode(query)).getString("");
            assertTrue(signature.matches("[0-9a-f]{32}"));
            assertTrue(replenished.isEmpty());
        }
    }

    @Test
    public void anOrderIsPaidOnlyWhenTheServerSaysSo() throws Exception {
        try (LocalServer server = new LocalServer("{\"\":\"\"}", "{\"\":\"7\"}", "HTTP 500")) {
            Request paid = UrlReporter.getInstance().findRecord("T-1");
            assertTrue(paid.isEnabled());
            assertEquals("T-1", paid.getPath());
            assertEquals(200, paid.getLevel());

            Request unpaid = UrlReporter.getInstance().findRecord("T-2");
            assertFalse(unpaid.isEnabled());
            assertEquals(7, unpaid.getLevel());

            Request failed = UrlReporter.getInstance().findRecord("T-3");
            assertFalse(failed.isEnabled());
            assertEquals(500, failed.getLevel());
            assertEquals(3, server.requests.size());
        }
        assertFalse(UrlReporter.getInstance().findRecord("T-4").isEnabled());
    }

    /** the listed unshipped orders, as the order server would list them */
    private static UrlReporter listing(final String... ids) {
        return new UrlReporter() {
            @Override
            public List<Detail> fetchRecords() {
                List<Detail> list = new ArrayList<>();
                for (String id : ids) {
                    list.add(order(id));
                }
                return list;
            }
        };
    }

    @Test
    public void unpaidOrdersAreRecheckedAtMostTenRounds() throws Exception {
        final List<String> passed = new ArrayList<>();
        MessageCallback delegate = (request, detail) -> passed.add(request.getPath() + "/" + detail.getName());
        try (LocalServer server = new LocalServer("{\"\":\"1\"}", "{\"\":\"1\"}", "{\"\":\"\"}")) {
            listing("A").dispatchResult(delegate);
            assertEquals("[A/A]", passed.toString());
            assertEquals(3, server.requests.size());
        }
        passed.clear();
        try (LocalServer server = new LocalServer("{\"\":\"1\"}")) {
            listing("B").dispatchResult(delegate);
            assertTrue(passed.isEmpty());
            assertEquals(11, server.requests.size());
        }
    }
}
