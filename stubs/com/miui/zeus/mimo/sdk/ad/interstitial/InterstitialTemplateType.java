// Stand-in for the ad network SDK's interstitial templates (outside SDK, not served).
package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum InterstitialTemplateType {
    TEMPLATE_DEFAULT_GH, TEMPLATE_GH, TEMPLATE_DEFAULT_CD, TEMPLATE_DEFAULT_CD_HORIZONTAL, TEMPLATE_CD, TEMPLATE_CD_HORIZONTAL;

    /** The template the ad's templateType names; TEMPLATE_DEFAULT_GH when it names none. */
    public static InterstitialTemplateType typeOf(BaseAdInfo info) {
        for (InterstitialTemplateType type : values()) {
            if (info != null && type.name().equalsIgnoreCase(info.getTemplateType())) {
                return type;
            }
        }
        return TEMPLATE_DEFAULT_GH;
    }

    /** Every template shows the app's icon. */
    public boolean isNeedDownloadAppIconResource() {
        return true;
    }
}
