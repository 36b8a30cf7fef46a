// Stand-in for the ad-monitor lib's config download: the monitor server is not here, so no config is ever loaded.
package com.tencent.ams.a.a.c;

import android.content.Context;

import com.tencent.ams.a.a.b.g;

public class c_2 {
    private static g config;

    public static void c(Context context) {
    }

    public static void c(Context context, String session) {
    }

    public static g a() {
        return config;
    }
}
