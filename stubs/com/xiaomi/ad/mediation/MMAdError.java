// Stand-in for the ad mediation SDK's load error (outside SDK, not served).
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;

public class MMAdError {
    /** No ad network answers on this host, so no ad fills. */
    public static final int LOAD_NO_FILL = -300;

    public final int errorCode;
    public final String externalErrorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String externalErrorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = externalErrorCode;
        this.errorMessage = errorMessage;
    }

    public static MMAdError noFill() {
        return new MMAdError(LOAD_NO_FILL, "", "no ad to fill");
    }

    /** Runs a listener callback on the main thread, after the caller's load() returns, as the SDK does. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + externalErrorCode + ", " + errorMessage + "}";
    }
}
