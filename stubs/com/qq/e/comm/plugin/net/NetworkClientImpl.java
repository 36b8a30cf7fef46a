// Stand-in for the ad SDK's network client: sends each request with HttpURLConnection on a background thread.
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkClientImpl implements NetworkClient {
    private static final NetworkClientImpl instance = new NetworkClientImpl();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static NetworkClientImpl getInstance() {
        return instance;
    }

    public void submit(final Request request, Priority priority, final NetworkCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    conn.setRequestMethod(request.getMethod().name());
                    for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    final int code = conn.getResponseCode();
                    conn.disconnect();
                    callback.onResponse(request, new Response() {
                        @Override
                        public int getStatusCode() {
                            return code;
                        }
                    });
                } catch (Exception e) {
                    callback.onException(e);
                }
            }
        });
    }
}
