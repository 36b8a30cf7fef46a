// Stand-in for the landing page SDK's web page screen (outside SDK, not served; the ad renderer is not rebuilt): it closes at once.
package com.miui.zeus.landingpage.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
