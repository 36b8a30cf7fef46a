// Stand-in for the ad SDK's native ad.
package com.qq.e.comm.plugin.nativead;

import com.qq.e.comm.plugin.data.AdItem;

public class NativeAdItem extends AdItem {
    public String jumpUrl;
    public int typeCode;
    public boolean external;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public boolean isExternal() {
        return external;
    }
}
