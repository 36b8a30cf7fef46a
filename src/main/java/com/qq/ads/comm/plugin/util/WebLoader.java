/*
 * Sends HTTP GET requests through the shared NetworkClientImpl. The shorter sendGet overloads
 * default to high priority, no headers and no callback, and all of them end in the four-argument
 * form. That form logs and drops an empty URL, copies the params map into request headers, logs
 * the built request and submits it. When no callback is given, a logging-only one is supplied, so
 * the status code or exception message is written to the log and nothing else happens.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.net.NetworkCallback;
import com.qq.e.comm.plugin.net.NetworkClient;
import com.qq.e.comm.plugin.net.NetworkClientImpl;
import com.qq.e.comm.plugin.net.http.DefaultRequest;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

import java.util.Map;

public class WebLoader {
    public static void sendGet(String s) {
        WebLoader.sendGet(s, true, null);
    }

     public static void sendGet(String paramString, boolean paramBoolean) {
         WebLoader.sendGet(paramString, paramBoolean, null);
     }

     /**
      * priority true maps to NetworkClient.Priority.High and false to Low.
      */
     public static void sendGet(String url, boolean priority, NetworkCallback callback) {
         sendGet(url, priority, null, callback);
     }

     /**
      * Entries in params become request headers, not query parameters; a null map adds none.
      */
     public static void sendGet(String url, boolean priority, Map<String, String> params,
                                NetworkCallback callback) {
         // A null or empty URL is only logged: no request is built and the callback, if any, is
         // never invoked.
         if (TextUtils.isEmpty(url)) {
             Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 230), new Object[0]);
         } else {
             Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 100) + url, new Object[0]);
             // No body is passed, since a GET carries none.
             Request request = new DefaultRequest(url, Request.Method.GET, null);
             if (params != null) {
                 for (Map.Entry<String, String> entry : params.entrySet()) {
                     request.addHeader(entry.getKey(), entry.getValue());
                 }
             }

             // Logged after the headers are added, so the logged request matches the one
             // submitted.
             String requestString = Logger2.logRequest(request);
             Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 125), requestString);
             // Without a caller callback, the result is only logged
             NetworkClientImpl.getInstance().submit(request,
                     priority ? NetworkClient.Priority.High : NetworkClient.Priority.Low,
                     (callback == null) ? new NetworkCallback() {
                                                            // Logs the URL and status code for any response, so
                                                            // error statuses are recorded here rather than
                                                            // raised.
                                                            @Override
                                                            public void onResponse(Request request2,
                                                                                     Response response) {
                                                                Logger2.log(
                                                                        HexDecryptUtils.decrypt(
                                                                                new byte[]{}, 183)
                                                                                + url
                                                                                + Base64DecryptUtils.decrypt(
                                                                                new byte[]{}, 119)
                                                                                + response.getStatusCode(),
                                                                        new Object[0]);
                                                            }

                                                            @Override
                                                            public void onException(Exception e) {
                                                                // Only the exception message is logged, not its
                                                                // stack trace.
                                                                Logger2.log(
                                                                        HexDecryptUtils.decrypt(
                                                                                new byte[]{}, 79)
                                                                                + url
                                                                                + Base64DecryptUtils.decrypt(
                                                                                new byte[]{}, 81)
                                                                                + e.getMessage());
                                                            }
                                                        }
                             : callback);
         }
     }
}
