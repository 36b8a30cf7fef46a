// Stand-in for the game-center SDK's real-name verification screen: an empty screen.
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

public class MiVerifyActivity extends Activity {
}
