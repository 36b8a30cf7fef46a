/*
 * Keeps process-wide boolean flags keyed by string, held in static state, and every accessor locks
 * on the class. getFlag records a tracking count first and then reads the map, so a key that was
 * never set reads as false. setFlag stores true and clearFlag stores false, so a cleared key stays
 * in the map and is not removed.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

public class CallFlagStore {

    /**
     * Shared by all callers of this class. A key missing from the map and a key mapped to false
     * both read as false through getFlag.
     */
    private static Map<String, Boolean> flags = new HashMap<>();
    private static boolean initialized = false;
    private static final String cacheKey = Base64DecryptUtils.decrypt(new byte[]{}, 75);

    public static ChangeQuickRedirect changeQuickRedirect;
    private CallFlagStore() {
    }

    /**
     * isMultiProcess only picks which tracking event is sent (count 2094 with an event type, or
     * 2092 without one) and does not change the lookup.
     */
    public static synchronized boolean getFlag(boolean isMultiProcess, String key) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{new Byte(isMultiProcess ? (byte) 1 : (byte) 0), key}, (Object) null, changeQuickRedirect, true, 1089, new Class[]{Boolean.TYPE, String.class}, Boolean.TYPE);
        // When the patch proxy reports that it handled the call, its boxed result is returned and
        // the tracking and lookup below are skipped.
        if (proxy.a) {
            return ((Boolean) proxy.b).booleanValue();
        }
        if (isMultiProcess) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2094).eventType(HexDecryptUtils.decrypt(new byte[]{}, 205)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2092).build());
        }
        // Unboxing null would throw, so a missing key becomes false here. For example,
        // getFlag(false, k) before any setFlag(k) returns false.
        Boolean flag = flags.get(key);
        if (flag == null) {
            return false;
        }
        return flag;
    }

    public static synchronized void setFlag(String key) {
        if (PatchProxy.a(new Object[]{key}, (Object) null, changeQuickRedirect, true, 1091, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        flags.put(key, true);
    }

    public static synchronized void clearFlag(String key) {
        if (PatchProxy.a(new Object[]{key}, (Object) null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        // Stores false instead of removing the entry, so the map keeps one entry for each key ever
        // set or cleared.
        flags.put(key, false);
    }

}
