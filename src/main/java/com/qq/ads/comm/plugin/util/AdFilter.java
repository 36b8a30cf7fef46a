/*
 * Builds integer bit masks describing which ad capabilities apply to a placement or to a single
 * ad, using switches from the SDK settings, the environment state and per-user extra data.
 * buildPosFlags supplies the base mask for a position id, and buildAdFlags and buildPlacementFlags
 * both start from it and OR in further bits. isSupportedType parses a configured list of type ids
 * once into the shared supportedTypes cache and reuses that set on later calls.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.config.InterstitialConfig;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.env.ActivityChecker;
import com.qq.e.comm.plugin.intersitial3.Intersitial3Util;
import com.qq.e.comm.plugin.splash.SplashUtil;

import java.util.HashSet;

public class AdFilter {
    /**
     * Filled lazily by isSupportedType; it stays null until the first call and is not rebuilt
     * afterwards.
     */
    public static HashSet<Integer> supportedTypes;

    public static boolean isEnabledFor(String posId) {
        // The default of 1 means a position with no setting counts as enabled.
        return SdkContext.getInstance().getSettings().getPlacementInt(Base64DecryptUtils.decrypt(new byte[]{}, 183), posId, 1) == 1;
    }

    public static int buildAdFlags(AdInfo info) {
        boolean forced = false;
        int flags = buildPosFlags(info.getPosId());
        if (SdkContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 34), 0) == 1) {
            forced = true;
        }
        // Bit 1 needs this switch (default on) plus either the forcing switch read above or a
        // matching environment state.
        if (SdkContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 14), 1) == 1) {
            if (forced) {
                flags |= 1;
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 166).equals(SdkContext.getInstance().getEnvironment().getState())) {
                flags |= 1;
            }
        }
        if (info.isFeatureEnabled()) {
            flags |= 2;
        }
        if (isSupportedType(info.getAdType())) {
            flags |= 64;
        }
        if (SplashUtil.isSupported(info) && isUserAllowed()) {
            return flags | 2048;
        }
        return flags;
    }

    public static int buildPosFlags(String posId) {
        // Enabled positions get 188 instead of 60, which differs only by bit 128. Bits 512, 1024,
        // 8192 and 16384 are always set, so a disabled position where no optional check passes
        // yields 60|512|1024|8192|16384 = 26172.
        int flags = (isEnabledFor(posId) ? 188 : 60) | 512 | 1024;
        int flags2 = flags | 8192;
        if (Intersitial3Util.isEnabled(posId)) {
            flags2 |= 4096;
        }
        flags2 |= 16384;
        if (InterstitialConfig.isEnabled(true)) {
            flags2 |= 32768;
        }
        if (ActivityChecker.check(SdkContext.getInstance().getContext())) {
            return flags2 | 65536;
        }
        return flags2;
    }

    public static int buildPlacementFlags(String posId) {
        int flags = buildPosFlags(posId);
        // Unlike buildAdFlags, bit 1 here depends only on the environment state, and bit 64 is set
        // unconditionally.
        if (HexDecryptUtils.decrypt(new byte[]{}, 47).equals(SdkContext.getInstance().getEnvironment().getState())) {
            flags |= 1;
        }
        flags |= 64;
        if (isUserAllowed()) {
            return flags | 2048;
        }
        return flags;
    }

    public static boolean isUserAllowed() {
        String value = (String) GlobalSetting.getExtraUserData().get(Base64DecryptUtils.decrypt(new byte[]{}, 129));
        // A missing entry gives null, which never equals the decoded string, so the user then
        // counts as allowed.
        return !HexDecryptUtils.decrypt(new byte[]{}, 235).equals(value);
    }

    public static boolean isSupportedType(int type) {
        if (supportedTypes == null) {
            supportedTypes = new HashSet<>();
            try {
                for (String typeId : SdkContext.getInstance().getSettings().getString(Base64DecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 135)).split(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                    // If parsing fails midway, the entries parsed so far remain, and because the
                    // set is already non-null the list is not read again.
                    supportedTypes.add(Integer.valueOf(Integer.parseInt(typeId)));
                }
            } catch (Exception e) {
                Logger2.error(e.getMessage(), e);
            }
        }
        // The six listed ad types pass regardless of the configured list.
        return (!supportedTypes.isEmpty() && supportedTypes.contains(Integer.valueOf(type))) || type == AdType.EXPRESS2.getValue() || type == AdType.NATIVEUNIFIEDAD.getValue() || type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue() || type == AdType.INTERSTITIAL3_FULL.getValue() || type == AdType.REWARDVIDEOAD.getValue() || type == AdType.REWARDVIDEOAD2.getValue();
    }
}
