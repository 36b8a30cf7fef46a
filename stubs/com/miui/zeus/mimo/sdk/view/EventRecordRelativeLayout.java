// Stand-in for the ad network SDK's touch-recording relative layout (outside SDK, not served).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import ad.tracking.AdMetrics;

public class EventRecordRelativeLayout extends RelativeLayout {
    private AdMetrics metrics = new AdMetrics();

    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        metrics = record(this, metrics, event);
        return super.onInterceptTouchEvent(event);
    }

    /** Where the last click went down and up, and the view's size. */
    public AdMetrics getViewEventInfo() {
        return metrics;
    }

    /** Records a touch in the fields the program's click reports read (as the program's banner view does). */
    static AdMetrics record(View view, AdMetrics metrics, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            metrics = new AdMetrics();
            metrics.offsetX = (int) event.getX();
            metrics.upX = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            metrics.downX = (int) event.getX();
            metrics.offsetY = (int) event.getY();
            metrics.upY = view.getWidth();
            metrics.height = view.getHeight();
        }
        return metrics;
    }
}
