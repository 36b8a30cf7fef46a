/*
 * Registers a broadcast receiver on the Application that switches a debug flag on or off while the
 * app runs. init registers the receiver once per instance and listens for two actions.
 * DebugToggleReceiver compares each incoming action against two strings. On a match it writes the
 * new value through both FlagStore.updateFlag and MimoSdk.setDebugOn, then logs an error-level
 * line. Any other action is ignored.
 */
package app.init;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;

import app.util.FlagStore;

@SuppressLint("LongLogTag")
public class DebugInitializer implements Initializer {

    /**
     * Guards against a second registration from the same instance; initAll creates a fresh
     * instance each time, so the guard does not carry over between initAll calls.
     */
    public boolean receiverRegistered;

    @Override
    public boolean runsOnMainThread() {
        return false;
    }

    @Override
    public void init(Application app) {
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 222));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 122));
        // Registration uses the Application context, so the receiver is not tied to any Activity's
        // lifecycle.
        app.registerReceiver(new DebugToggleReceiver(), filter);
    }

    public static final class DebugToggleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null context or intent ends handling without changing either flag.
            if (context == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.equals(action, Base64DecryptUtils.decrypt(new byte[]{}, 145))) {
                // One action turns debug off in both FlagStore and the Mimo SDK, and the branch
                // below turns both on, so the two settings always change together.
                FlagStore.updateFlag(false);
                MimoSdk.setDebugOn(false);
                Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 153));
            } else if (TextUtils.equals(action, Base64DecryptUtils.decrypt(new byte[]{}, 143))) {
                FlagStore.updateFlag(true);
                MimoSdk.setDebugOn(true);
                Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 188));
            }
        }
    }
}
