/*
 * Forwards an event to the static activity held by AdProviderHolder, doing nothing while that
 * field is null.
 */
package app.asset.loader;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import app.usage.sdk.core.ads.AdProviderHolder;

public class ReportHelper {

    public static void report(Context context, String event, HashMap<String, String> params) {
        if (AdProviderHolder.activity != null) {
            // The caller's map is changed in place, with the event stored under a decrypted key.
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 162), event);
            AdProviderHolder.activity.onEvent(context, HexDecryptUtils.decrypt(new byte[]{}, 48), params);
        }
    }
}
