// Stand-in for the ad network SDK's template guide button (outside SDK, not served).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

public class HandGuideBtn extends android.widget.TextView {
    public HandGuideBtn(Context context) {
        super(context);
    }

    public HandGuideBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
