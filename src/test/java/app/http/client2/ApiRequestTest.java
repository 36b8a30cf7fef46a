package app.http.client2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import app.net.util.RequestSigner;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    static class Answer extends BaseResponse {
        String body;

        Answer(String json) throws JSONException {
            super(json);
        }

        @Override
        public void parseBody(JSONObject jsonObject) {
            body = jsonObject.optString("body", null);
        }

        @Override
        public boolean hasData() {
            return body != null;
        }
    }

    static class Request extends ApiRequest<Answer> {
        HttpRequest sent;

        Request(String url) {
            super(url);
        }

        @Override
        public HttpRequest buildRequest() {
            sent = HttpRequest.a(url);
            sent.a(HttpRequest.Method.POST);
            return sent;
        }

        @Override
        public Answer parse(String text) {
            try {
                return new Answer(text);
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public String getTagPrefix() {
            return "test";
        }
    }

    private static HttpResponse body(String text) {
        return new HttpResponse(200, "OK", text.length(), new ByteArrayInputStream(text.getBytes()));
    }

    // The method names are hidden (""): the connection refuses the request before sending anything
    @Test
    public void signedCallSendsNothingAndReportsNoResponse() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        Request request = new Request("http://127.0.0.1:" + server.getAddress().getPort() + "/v1/ad");
        ApiResult<Answer> result = request.request(RuntimeEnvironment.getApplication(), "app", "secret");
        assertSame(Error.NULL_RESPONSE, result.getError());
        assertEquals(0, requests.get());

        // the token, appId and sign parameters share the hidden name; the sign covers the others
        assertEquals(3, request.sent.f().size());
        StringPair sign = request.sent.f().get(2);
        assertEquals(RequestSigner.sign("POST", "/v1/ad", request.sent.f().subList(0, 2), "secret"), sign.getSecond());
        assertEquals("app", request.sent.f().get(1).getSecond());

        Request unsigned = new Request("http://127.0.0.1:" + server.getAddress().getPort() + "/v1/ad");
        unsigned.request(RuntimeEnvironment.getApplication(), "", "secret");
        assertEquals(1, unsigned.sent.f().size());
    }

    // The status, message and type keys are hidden: all three read the value under ""
    @Test
    public void answersAreSortedByTheirStatusAndData() {
        Request request = new Request("http://127.0.0.1/");
        assertSame(Error.NULL_RESPONSE, request.parseResponse(null).getError());
        assertSame(Error.INVALID_RESPONSE, request.parseResponse(body("not json")).getError());
        ApiResult<Answer> server = request.parseResponse(body("{\"\":3,\"body\":\"x\"}"));
        assertSame(Error.SERVER, server.getError());
        assertEquals("3", server.getData().getMessage());
        assertSame(Error.NO_CONTENT, request.parseResponse(body("{\"\":0}")).getError());
        ApiResult<Answer> ok = request.parseResponse(body("{\"\":0,\"body\":\"x\"}"));
        assertTrue(ok.isSuccess());
        assertEquals("x", ok.getData().body);
        assertNull(ok.getError());
    }
}
