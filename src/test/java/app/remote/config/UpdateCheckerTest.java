package app.remote.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.reyun.tracking.utils.az;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.asset.loader.StringCodec;
import app.settings.IniConfig;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
        IniConfig.sections = null;
    }

    private void serve(String answer, LinkedBlockingQueue<String> queries) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Properties section = new Properties();
        section.setProperty("", "http://127.0.0.1:" + server.getAddress().getPort() + "/code?q=");
        IniConfig.sections = new HashMap<>();
        IniConfig.sections.put("urls", section);
    }

    private static UpdateChecker.UpdateInfo fetch(String pkg) throws InterruptedException {
        LinkedBlockingQueue<Object[]> result = new LinkedBlockingQueue<>();
        UpdateChecker.fetchUpdateInfo(pkg, info -> result.add(new Object[]{info}));
        return (UpdateChecker.UpdateInfo) result.poll(10, TimeUnit.SECONDS)[0];
    }

    // The address comes from the ini config (its key is hidden, ""). The parameter names are hidden too, so the
    // signed JSON keeps one entry, the sign; the answer's fields all read the value under ""
    @Test
    public void signedQueryGoesToTheConfiguredAddress() throws Exception {
        LinkedBlockingQueue<String> queries = new LinkedBlockingQueue<>();
        serve("{\"\":\"http://127.0.0.1/a.apk\"}", queries);

        UpdateChecker.UpdateInfo info = fetch("com.example.game");
        // the digest's name is hidden too: the sign falls back to the signed text, which is just the app key
        String signed = new JSONObject(Collections.singletonMap("", az.EqwsoJTTNLsZtNL().toUpperCase())).toString();
        assertEquals("q=" + StringCodec.encode(signed), queries.poll(1, TimeUnit.SECONDS));
        assertEquals("http://127.0.0.1/a.apk", info.downloadUrl);
        assertEquals("http://127.0.0.1/a.apk", info.title);
        assertEquals("http://127.0.0.1/a.apk", info.content);
    }

    @Test
    public void backgroundCheckTellsTheListener() throws Exception {
        serve("{\"\":\"code-ok\"}", new LinkedBlockingQueue<>());
        LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<>();
        UpdateChecker.setListener((content, url, title) -> heard.add(content + " " + url + " " + title));
        UpdateChecker.checkInBackground("");
        UpdateChecker.checkInBackground("pid");
        assertEquals("code-ok code-ok code-ok", heard.poll(10, TimeUnit.SECONDS));
        assertNull(heard.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void unreadableAnswerGivesNoInfo() throws Exception {
        serve("not json", new LinkedBlockingQueue<>());
        assertNull(fetch("com.example.game"));
    }
}
