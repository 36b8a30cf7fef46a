package app.http.client;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.streams.StreamUtils;

/**
 * 同步 http 请求; 网络错误时返回状态码 -1 的应答
 */
public class HttpRequestHelper {

    public static final int TIMEOUT_MILLIS = 15 * 1000;

    public interface ResponseCallback {
        void onResponse(HttpResponse response);
    }

    public HttpResponse get(String url) {
        return execute(url, "GET", null, null);
    }

    /** GET, 把 query 接在地址后面 */
    public HttpResponse requestWithQuery(String url, String query) {
        if (query == null || query.isEmpty()) {
            return get(url);
        }
        return get(url + (url.contains("?") ? "&" : "?") + query);
    }

    public HttpResponse post(String url, byte[] body, String contentType) {
        return execute(url, "POST", body, contentType);
    }

    private HttpResponse execute(String url, String method, byte[] body, String contentType) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (body != null) {
                connection.setDoOutput(true);
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType);
                }
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(code, connection.getResponseMessage(), StreamUtils.readBytes(in));
        } catch (Exception e) {
            return new HttpResponse(-1, String.valueOf(e.getMessage()), null);
        } finally {
            StreamUtils.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
