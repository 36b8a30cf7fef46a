// Stand-in for the ad network SDK's banner templates (outside SDK, not served).
package com.miui.zeus.mimo.sdk.ad.banner;

import android.content.Context;
import android.graphics.Color;

import com.market.sdk.utils.AppGlobal;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum BannerAdTemplateType {
    TEMPLATE_1, TEMPLATE_2;

    /** The template the ad's templateType names; TEMPLATE_1 when it names none. */
    public static BannerAdTemplateType typeOf(BaseAdInfo info) {
        for (BannerAdTemplateType type : values()) {
            if (info != null && type.name().equalsIgnoreCase(info.getTemplateType())) {
                return type;
            }
        }
        return TEMPLATE_1;
    }

    /** The app's layout named mimo_banner_template_N (with _elements when the app elements show); 0 if it has none. */
    public int getLayoutId(boolean withAppElements) {
        Context context = AppGlobal.getContext();
        if (context == null) {
            return 0;
        }
        String name = "mimo_banner_" + name().toLowerCase() + (withAppElements ? "_elements" : "");
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public int getFiveElementsTextColor() {
        return this == TEMPLATE_1 ? Color.GRAY : Color.WHITE;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return this == TEMPLATE_2;
    }
}
