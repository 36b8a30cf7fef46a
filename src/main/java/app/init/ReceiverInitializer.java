/*
 * Registers InstallReceiver on the Application from a background thread, for two actions
 * restricted to one data scheme, at most once per instance.
 */
package app.init;

import android.app.Application;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ads.install.InstallReceiver;

/**
 * 只注册一次广播接收器
 */
public class ReceiverInitializer implements Initializer {

    /**
     * Set before registering, so a repeated init on the same instance returns early; a new
     * instance starts false.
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
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 217));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 230));
        // Once a data scheme is added, only intents whose data URI uses this scheme match the
        // filter.
        filter.addDataScheme(HexDecryptUtils.decrypt(new byte[]{}, 212));
        app.registerReceiver(new InstallReceiver(), filter);
    }
}
