/*
 * Caches one device identifier per process and limits how often it is looked up. getInstance
 * lazily builds the single shared instance. getOaid, synchronized on that instance, checks in turn
 * for a restricted environment, a cached non-empty value and the retry count. Only then does it
 * ask DeviceIdLoader or, when that feature is off, PrimaryOaidHelper and then SecondaryOaidHelper.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.device.DeviceIdLoader;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.SecondaryOaidHelper;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.FeatureUtil;
import com.xiaomi.onetrack.util.EnvironmentUtils;

public class OaidManager {
    private static final String EMPTY_STRING = "";
    private volatile boolean mDisabled = false;
    /**
     * Stays empty until a lookup succeeds. getOaid treats null and empty alike as having no value.
     */
    private volatile String mOaid = "";
    private final int MAX_RETRY_COUNT = 3;
    /**
     * Counts each call that reached a lookup, successful or not. Each such call adds one, so after
     * three empty results (0 to 3) later calls return the stored value without asking again.
     */
    private volatile int mRetryCount = 0;
    // 单例
    private volatile static OaidManager sInstance;

    /**
     * The second null check inside the lock keeps two racing first callers from creating two
     * instances. The volatile field makes the finished object visible to threads that skip the
     * lock.
     */
    public static OaidManager getInstance() {
        if (sInstance == null) {
            synchronized (OaidManager.class) {
                if (sInstance == null) {
                    sInstance = new OaidManager();
                }
            }
        }
        return sInstance;
    }

    private boolean isRetryLimitReached() {
        return mRetryCount >= MAX_RETRY_COUNT;
    }

    public String getOaid(Context context) {
        synchronized (this) {
            // In a restricted environment no lookup is made: in debug mode the call fails with
            // IllegalStateException, otherwise it logs and returns an empty string.
            if (EnvironmentUtils.isRestricted()) {
                if (Logger2.debugMode) {
                    throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 117));
                }

                Logger2.error(EMPTY_STRING, Base64DecryptUtils.decrypt(new byte[]{}, 96));
                return "";
            } else if (mOaid != null && !mOaid.equals("")) {
                return mOaid;
            } else if (isRetryLimitReached()) {
                Logger2.debug(EMPTY_STRING, HexDecryptUtils.decrypt(new byte[]{}, 171));
                return mOaid;
            } else if (FeatureUtil.isEnabled()) {
                // The DeviceIdLoader result is stored as is, so an empty or null result makes the
                // next call try again until the count reaches three.
                mOaid = DeviceIdLoader.getDeviceId(context);
                mRetryCount++;
                return mOaid;
            } else {
                String oaid = new PrimaryOaidHelper().getOaid(context);
                if (oaid != null && !oaid.equals("")) {
                    mOaid = oaid;
                    mRetryCount++;
                    return oaid;
                } else {
                    // The secondary helper is asked only when the primary one gives null or empty,
                    // and the two together count as one attempt.
                    oaid = new SecondaryOaidHelper().getOaid(context);
                    if (oaid != null && !oaid.equals("")) {
                        mOaid = oaid;
                        mRetryCount++;
                        return oaid;
                    } else {
                        mRetryCount++;
                        return mOaid;
                    }
                }
            }
        }
    }
}
