/*
 * Static HTTP helpers built on HttpURLConnection. postBytes sends a raw byte body with headers
 * carrying a token, the current time, the network type and client info. The get and post overloads
 * all funnel into request, which turns a parameter map into an encoded query through buildQuery
 * and can append a digest produced by sign. isReachable probes a URL, following redirects by hand
 * up to MAX_REDIRECTS. Every method uses the same timeouts, closes its streams and connection in
 * finally, and reports I/O failure by returning null or false rather than rethrowing it.
 */
package com.xiaomi.onetrack.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.config.DigestUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.ByteUtil;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpClient {
    /**
     * Both timeouts are in milliseconds (10 s to connect, 15 s per read) and are applied to every
     * connection opened here.
     */
    public static final int CONNECT_TIMEOUT = 10 * 1000; // ms
    public static final int READ_TIMEOUT = 15 * 1000; // ms
    /**
     * Number of redirects isReachable follows before it stops probing and reports the target as
     * reachable.
     */
    private static final int MAX_REDIRECTS = 3;

    private static String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 72);

    private static final String HEX_TEXT_143 = HexDecryptUtils.decrypt(new byte[]{}, 143);
    private static final String BASE64_TEXT_121 = Base64DecryptUtils.decrypt(new byte[]{}, 121);
    private static final String BASE64_TEXT_230 = Base64DecryptUtils.decrypt(new byte[]{}, 230);
    private static final String HEX_TEXT_67 = HexDecryptUtils.decrypt(new byte[]{}, 67);
    private static final String BASE64_TEXT_193 = Base64DecryptUtils.decrypt(new byte[]{}, 193);
    private static final String HEX_TEXT_153 = HexDecryptUtils.decrypt(new byte[]{}, 153);
    public static final String HEX_TEXT_177 = HexDecryptUtils.decrypt(new byte[]{}, 177);
    public static final String BASE64_TEXT_190 = Base64DecryptUtils.decrypt(new byte[]{}, 190);
    public static final String HEX_TEXT_95 = HexDecryptUtils.decrypt(new byte[]{}, 95);
    public static final String BASE64_TEXT_136 = Base64DecryptUtils.decrypt(new byte[]{}, 136);
    public static final String HEX_TEXT_39 = HexDecryptUtils.decrypt(new byte[]{}, 39);

    /**
     * Never instantiated; every member is static.
     */
    private HttpClient() {
    }

    /**
     * Returns the response body as a string, or null when opening, writing or reading fails. data
     * must be non-null, because data.length is read before the try block, so a null array throws
     * outside the catch.
     */
    public static String postBytes(String url, byte[] data) throws IOException {
        Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 103) + url + HexDecryptUtils.decrypt(new byte[]{}, 66) + data.length);
        String response = null;
        int statusCode = -1;
        HttpURLConnection connection = null;
        OutputStream out = null;
        InputStream in = null;

        try {
            URL u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 81));
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 119));
            // Takes the second element of the config token array. An array shorter than two throws
            // ArrayIndexOutOfBoundsException, which the IOException catch does not handle.
            final String value = ConfigManager.getInstance().getTokens()[1];
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 19), value);
            // Timestamp header in epoch milliseconds, taken when the request is built.
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 217), Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 58), NetworkUtils.getNetType(AppContext.getContext()).toString());
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 147), AppContext.getClientInfo());
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 189));
            // the token value itself is not written to the log
            Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 214));
            // The body is written before getResponseCode, because asking for the response code
            // sends the request.
            out = connection.getOutputStream();
            out.write(data, 0, data.length);
            out.flush();
            // For 4xx/5xx statuses, HttpURLConnection.getInputStream throws. Control then jumps to
            // the catch, and the method returns null even though statusCode was read.
            statusCode = connection.getResponseCode();
            in = connection.getInputStream();
            byte[] bytes = ByteUtil.readBytes(in);
            Logger2.debug(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 190), url, statusCode));
            response = new String(bytes, Base64DecryptUtils.decrypt(new byte[]{}, 55));
        } catch (IOException ex) {
            // The failure is logged with the URL and message and swallowed, so the caller sees a
            // null response instead of an exception.
            Logger2.error(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 61), url, ex.getMessage()));
        } finally {
            // Input stream first, then output stream, then the connection; each close ignores its
            // own errors.
            ByteUtil.closeQuietly(in);
            ByteUtil.closeQuietly(out);
            ByteUtil.closeQuietly(connection);
        }

        return response;
    }

    /**
     * Parameters are signed by default.
     */
    public static String post(String url, Map<String, String> params) throws IOException {
        return post(url, params, true);
    }

    public static String post(String url, Map<String, String> params, boolean needSign) throws IOException {
        return request(Base64DecryptUtils.decrypt(new byte[]{}, 169), url, params, needSign);
    }

    /**
     * 判断上传地址是否可达：
     * 1、地址为空时判定为可达
     * 2、响应码为 5xx 时判定为不可达，其余非 3xx 响应码判定为可达
     * 3、3xx 时跟随重定向，重定向超过3次直接判定为可达
     *
     * @param urlStr uploadUrl
     * @return target url is reachable or not.
     */
    public static boolean isReachable(String urlStr) {

        // A null or empty URL counts as reachable without any request being made.
        if (TextUtils.isEmpty(urlStr)) {
            Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 13));
            return true;
        }
        URL url;
        HttpURLConnection con = null;
        boolean reachable = false;
        int redirectCount = 0;
        // Starts at 0, so the first pass skips the redirect branch, since 0 / 100 is 0.
        int responseCode = 0;

        String finalUrl = urlStr;
        try {
            while (true) {
                // Trace with a server that always answers 302: pass 1 gets 302; passes 2–4 each
                // count a redirect (1, 2, 3) and request again; pass 5 sees 3 and returns true.
                // That is four requests in total.
                if (redirectCount >= MAX_REDIRECTS) { // 重定向超过3次直接返回可达
                    Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 168));
                    reachable = true;
                    break;
                }
                if (responseCode / 100 == 3) {
                    redirectCount++;
                    // The new target is resolved against the previous connection's URL, so a
                    // relative header value becomes an absolute URL.
                    finalUrl = new URL(con.getURL(), con.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 27))).toString();
                    Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 186) + finalUrl);
                }
                url = new URL(finalUrl);
                con = (HttpURLConnection) url.openConnection();
                // Automatic following is off, so each hop passes through the counter above.
                con.setInstanceFollowRedirects(false);
                con.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 10));
                con.setConnectTimeout(CONNECT_TIMEOUT);
                con.setReadTimeout(READ_TIMEOUT);
                responseCode = con.getResponseCode();
                Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 163) + finalUrl + HexDecryptUtils.decrypt(new byte[]{}, 209) + responseCode);

                if (responseCode / 100 == 3) {
                    continue;
                }
                // 5xx 不可达，其余响应码可达
                reachable = responseCode / 100 != 5;
                break;
            }
        } catch (ProtocolException pe) {
            // 特殊情况，异常信息包含特定内容时直接返回可达
            if (!TextUtils.isEmpty(pe.getMessage()) && pe.getMessage().contains(Base64DecryptUtils.decrypt(new byte[]{}, 13))) {
                reachable = true;
                Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 186));
            }
        } catch (Exception e) {
            // Any other failure, such as a malformed URL or a timeout, leaves reachable false.
            Logger2.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 213) + e.getMessage());
        } finally {
            try {
                ByteUtil.closeQuietly(con);
            } catch (Exception ignore) {
            }
        }
        return reachable;
    }

    public static String get(String url) throws IOException {
        // No parameters and no signing, so the URL is requested exactly as given.
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> params) throws IOException {
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean needSign) throws IOException {
        return request(Base64DecryptUtils.decrypt(new byte[]{}, 161), url, params, needSign);
    }

    /**
     * Shared by get and post. It returns the body string or null. Every exception is caught here,
     * so the IOException declared by the public wrappers is never raised from this path.
     */
    private static String request(String requestType, String url, Map<String, String> params, boolean needSign) {
        String response = null;
        HttpURLConnection conn = null;
        OutputStream out = null;
        String encodedParams = null;
        InputStream in = null;
        try {
            if (params != null) {
                // encodedParams stays null only when params is null. An empty map with needSign
                // still yields the signature pair alone.
                encodedParams = buildQuery(params, needSign);
            }

            String requestUrl = url;
            // For this request type, the encoded parameters go onto the URL after a separator
            // text. Otherwise the URL is used unchanged.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 69).equals(requestType) && encodedParams != null) {
                requestUrl = url + Base64DecryptUtils.decrypt(new byte[]{}, 28) + encodedParams;
            }
            URL u = new URL(requestUrl);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            if (Base64DecryptUtils.decrypt(new byte[]{}, 30).equals(requestType)) {
                conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 133));
            } else if (Base64DecryptUtils.decrypt(new byte[]{}, 115).equals(requestType)) {
                // For this request type, the parameters are sent as the request body with an extra
                // header, and only when a map was supplied. Without one, no body is written.
                if (encodedParams != null) {
                    conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 159));
                    conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 81));
                    conn.setDoOutput(true);
                    final byte[] paramBytes = encodedParams.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                    out = conn.getOutputStream();
                    out.write(paramBytes, 0, paramBytes.length);
                    out.flush();
                }
            }
            int responseCode = conn.getResponseCode();
            in = conn.getInputStream();
            byte[] bytes = ByteUtil.readBytes(in);
            Logger2.debug(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 159), url, responseCode));

            // The body bytes are decoded with a fixed charset name.
            response = new String(bytes, HexDecryptUtils.decrypt(new byte[]{}, 164));
        } catch (Exception ex) {
            // The exception is logged and swallowed, and response stays null.
            Logger2.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 125), ex);
        } finally {
            ByteUtil.closeQuietly(in);
            ByteUtil.closeQuietly(out);
            ByteUtil.closeQuietly(conn);
        }
        return response;
    }

    /**
     * Joins the map entries as key=value pairs in the map's own iteration order, URL-encoding each
     * key and value. When needSign is set, a final pair holding the signature is appended.
     */
    private static String buildQuery(Map<String, String> params, boolean needSign) {
        StringBuilder query = new StringBuilder();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        boolean hasParam = false;
        try {
            for (Map.Entry<String, String> entry : entries) {
                // if key is invalid, ignore current pair
                if (TextUtils.isEmpty(entry.getKey())) {
                    // Empty or null keys are dropped without setting hasParam, so no stray leading
                    // separator appears.
                    continue;
                }
                if (hasParam) {
                    // The separator goes before every pair except the first one written.
                    query.append(Base64DecryptUtils.decrypt(new byte[]{}, 130));
                } else {
                    hasParam = true;
                }
                query.append(URLEncoder.encode(entry.getKey(), HexDecryptUtils.decrypt(new byte[]{}, 244))).append(Base64DecryptUtils.decrypt(new byte[]{}, 55)).append(
                        URLEncoder.encode(entry.getValue() == null ? Base64DecryptUtils.decrypt(new byte[]{}, 80) : entry.getValue(), HexDecryptUtils.decrypt(new byte[]{}, 51)));
            }

            if (needSign) {
                // The signature is computed over the raw, unencoded map, not over the query
                // string.
                String sign = sign(params);
                // The separator is added only if a pair was already written, so a map holding only
                // empty keys produces just the signature pair.
                if (hasParam) {
                    query.append(Base64DecryptUtils.decrypt(new byte[]{}, 109));
                }
                query.append(URLEncoder.encode(HexDecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 197)));
                query.append(HexDecryptUtils.decrypt(new byte[]{}, 208));
                query.append(URLEncoder.encode(sign, Base64DecryptUtils.decrypt(new byte[]{}, 252)));
            }
        } catch (UnsupportedEncodingException ex) {
            // On an encoding failure, the part of the query built so far is returned.
            Logger2.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 171));
        }
        return query.toString();
    }

    /**
     * Concatenates each non-empty key with its value in sorted key order, appends a fixed suffix
     * text, and returns the hex digest from DigestUtils.primaryDigestHex.
     */
    public static String sign(Map<String, String> params) {
        StringBuilder signBuilder = new StringBuilder();
        if (params != null) {
            final List<String> keyList = new ArrayList<>(params.keySet());
            // Natural String order makes the digest independent of the map's iteration order.
            Collections.sort(keyList);
            final Iterator<String> it = keyList.iterator();
            while (it.hasNext()) {
                final String key = it.next();
                // if key is invalid, ignore current pair
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // Example: {b="2", a="1"} builds "a1b2" before the suffix. A null value is
                // appended by StringBuilder as "null".
                signBuilder.append(key).append(params.get(key));
            }
        }
        // With a null map, only the suffix is digested.
        signBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 181));
        final String sign = DigestUtils.primaryDigestHex(signBuilder.toString());
        return sign;
    }
}
