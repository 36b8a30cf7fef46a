// Stand-in for the ad-monitor lib's URL helpers; only the path lookup does work, as no monitor config is ever loaded.
package com.tencent.ams.a.a.c;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    public static String b(String url) {
        return Uri.parse(url).getPath();
    }

    public static Map<String, String> a(String url, List<String> params, String prefix, String suffix, String sep) {
        return new HashMap<>();
    }

    public static String a(String value, com.tencent.ams.a.a.b.a_2 item, com.tencent.ams.a.a.b.b config) {
        return value;
    }

    public static String a(String url, List<String> params, String prefix, String suffix) {
        return url;
    }

    public static String a(Context context, String url) {
        return "";
    }

    public static String a(String value) {
        return value;
    }
}
