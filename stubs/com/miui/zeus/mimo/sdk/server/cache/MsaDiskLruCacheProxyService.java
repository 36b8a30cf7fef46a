// Stand-in for the ad network SDK's link to the system ad service's shared disk cache (outside SDK, not served).
package com.miui.zeus.mimo.sdk.server.cache;

import android.content.Context;

/** The system ad service is absent on this host: every call answers that it failed (non-zero). */
public class MsaDiskLruCacheProxyService {
    private static final int NO_SERVICE = -1;

    public MsaDiskLruCacheProxyService(Context context) {
    }

    /** Fetch the file at the path from the shared cache. */
    public int a(String path) {
        return NO_SERVICE;
    }

    /** Update the file at the path in the shared cache. */
    public int b(String path) {
        return NO_SERVICE;
    }
}
