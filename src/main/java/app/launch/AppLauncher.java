/*
 * Opens an installed app through its package's launch intent, returning true only when an intent
 * was found and startActivity did not throw.
 */
package app.launch;

import app.launcher.SdkLogger;

import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class AppLauncher {

    public static boolean launchApp(Context context, String packageName) {
        boolean launchResult = false;
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                context.startActivity(launchIntent);
                launchResult = true;
            }
        } catch (Exception exception) {
            SdkLogger.logException(HexDecryptUtils.decrypt(new byte[]{}, 89),
                    HexDecryptUtils.decrypt(new byte[]{}, 53), exception);
        }
        return launchResult;
    }
}
