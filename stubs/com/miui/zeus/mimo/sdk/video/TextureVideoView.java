// Stand-in for the ad network SDK's video surface view (outside SDK, not served).
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.util.AttributeSet;

public class TextureVideoView extends android.view.TextureView {
    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
