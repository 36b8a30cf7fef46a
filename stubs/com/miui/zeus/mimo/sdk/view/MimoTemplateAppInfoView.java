// Stand-in for the ad network SDK's template app info view (outside SDK, not served).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

public class MimoTemplateAppInfoView extends android.widget.LinearLayout {
    public MimoTemplateAppInfoView(Context context) {
        super(context);
    }

    public MimoTemplateAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
