// Stand-in for the ad network SDK's reward video templates (outside SDK, not served).
package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum RewardTemplateType {
    TEMPLATE_6, TEMPLATE_6_HORIZONTAL;

    /** The template the ad's templateType names; TEMPLATE_6 when it names none. */
    public static RewardTemplateType typeOf(BaseAdInfo info) {
        for (RewardTemplateType type : values()) {
            if (info != null && type.name().equalsIgnoreCase(info.getTemplateType())) {
                return type;
            }
        }
        return TEMPLATE_6;
    }

    /** Every template shows the app's icon. */
    public boolean isNeedDownloadAppIconResource() {
        return true;
    }
}
