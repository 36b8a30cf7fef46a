/*
 * A FrameLayout that can force one of its sizes from the other through a fixed ratio before normal
 * measuring. The ratio and an orientation mode are set from two XML attributes or through setters.
 * A ratio of 0, or a mode other than 0 or 1, leaves the measure specs unchanged, so code-built
 * instances measure like a plain FrameLayout until configured. The setters do not request a new
 * layout; a changed value applies on the next measure pass.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tcxx.game.hbwq.ug.mig.R;

public class RatioFrameLayout extends FrameLayout {
    private float ratio;
    private int screenOrientation;

    public RatioFrameLayout(Context context) {
        super(context);
        this.ratio = 0f;
        this.screenOrientation = -1;
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        // The three-argument constructor first sets ratio 0 and orientation -1, and the styled
        // attributes then overwrite both. In XML the orientation defaults to 0, not -1.
        this(context, attrs, 0);
        TypedArray arr = context.obtainStyledAttributes(attrs, new int[]{R.attr.rux, R.attr.g9o});
        this.ratio = arr.getFloat(0, 0f);
        this.screenOrientation = arr.getInt(1, 0);
        arr.recycle();
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.ratio = 0f;
        this.screenOrientation = -1;
    }

    public float getRatio() {
        return this.ratio;
    }

    // Orientation 0 derives the width from the height, 1 the height from the width
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(this.screenOrientation == 0) {
            if(this.ratio != 0f) {
                // Width becomes height times ratio with EXACTLY (0x40000000): height 200 and ratio
                // 1.5 give an exact width of 300.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(((int)(((float)MeasureSpec.getSize(heightMeasureSpec)) * this.ratio)), 1073741824);
            }
        } else if(this.screenOrientation == 1) {
            if(this.ratio != 0f) {
                // Height becomes width divided by ratio with EXACTLY: width 300 and ratio 1.5 give
                // an exact height of 200.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(((int)(((float)MeasureSpec.getSize(widthMeasureSpec)) / this.ratio)), 1073741824);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
    }
}
