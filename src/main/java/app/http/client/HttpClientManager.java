package app.http.client;

import java.nio.charset.StandardCharsets;

import app.util.ThreadPools;

/**
 * 共用的 http 客户端
 */
public final class HttpClientManager {

    private static final HttpClientManager INSTANCE = new HttpClientManager();

    private final HttpRequestHelper helper = new HttpRequestHelper();

    private HttpClientManager() {
    }

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    public HttpResponse getWithQuery(String url, String query) {
        return helper.requestWithQuery(url, query);
    }

    public HttpResponse postForBytes(String url, byte[] payload) {
        return helper.post(url, payload, "application/octet-stream");
    }

    /** 后台 POST 文本, 在后台线程回调应答 */
    public void postAsync(final String url, final String body, final HttpRequestHelper.ResponseCallback callback,
                          final String contentType) {
        ThreadPools.workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                HttpResponse response = helper.post(url, bytes, contentType);
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }
}
