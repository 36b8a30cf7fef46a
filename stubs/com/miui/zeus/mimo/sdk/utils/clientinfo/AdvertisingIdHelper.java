// Stand-in for the ad network SDK's advertising-id reader (outside SDK, not served).
package com.miui.zeus.mimo.sdk.utils.clientinfo;

/** No advertising-id service runs on this host, so the id is empty. */
public class AdvertisingIdHelper {
    private static final AdvertisingIdHelper INSTANCE = new AdvertisingIdHelper();

    public static AdvertisingIdHelper d() {
        return INSTANCE;
    }

    public String c() {
        return "";
    }
}
