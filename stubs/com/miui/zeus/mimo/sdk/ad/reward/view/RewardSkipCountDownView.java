// Stand-in for the ad network SDK's reward skip countdown view (outside SDK, not served).
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.util.AttributeSet;

public class RewardSkipCountDownView extends android.widget.TextView {
    public RewardSkipCountDownView(Context context) {
        super(context);
    }

    public RewardSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
