// Stand-in for the ad network SDK's click handling kinds (outside SDK, not served).
package com.miui.zeus.mimo.sdk.click;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum ClickEventType {
    CLICK_DISABLE, CLICK_AUTO_DOWNLOAD, CLICK_NO_AUTO_DOWNLOAD, DEFAULT;

    /** A click with no area or no ad does nothing; any other takes the default handling. */
    public static ClickEventType typeOf(ClickAreaType area, BaseAdInfo info) {
        return area == null || info == null ? CLICK_DISABLE : DEFAULT;
    }
}
