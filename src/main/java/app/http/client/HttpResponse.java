package app.http.client;

import java.nio.charset.StandardCharsets;

/**
 * http 应答: 状态码, 状态信息和应答体
 */
public class HttpResponse {

    private final int statusCode;
    private final String message;
    private final byte[] body;

    public HttpResponse(int statusCode, String message, byte[] body) {
        this.statusCode = statusCode;
        this.message = message;
        this.body = body == null ? new byte[0] : body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public byte[] getBody() {
        return body;
    }

    public String getContent() {
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return statusCode + " " + message + " " + getContent();
    }
}
