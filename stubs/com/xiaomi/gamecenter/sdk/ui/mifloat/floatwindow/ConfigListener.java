// Stand-in for the game-center float window's layout-change contract.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

public interface ConfigListener {
    void onConfigurationChanged(Configuration configuration);

    void onFloatSizeChanged(int size);

    void onLayoutMeasured(int size);
}
