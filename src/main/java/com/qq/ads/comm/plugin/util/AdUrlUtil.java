/*
 * Rewrites ad URLs with query parameters and checks numbers against a configured list.
 * appendAdParams changes only non-empty URLs for items of type 1 or 4 and sets two parameters on
 * them. appendParam adds one parameter. containsIntValue splits a config string into an integer
 * set and tests membership.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdItem;

import java.util.HashSet;
import java.util.Set;

public class AdUrlUtil {
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 73);

    public static String appendAdParams(String adUrl, AdItem item) {
        String newUrl = adUrl;
        if (!TextUtils.isEmpty(adUrl) && item != null && (item.getType() == 1
                || item.getType() == 4)) {

            // Default value for items that are not dynamic.
            String typeValue = HexDecryptUtils.decrypt(new byte[]{}, 117);
            if (item.isDynamic()) {
                // For dynamic items, the first string is chosen only when the primary value is
                // strictly greater than the secondary; equal values take the else branch.
                if (item.getPrimaryValue() > item.getSecondaryValue()) {
                    typeValue = Base64DecryptUtils.decrypt(new byte[]{}, 164);
                } else {
                    typeValue = HexDecryptUtils.decrypt(new byte[]{}, 142);
                }
            }
            // Each setQueryParam call works on the result of the one before, so both parameters
            // end up in the returned URL.
            newUrl = StringUtil.setQueryParam(adUrl, HexDecryptUtils.decrypt(new byte[]{}, 1), typeValue);
            String value = String.valueOf(item.getExtra().value);
            newUrl = StringUtil.setQueryParam(newUrl, HexDecryptUtils.decrypt(new byte[]{}, 69), value);
        }

        return newUrl;
    }

    public static String appendParam(String adUrl, String paramValue) {
        return StringUtil.addQueryParam(adUrl, HexDecryptUtils.decrypt(new byte[]{}, 9), paramValue);
    }

    // 根据配置判断value是否在指定的key中
    public static boolean containsIntValue(String key, int val) {
        String limit = SdkContext.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 132), key, HexDecryptUtils.decrypt(new byte[]{}, 249));
        String[] posArray = limit.split(Base64DecryptUtils.decrypt(new byte[]{}, 131));
        Set<Integer> posSet = new HashSet<Integer>();
        // The try wraps the whole loop, so the first non-numeric entry stops parsing; entries
        // before it stay in the set. For example, entries "1", "x", "3" give a set holding only 1.
        try {
            for (String pos : posArray) {
                posSet.add(Integer.parseInt(pos));
            }
        } catch (Exception e) {
            Logger2.log(TAG, e.getMessage());
        }
        // Returns false when nothing could be parsed, including when the config string has no
        // numbers.
        return posSet.contains(val);
    }
}
