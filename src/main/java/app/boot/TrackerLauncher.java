/*
 * Picks a startup path from a stored boolean flag. When the flag is false,
 * AdProviderHolder.instance loads with an empty ResultHolder. When it is true, a debug line is
 * logged and ConfigLoader's singleton is initialized. start runs this check first and then logs.
 */
package app.boot;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.usage.sdk.core.ads.AdProviderHolder;
import app.update.task.api.callback.ResultHolder;
import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;

public class TrackerLauncher {


    public static TrackerLauncher instance;
    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static TrackerLauncher getInstance() {
        if(instance == null){
            instance = new TrackerLauncher();
        }
        return instance;
    }


    public final void checkAndLaunch() {
        boolean enabled = isEnabled();
        if (!enabled) {
           AdProviderHolder.instance.load(new ResultHolder() {});
        } else {
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 233));
          ConfigLoader.getInstance().init();
        }
    }

    public final boolean isEnabled() {
        // A missing flag reads as false, which selects the ad-loading path in checkAndLaunch.
        return MmkvStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 191), false);
    }

    public void start() {
        checkAndLaunch();

        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 0));
    }
}
