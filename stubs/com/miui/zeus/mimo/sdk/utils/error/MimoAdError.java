// Stand-in for the ad network SDK's error codes (outside SDK, not served).
package com.miui.zeus.mimo.sdk.utils.error;

public class MimoAdError {
    public static final MimoAdError ERROR_2001 = new MimoAdError(2001, "no ad to fill");
    public static final MimoAdError ERROR_3000 = new MimoAdError(3000, "ad resource failed to load");
    public static final MimoAdError ERROR_3001 = new MimoAdError(3001, "ad failed to render");

    public final int ERROR_CODE;
    public final String ERROR_MSG;

    public MimoAdError(int code, String msg) {
        ERROR_CODE = code;
        ERROR_MSG = msg;
    }
}
