package com.widget2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 广告行动按钮: 一个居中的文字, 底色与按下时的水波纹颜色可设
 */
public class RippleButton extends FrameLayout {

    private final TextView buttonView;
    private final GradientDrawable background = new GradientDrawable();

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        addView(buttonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setRipplesColor(0x33FFFFFF);
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        background.setColor(color);
    }

    public void setRipplesColor(int color) {
        setBackground(new RippleDrawable(ColorStateList.valueOf(color), background, new ColorDrawable(0xFFFFFFFF)));
    }
}
