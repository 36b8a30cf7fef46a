// Stand-in for the ad network SDK's "open the installed app" dialog view (outside SDK, not served).
package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A title with an open and a cancel button. */
public class ActivatePopupStyleViewA extends LinearLayout {
    private final TextView title;
    private final Button openBtn;
    private final Button cancelBtn;

    public ActivatePopupStyleViewA(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        openBtn = new Button(context);
        openBtn.setText("Open");
        cancelBtn = new Button(context);
        cancelBtn.setText("Cancel");
        addView(title);
        addView(openBtn);
        addView(cancelBtn);
    }

    public static ActivatePopupStyleViewA a(Context context) {
        return new ActivatePopupStyleViewA(context);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        openBtn.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }
}
