// Stand-in for the game-center SDK's crash notice screen: an empty screen.
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

public class ForceInterceptActivity extends Activity {
}
