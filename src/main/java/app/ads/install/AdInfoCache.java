/*
 * Keeps a persistent list of CachedAdInfo records, ordered by download start time, in a
 * KeyValueStore, along with a separately stored count and a last-request timestamp. saveAdInfos
 * merges new records into the list that loadAdInfos reads back, optionally dropping stored records
 * with the same id, then sorts and writes both the JSON list and its size. removeAdInfo deletes
 * one record by id and rewrites both values, and getFirstAdInfo returns the earliest surviving
 * record. isCacheEmpty looks only at the stored count, not at the list, and every method reaches
 * the store through getStore.
 */
package app.ads.install;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.util.KeyValueStore;
import app.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdInfoCache {

    /**
     * Shared by all methods of this class and stays null until the first getStore call.
     */
    public static KeyValueStore store;

    /**
     * Creates the store, named by a decrypted string, on first use; later calls return that same
     * instance.
     */
    public static KeyValueStore getStore() {
        if (store == null) {
            store = new KeyValueStore(Base64DecryptUtils.decrypt(new byte[]{}, 152));
        }
        return store;
    }

    /**
     * Uses only the count written by saveAdInfos and removeAdInfo, so it reports empty before
     * anything has been saved.
     */
    public static boolean isCacheEmpty() {
        return getCacheSize() == 0;
    }

    public static void clearCache() {
        getStore().clear();
    }

    /**
     * Null or empty input returns without touching the store. Example: stored ids [1,2] and
     * incoming [2,3] with clearDuplicate true give [1,2(new),3] before sorting; with false, both
     * id-2 records are kept.
     */
    public static void saveAdInfos(List<CachedAdInfo> cachedAdInfos, boolean clearDuplicate) {
        if (cachedAdInfos == null || cachedAdInfos.isEmpty()) {
            return;
        }
        List<CachedAdInfo> temp = loadAdInfos();
        if (temp != null) {
            // 去除缓存中的同一个id
            if (clearDuplicate) {
                List<CachedAdInfo> r = new ArrayList<>();
                for (CachedAdInfo one : cachedAdInfos) {
                    // indexOfAdInfo returns only the first stored record with that id, so each
                    // incoming record removes at most one stored record.
                    int idx = indexOfAdInfo(temp, one);
                    if (idx != -1) {
                        r.add(temp.get(idx));
                    }
                }
                temp.removeAll(r);
            }
            temp.addAll(cachedAdInfos);
        } else {
            // With nothing stored, the caller's own list becomes the cache and is sorted in place
            // below.
            temp = cachedAdInfos;
        }
        // Sorts ascending by download start time; Collections.sort is stable, so records with
        // equal times keep merge order, with stored records ahead of newly added ones.
        Collections.sort(temp, new Comparator<CachedAdInfo>() {
            @Override
            public int compare(CachedAdInfo o1, CachedAdInfo o2) {
                if (o1.getDownloadStartTime() == o2.getDownloadStartTime()) {
                    return 0;
                }
                return o1.getDownloadStartTime() < o2.getDownloadStartTime() ? -1 : 1;
            }
        });
        // The list and its size are written as two separate values, and getCacheSize reads the
        // count, not the list.
        getStore().putString(Base64DecryptUtils.decrypt(new byte[]{}, 87), GsonHolder.b().toJson(temp));
        getStore().putInt(HexDecryptUtils.decrypt(new byte[]{}, 128), temp.size());
    }

    public static int getCacheSize() {
        return getStore().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 19), 0);
    }

    /**
     * Returns null when nothing is stored or when JSON parsing throws, in which case the message
     * is logged; otherwise it returns a newly parsed list, which saveAdInfos and removeAdInfo
     * modify before writing it back.
     */
    public static List<CachedAdInfo> loadAdInfos() {
        String data = getStore().getString(Base64DecryptUtils.decrypt(new byte[]{}, 50), null);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        List<CachedAdInfo> tmp = null;
        try {
            tmp = GsonHolder.b().fromJson(data, new TypeToken<List<CachedAdInfo>>(){}.getType());
        } catch (Exception e) {
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 206), e.getMessage());
        }
        return tmp;
    }

    public static CachedAdInfo getFirstAdInfo() {
        List<CachedAdInfo> allOfAdInfo = loadAdInfos();
        if (allOfAdInfo == null || allOfAdInfo.isEmpty()) {
            return null;
        }
        // Null entries are skipped; because saveAdInfos stores the list sorted by start time, the
        // first non-null entry is the earliest download.
        int idx = -1;
        for (int i = 0; i < allOfAdInfo.size(); i++) {
            CachedAdInfo item = allOfAdInfo.get(i);
            if (item == null) {
                continue;
            }
            idx = i;
            break;
        }
        if (idx == -1) {
            return null;
        }
        return allOfAdInfo.get(idx);
    }

    // 未保存时返回 0
    public static long getLastRequestTime() {
        return getStore().getLong(Base64DecryptUtils.decrypt(new byte[]{}, 231), 0L);
    }

    public static void saveLastRequestTime(long lastRequestTime) {
        getStore().putLong(HexDecryptUtils.decrypt(new byte[]{}, 228), lastRequestTime);
    }

    /**
     * Linear scan that matches on id only. Null entries are skipped, baseAdInfo must be non-null,
     * and -1 means no match.
     */
    public static int indexOfAdInfo(List<CachedAdInfo> allCachedData, CachedAdInfo baseAdInfo) {
        for (int i = 0, size = allCachedData.size(); i < size; i++) {
            CachedAdInfo ai = allCachedData.get(i);
            if (ai == null) {
                continue;
            }
            if (ai.getId() == baseAdInfo.getId()) {
                return i;
            }
        }
        return -1;
    }

    public static void removeAdInfo(CachedAdInfo baseAdInfo) {
        // Relies on the stored count: with a count of 0 the list is not even loaded.
        if (isCacheEmpty()) {
            return;
        }
        List<CachedAdInfo> allCachedData = loadAdInfos();
        if (allCachedData == null || allCachedData.isEmpty()) {
            // A missing or unreadable list found with a non-zero count sets the stored count to 0
            // and returns.
            getStore().putInt(HexDecryptUtils.decrypt(new byte[]{}, 79), 0);
            return;
        }
        int idx = indexOfAdInfo(allCachedData, baseAdInfo);
        if (idx == -1) {
            return;
        }
        // Removes only the first record with that id; the remaining records keep their order, so
        // no re-sort is needed before writing.
        allCachedData.remove(idx);
        getStore().putString(Base64DecryptUtils.decrypt(new byte[]{}, 102), GsonHolder.b().toJson(allCachedData));
        getStore().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 23), allCachedData.size());
    }
}
