// Stand-in for the ad SDK's ad types (values numbered here; the SDK's own are not known).
package com.qq.e.comm.plugin.ad;

public enum AdType {
    SPLASH(1), UNIFIED_BANNER(2), Banner2(3), UNIFIED_INTERSTITIAL(4), INTERSTITIAL3(5),
    UNIFIED_INTERSTITIAL_FULLSCREEN(6), INTERSTITIAL3_FULL(7), NATIVEEXPRESSAD(8), NATIVEUNIFIEDAD(9),
    EXPRESS2(10), REWARDVIDEOAD(11), REWARDVIDEOAD2(12);

    public final int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }

    public static AdType of(int value) {
        for (AdType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
