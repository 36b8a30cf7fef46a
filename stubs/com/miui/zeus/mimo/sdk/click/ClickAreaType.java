// Stand-in for the ad network SDK's click areas (outside SDK, not served).
package com.miui.zeus.mimo.sdk.click;

public enum ClickAreaType {
    TYPE_PICTURE, TYPE_VIDEO, TYPE_ADMARK, TYPE_BRAND, TYPE_SUMMARY, TYPE_BUTTON,
    TYPE_COUNTDOWN, TYPE_FORWARD, TYPE_ICON, TYPE_OTHER;

    /** The tag a view carries to name its click area. */
    public String getTag() {
        return name();
    }

    public String getDescribe() {
        return name().substring(5).toLowerCase();
    }
}
