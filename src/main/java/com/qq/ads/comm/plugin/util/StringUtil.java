package com.qq.ads.comm.plugin.util;

import android.net.Uri;

/** Query-parameter helpers for the ad SDK's URLs; values are URL-encoded. */
public class StringUtil {

    /** Appends key=value to the URL's query. */
    public static String addQueryParam(String url, String key, String value) {
        String base = url == null ? "" : url;
        String separator = base.indexOf('?') < 0 ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + separator + Uri.encode(key) + "=" + Uri.encode(value == null ? "" : value);
    }

    public static String appendParam(String url, String key, String value) {
        return addQueryParam(url, key, value);
    }

    /** Sets key=value in the URL's query, replacing the key's earlier values. */
    public static String setQueryParam(String url, String key, String value) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        String query = uri.getEncodedQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = Uri.decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!pair.isEmpty() && !name.equals(key)) {
                    builder.appendQueryParameter(name, eq < 0 ? "" : Uri.decode(pair.substring(eq + 1)));
                }
            }
        }
        return builder.appendQueryParameter(key, value).build().toString();
    }
}
