// Stand-in for the ad-monitor lib's device parameter map: none collected here.
package com.tencent.ams.a.a.c;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class b {
    public static Map<String, String> a(Context context) {
        return new HashMap<>();
    }

    public static Map<String, String> d(Context context, Object a, Object i) {
        return new HashMap<>();
    }
}
