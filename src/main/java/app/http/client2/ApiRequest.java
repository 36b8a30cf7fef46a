/*
 * Runs one API call from start to finish. performRequest stores the credentials, asks the subclass
 * for a request, adds a token header, signs the request, sends it through an HttpExecutor, and
 * then reads and parses the body into an ApiResult. Subclasses supply buildRequest, parse and
 * getTagPrefix, and may override onResponseReceived. appId and appSecret are instance fields that
 * performRequest sets first and signRequest reads later, so signing depends on that order. Any
 * exception inside performRequest is caught and becomes an EXCEPTION error result.
 */
package app.http.client2;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.util.Logger2;
import app.util.TokenUtils;
import app.net.util.RequestSigner;
import io.streams.StreamUtils;

import org.json.JSONObject;

/**
 * api 请求
 */
public abstract class ApiRequest<T extends BaseResponse> {
    public final String url;
    public String appId;
    public String appSecret;

    public ApiRequest(String tag) {
        if (TextUtils.isEmpty(tag)) {
            // A null or empty tag is rejected at construction, so url is never empty.
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 74));
        }
        this.url = tag;
        long currentTimeMillis = System.currentTimeMillis();
    }

    public final ApiResult<T> performRequest(HttpExecutor executor, Context context, String appId, String appSecret) {
        try {
            this.appId = appId;
            this.appSecret = appSecret;
            // If buildRequest returns null, addTokenHeader and signRequest pass it through, and
            // the toString call below throws; the catch block then turns that into an EXCEPTION
            // result.
            HttpRequest request = addTokenHeader(buildRequest());
            signRequest(request);
            Logger2.logInfoText(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 201) + request.toString());
            //时间
            long startMillis = System.currentTimeMillis();
            //执行
            HttpResponse response = executor.send(request);
            // startMillis is taken just before send, so an override can compute the round trip as
            // the current time minus startMillis.
            onResponseReceived(response, startMillis);
            //返回数据
            return parseResponse(response);
        } catch (Exception e) {
            Logger2.logError(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 43), e);
            return ApiResult.ofError(com.miui.zeus.mimo.sdk.server.http.Error.EXCEPTION);
        }
    }

    /**
     * Hook that does nothing by default and runs only after send returns without throwing.
     */
    public void onResponseReceived(HttpResponse response, long startMillis) {
    }

    /**
     * Each call asks TokenUtils for a new token, so every request gets its own.
     */
    public final String getToken() {
        return TokenUtils.newToken();
    }

    /**
     * Returns null when there is no response, no stream, or no bytes read. Otherwise it decodes
     * the bytes with the platform default charset and logs the text.
     */
    public final String readBody(HttpResponse response) {
        if (response == null || response.getStream() == null) {
            return null;
        }
        byte[] bytes = StreamUtils.readBytes(response.getStream());
        if (bytes != null) {
            String str = new String(bytes);
            Logger2.logInfoText(getLogTag(), String.format(HexDecryptUtils.decrypt(new byte[]{}, 119), str));
            return str;
        }
        return null;
    }

    /**
     * Checks run in order. An empty body gives NULL_RESPONSE with no data, and an unparseable body
     * gives INVALID_RESPONSE. A body that is not ok gives SERVER and keeps the parsed object, one
     * without data gives NO_CONTENT and also keeps it, and anything else succeeds.
     */
    public final ApiResult<T> parseResponse(HttpResponse response) {
        //读取body
        String body = readBody(response);
        if (TextUtils.isEmpty(body)) {
            Logger2.logWarningText(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 20));
            return ApiResult.ofError(com.miui.zeus.mimo.sdk.server.http.Error.NULL_RESPONSE);
        }
        //解析body
        T parsed = parse(body);
        if (parsed == null) {
            Logger2.logWarningText(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 34));
            return ApiResult.ofError(com.miui.zeus.mimo.sdk.server.http.Error.INVALID_RESPONSE);
        } else if (!parsed.isOk()) {
            Logger2.logWarningText(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 248) + parsed.getMessage());
            return ApiResult.ofDataError(parsed,
                    com.miui.zeus.mimo.sdk.server.http.Error.SERVER);
        } else if (!parsed.hasData()) {
            Logger2.logWarningText(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 47));
            return ApiResult.ofDataError(parsed, com.miui.zeus.mimo.sdk.server.http.Error.NO_CONTENT);
        }
        return ApiResult.ofData(parsed);
    }

    /**
     * Builds a new HttpConnector for every call and runs the full pipeline with it.
     */
    public final ApiResult<T> requestJson(Context context, String appId, String appSecret, JSONObject json) {
        return performRequest(new HttpConnector(), context, appId, appSecret);
    }

    /**
     * 添加令牌请求头
     *
     * @param request
     */
    public final HttpRequest addTokenHeader(HttpRequest request) {
        // A null request is passed through unchanged so that the caller's chain keeps going.
        if (request == null) {
            return null;
        }
        request.b(HexDecryptUtils.decrypt(new byte[]{}, 211), getToken());
        return request;
    }

    public abstract HttpRequest buildRequest();

    public abstract T parse(String text);

    /**
     * When the request or either credential is missing, only a warning is logged and the request
     * goes out unsigned. The appId header is added before the signature is computed, and the
     * signature header is added last.
     */
    public final void signRequest(HttpRequest request) {
        if (request == null) {
            Logger2.logWarningText(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 62));
            return;
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            Logger2.logWarningText(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 67));
            return;
        }
        request.b(Base64DecryptUtils.decrypt(new byte[]{}, 190), appId);
        String sign = RequestSigner.sign(
                request.c(),
                request.e(),
                request.f(),
                appSecret
        );
        request.b(Base64DecryptUtils.decrypt(new byte[]{}, 252), sign);
    }

    /**
     * The subclass prefix followed by two fixed parts, used for every log line of this request.
     */
    public final String getLogTag() {
        return getTagPrefix() + HexDecryptUtils.decrypt(new byte[]{}, 215) + HexDecryptUtils.decrypt(new byte[]{}, 94);
    }

    public abstract String getTagPrefix();

     /**
      * Convenience entry point that passes a null JSON object.
      */
     public final ApiResult<T> request(Context context, String appId, String appSecret) {
        return requestJson(context, appId, appSecret, null);
    }
}
