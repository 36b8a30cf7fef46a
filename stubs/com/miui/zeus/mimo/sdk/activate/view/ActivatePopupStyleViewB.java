// Stand-in for the ad network SDK's "open the installed app" banner view (outside SDK, not served).
package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;

/** The dialog view's title and buttons, plus the app icon's address (kept, not fetched). */
public class ActivatePopupStyleViewB extends ActivatePopupStyleViewA {
    private String imageUrl;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
    }

    public static ActivatePopupStyleViewB a(Context context) {
        return new ActivatePopupStyleViewB(context);
    }

    public void setImage(String url) {
        imageUrl = url;
    }
}
