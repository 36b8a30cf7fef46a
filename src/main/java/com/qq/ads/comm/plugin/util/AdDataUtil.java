/*
 * Turns ad data into values the SDK uses: a button color chosen from a JSON array held in SDK
 * settings, an AdInfo2 parsed from a JSON object, and a check that an AdItem carries such info.
 * getButtonColor reads the settings string through SdkContext and falls back to a built-in array
 * when the setting is empty. parseAdInfo and hasValidInfo share one rule: an info record counts
 * only when both its id and url are non-empty. All methods are static and keep no state.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.model.AdInfo2;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.sdk.SdkContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdDataUtil {
    /**
     * Starts from a fixed default color, which is returned unchanged when adItem is null or
     * nothing matches. The lookup key is a fixed string for ad type 25 and the item's type name
     * otherwise. Every array element with a non-empty value under that key overwrites the color,
     * so the last match wins. For example, with key k and [{"k":"#FF0000"},{"k":"#00FF00"}], the
     * result is green.
     */
    public static int getButtonColor(AdItem adItem) {
        int buttonColor = Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 71));
        if (adItem != null) {
            String jsonStr = SdkContext.getInstance().getSettings().getString(HexDecryptUtils.decrypt(new byte[]{}, 119));
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 56) + jsonStr;
            Log2.log(Base64DecryptUtils.decrypt(new byte[]{}, 42), msg);
            if (TextUtils.isEmpty(jsonStr)) {
                jsonStr = Base64DecryptUtils.decrypt(new byte[]{}, 16);
            }

            String key = adItem.getAdType() == 25 ? Base64DecryptUtils.decrypt(new byte[]{}, 65) : adItem.getTypeName();
            // Invalid JSON, a non-object element or an unparsable color string ends the loop here,
            // and whatever color was set before the failure is returned.
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String colorStr = jsonObject.optString(key);
                    if (!TextUtils.isEmpty(colorStr)) {
                        buttonColor = Color.parseColor(colorStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return buttonColor;
    }

    /**
     * Returns null unless both id and url are non-empty, and aiObject itself must not be null.
     * trackUrls is assigned only when the track array exists and has entries. A missing type falls
     * back to one of two fixed values, picked by AdResponseParser.isSpecialFlagAd.
     */
    public static AdInfo2 parseAdInfo(JSONObject aiObject) {
        AdInfo2 adInfo2 = new AdInfo2();
        adInfo2.id = aiObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 40));
        adInfo2.url = aiObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 135));
        if (!TextUtils.isEmpty(adInfo2.id) && !TextUtils.isEmpty(adInfo2.url)) {
            JSONArray impTracks = aiObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 63));
            if (impTracks != null && impTracks.length() > 0) {
                adInfo2.trackUrls = new String[impTracks.length()];
                for (int i = 0, len = impTracks.length(); i < len; i++) {
                    adInfo2.trackUrls[i] = impTracks.optString(i);
                }
            }
            adInfo2.title = aiObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 128));
            adInfo2.desc = aiObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 26));
            adInfo2.type = aiObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 41));
            if (TextUtils.isEmpty(adInfo2.type)) {
                adInfo2.type = AdResponseParser.isSpecialFlagAd(aiObject)
                        ? HexDecryptUtils.decrypt(new byte[]{}, 236) : Base64DecryptUtils.decrypt(new byte[]{}, 54);
            }

            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 147) + adInfo2.toString();
            Log2.log(Base64DecryptUtils.decrypt(new byte[]{}, 105), msg);
        } else {
            adInfo2 = null;
        }
        return adInfo2;
    }

    public static boolean hasValidInfo(AdItem adItem) {
        return adItem != null && adItem.getAdInfo() != null && !TextUtils.isEmpty(adItem.getAdInfo().id) && !TextUtils.isEmpty(adItem.getAdInfo().url);
    }
}
