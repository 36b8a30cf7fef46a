// Stand-in for the ad network SDK's app "five elements" line (outside SDK, not served).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** One line naming the app, developer and version, with the privacy and permission links. */
public class MimoTemplateFiveElementsView extends TextView {
    public interface g {
        /** The privacy link was clicked. */
        void a(View view, String url);

        /** The permission link was clicked. */
        void b(View view, String url);
    }

    private String privacyUrl;
    private String permissionUrl;

    public MimoTemplateFiveElementsView(Context context) {
        super(context);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(String appName, String developer, String version, String privacy, String permission,
                  boolean showLinks, boolean shadow) {
        privacyUrl = privacy;
        permissionUrl = permission;
        StringBuilder text = new StringBuilder();
        for (String part : new String[] {appName, developer, version}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() > 0 ? " | " : "").append(part);
            }
        }
        if (showLinks) {
            text.append(text.length() > 0 ? " | " : "").append("Privacy | Permissions");
        }
        setText(text);
        if (shadow) {
            setShadowLayer(2f, 0f, 1f, 0x80000000);
        }
    }

    /** A click on the left half opens the privacy link, on the right half the permission link. */
    public void setOnItemClickListener(final g listener) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent e) {
                if (e.getAction() == android.view.MotionEvent.ACTION_UP && listener != null) {
                    if (e.getX() < v.getWidth() / 2f) {
                        listener.a(v, privacyUrl);
                    } else {
                        listener.b(v, permissionUrl);
                    }
                }
                return true;
            }
        });
    }
}
