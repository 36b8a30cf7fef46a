/*
 * Holds an HTTP status code, message and body stream.
 */
package app.http.client2;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpResponse {
    public String message;
    public int statusCode;
    public InputStream stream;

    /**
     * The size argument is accepted but not stored.
     */
    public HttpResponse(int statusCode, final String message, long size, InputStream stream) {
        this.statusCode = statusCode;
        this.message = message;
        this.stream = stream;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public InputStream getStream() {
        return stream;
    }

    /**
     * Only a 200 code counts as success, so a 204 or 201 returns false.
     */
    public boolean isSuccess() {
        return statusCode == HttpURLConnection.HTTP_OK;
    }
}
