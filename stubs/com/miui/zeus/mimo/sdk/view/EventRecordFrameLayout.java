// Stand-in for the ad network SDK's touch-recording frame layout (outside SDK, not served).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ad.tracking.AdMetrics;

public class EventRecordFrameLayout extends FrameLayout {
    private AdMetrics metrics = new AdMetrics();

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        metrics = EventRecordRelativeLayout.record(this, metrics, event);
        return super.onInterceptTouchEvent(event);
    }

    /** Where the last click went down and up, and the view's size. */
    public AdMetrics getViewEventInfo() {
        return metrics;
    }
}
