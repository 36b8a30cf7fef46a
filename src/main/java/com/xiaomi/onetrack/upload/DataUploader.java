/*
 * Uploads stored events in batches and clears or re-marks them in the event database. uploadData
 * first runs canUpload, then repeatedly trims old events, fetches a batch and checks each record
 * through HttpClient.isReachable with its event name. Types of records that pass are deleted and
 * the rest get a status update. The run stops on an empty batch, a batch flagged finished, or
 * after the round limit, and any Throwable is logged rather than thrown.
 */
package com.xiaomi.onetrack.upload;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cleanup.EventDbManager;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.FeatureUtil;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class DataUploader {
    private static final String tag = null;

    public static void uploadData() {
        try {
            if (canUpload()) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 243));
                int i = 0;
                // Upload in batches, for a bounded number of rounds per run
                while (true) {
                    // i starts at 0 and the test is inclusive, so at most 21 batches run: the pass
                    // with i = 20 raises it to 21, and the next test returns.
                    if (i <= 20) {
                        EventDbManager.getInstance().trimOldEvents();
                        QueryResult queryEvents = EventDbManager.getInstance().queryEvents();
                        // A null result, a null list or an empty list all end the run quietly.
                        if (queryEvents == null || queryEvents.events == null || queryEvents.events.size() <= 0) {
                            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{82, 105, 108, 70, 75, 85, 65, 117, 83, 82, 120, 115, 65, 71, 56, 79, 97, 103, 57, 57, 10}, 22), HexDecryptUtils.decrypt(new byte[]{}, 250));
                            return;
                        }
                        // The first list collects type values of records that passed the check,
                        // and the second collects those that did not; both are filled in batch
                        // order.
                        ArrayList<Integer> arrayList = new ArrayList<>();
                        ArrayList<Integer> arrayList2 = new ArrayList<>();
                        for (EventRecord eventRecord : queryEvents.events) {
                            boolean isReachable = HttpClient.isReachable(eventRecord.getEventName());
                            int type = eventRecord.getType();
                            if (isReachable) {
                                arrayList.add(Integer.valueOf(type));
                            } else {
                                arrayList2.add(Integer.valueOf(type));
                            }
                        }
                        // Each database call is skipped when its list is empty.
                        if (arrayList.size() > 0) {
                            EventDbManager.getInstance().deleteEvents(arrayList);
                        }
                        if (arrayList2.size() > 0) {
                            EventDbManager.getInstance().updateStatus(arrayList2);
                        }
                        int i2 = i + 1;
                        // A finished batch ends the run even if rounds remain.
                        if (queryEvents.finished) {
                            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 187));
                            return;
                        }
                        i = i2;
                    } else {
                        return;
                    }
                }
            }
        } catch (Throwable th) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 165) + th.getMessage());
        }
    }

    /**
     * Three checks run in order: feature block, network connection, then a stored event count of
     * exactly zero. The first that fails logs and returns false, so later checks are not reached.
     */
    private static boolean canUpload() {
        if (FeatureUtil.isBlocked(Base64DecryptUtils.decrypt(new byte[]{}, 208))) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 164));
            return false;
        } else if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 243));
            return false;
        } else if (EventDbManager.getInstance().getEventCount() == 0) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 103));
            return false;
        } else {
            return true;
        }
    }
}
