/*
 * Reports ad statistics through ReportHelper and keeps daily entries in MmkvStore. reportAdInfo
 * copies an ad's request id, eCPM and slot id into the map held by BaseAdInfo and sends that map.
 * reportDailyActive compares today's formatted date with a stored string; when they differ, it
 * logs two counters, zeroes two int entries and stores today's date.
 */
package sdk.stats;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ads.sdk.AdManager;
import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;
import app.asset.loader.ReportHelper;
import ad.mediation.base.AdInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AdStatsReporter {
    public static void reportAdInfo(AdInfo adInfo) {
        // The map is shared static state, so each call overwrites the previous ad's three entries
        // and also sends any other entries already in it. If the map was never set, nothing is
        // reported.
        HashMap hashMap = BaseAdInfo.adInfoMap;
        if (hashMap != null) {
            String requestId = adInfo.getRequestId();
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 8), requestId);
            String valueOf = String.valueOf(adInfo.getEcpm());
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 127), valueOf);
            String slotId = adInfo.getSlotId();
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 253), slotId);
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 205) + hashMap);
            ReportHelper.report(AdManager.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 12), hashMap);
        }
    }

    // Resets the daily counters once the stored date no longer matches today.
    public static void reportDailyActive() {
        // One formatter, using the default locale and time zone, produces both the compared value
        // and the date that is written. The day boundary therefore follows the device clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 49));
        if (!simpleDateFormat.format(new Date()).equals(MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 117), ""))) {
            // Two int entries, each read with a default of 0, are logged before the writes below.
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 117) + MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 162), 0) + HexDecryptUtils.decrypt(new byte[]{}, 145) + MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 138), 0));
            MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 113), 0);
            MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 219), 0);
            MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 211), simpleDateFormat.format(new Date()));
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 25));
        }
    }
}
