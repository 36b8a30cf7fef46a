/*
 * Looks up the maximum ad count for a placement. The ad type selects one of three decrypted config
 * keys, and the SDK config service returns the integer stored under that key and placement id,
 * defaulting to 50.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.manager.SdkManager;

public class AdConfigUtil {
    public static int getMaxAdCount(AdType adType, String posId) {
        int result = 50;
        String key;
        switch (adType) {
            case UNIFIED_BANNER:
            case Banner2:
                key = HexDecryptUtils.decrypt(new byte[]{}, 10);
                break;
            case UNIFIED_INTERSTITIAL:
            case INTERSTITIAL3:
                key = HexDecryptUtils.decrypt(new byte[]{}, 208);
                break;
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
            case EXPRESS2:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 157);
                break;
            // Types outside the three groups never reach the config service and always get 50.
            default:
                return result;
        }
        result = SdkManager.getInstance().getConfigService()
                .getIntConfig(key, posId, 50);
        return result;
    }
}
