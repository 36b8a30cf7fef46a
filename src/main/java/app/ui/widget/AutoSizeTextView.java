/*
 * Shrinks a TextView's font so its text fits the width recorded in onMeasure, keeping the size
 * between a minimum and a maximum. Construction runs loadAttributes, which sets dp-based defaults
 * and lets three styled attributes override them. onMeasure stores the spec width minus the
 * margin. onDraw then sums the character widths at the current size, scales the size down if the
 * text is too wide, clamps it, and applies it before drawing. Until onMeasure runs, availableWidth
 * is 0, so any non-empty text is drawn at the minimum size.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tcxx.game.hbwq.ug.mig.R;

import app.asset.loader.DebugLog;
import app.update.task.ui.DensityUtils;

@SuppressLint({"AppCompatCustomView"})
public class AutoSizeTextView extends TextView {
    // Pixel width the text must fit; written only by onMeasure.
    public int availableWidth;
    // These initial values are replaced during construction by dp-converted ones from
    // loadAttributes.
    public float minTextSize = 4.0f;
    public float maxTextSize = 10.0f;
    public float margin = 6.0f;

    // Constructors chain down to the three-argument one and each calls loadAttributes; every call
    // recomputes from the same inputs.
    public AutoSizeTextView(Context context) {
        this(context, null);
        loadAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        loadAttributes(context, attributeSet);
    }

    public AutoSizeTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        loadAttributes(context, attributeSet);
    }

    public float getmMargin() {
        return this.margin;
    }

    public float getmMaxTextSize() {
        return this.maxTextSize;
    }

    public float getmMinTextSize() {
        return this.minTextSize;
    }

    public final void loadAttributes(Context context, AttributeSet attributeSet) {
        this.minTextSize = DensityUtils.dpToPx(context, 8.0f);
        this.maxTextSize = DensityUtils.dpToPx(context, 14.0f);
        this.margin = DensityUtils.dpToPx(context, 6.0f);

        if (attributeSet != null) {
            // Indices follow this array's order: 0 is R.attr.une (margin), 1 is R.attr.q29 (max),
            // 2 is R.attr.w4c (min).
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, new int[]{
                    R.attr.une,
                    R.attr.q29,
                    R.attr.w4c
            });

            this.minTextSize = typedArray.getDimension(2, this.minTextSize);
            this.maxTextSize = typedArray.getDimension(1, this.maxTextSize);
            this.margin = typedArray.getDimension(0, this.margin);
            typedArray.recycle();
        }
    }

    // Sum of the rounded-up widths of every character in the string.
    public int measureTextWidth(Paint paint, String str) {
        // i doubles as the result, so null or empty text measures 0. For example, widths 3.2 and
        // 4.1 round up to 4 + 5 = 9.
        int i = 0;
        if (!(str == null || str.length() <= 0)) {
            int length = str.length();
            float[] widths = new float[length];
            paint.getTextWidths(str, widths);
            int total = 0;
            for (; i < length; i++) {
                total += (int) Math.ceil(widths[i]);
            }
            i = total;
        }
        return i;
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        String s = getText().toString();
        float textSize = getTextSize();
        float textWidth = measureTextWidth(paint, s);
        float avaliableWidth = this.availableWidth;
        if (textWidth > avaliableWidth) {
            // Assumes width grows linearly with size. With size 20px, width 200 and 100 available,
            // 200/20 = 10 per unit, and 100/10 gives 10px.
            textSize = (avaliableWidth / (textWidth / textSize));
        }
        // Min is applied before max, so if min exceeds max, max wins.
        if (textSize < this.minTextSize) {
            textSize = this.minTextSize;
        }
        if (textSize > this.maxTextSize) {
            textSize = this.maxTextSize;
        }
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 17) + textSize);
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 190) + this.maxTextSize);
        // Sizes are already in pixels. The result becomes the next draw's starting size, so text
        // that later fits is not enlarged unless it is below the minimum.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a spec width of 300 and a margin of 18, this gives 282; the int cast drops any
        // fraction.
        this.availableWidth = (int) (View.MeasureSpec.getSize(widthMeasureSpec) - this.margin);
    }

    // Setters trigger no relayout or redraw; a new margin takes effect at the next onMeasure and
    // new limits at the next onDraw.
    public void setmMargin(float margin) {
        this.margin = margin;
    }

    public void setmMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
