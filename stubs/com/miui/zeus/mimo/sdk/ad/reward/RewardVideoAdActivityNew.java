// Stand-in for the ad network SDK's newer reward video screen (outside SDK, not served; the ad renderer is not rebuilt): it closes at once.
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;
import android.os.Bundle;

public class RewardVideoAdActivityNew extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
