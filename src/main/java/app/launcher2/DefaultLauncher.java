/*
 * Opens an app from a deep link, a package name, or both. launch builds the Intent: it parses the
 * deep-link URI when one is given, otherwise it uses the package's launch intent. launchIntent
 * first tries a copy of the intent pinned to a package chosen by IntentResolver, then falls back
 * to the unmodified intent. Every start goes through startActivitySafely, which turns any
 * exception into false.
 */
package app.launcher2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.id2.DeviceInfo;
import app.util.Logger2;

import java.net.URISyntaxException;

public class DefaultLauncher implements Launcher {

    @Override
    public boolean launch(Context context, String deeplinkUrl, String packageName) {
        Intent intent = null;
        if (!TextUtils.isEmpty(deeplinkUrl)) {
            try {
                intent = Intent.parseUri(deeplinkUrl, 0);
            } catch (URISyntaxException e) {
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 8), e);
            }
        }
        // The package is used only if it is installed. It then either pins the parsed deep-link
        // intent or, when there is no valid deep link, supplies the package's launch intent, which
        // may itself be null.
        if (!TextUtils.isEmpty(packageName) && DeviceInfo.isAppInstalled(context, packageName)) {
            if (intent == null) {
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                intent.setPackage(packageName);
            }
        }
        if (intent != null) {
            // NEW_TASK lets the start work from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return launchIntent(context, intent);
        }
        return false;
    }

    public final boolean startActivitySafely(final Intent intent, final Context context) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean launchIntent(final Context context, final Intent intent) {
        boolean result = false;
        if (context == null || intent == null) {
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 210));
            return false;
        }
        // Only an intent with no package gets resolved, and on a copy so the original stays intact
        // for the fallback. Example: a deep link whose target package is not installed gets a
        // resolved package on the copy; if that start fails, the plain intent is tried.
        if (TextUtils.isEmpty(intent.getPackage())) {
            Intent intent2 = new Intent(intent);
            IntentResolver.setPackageForIntent(intent2, context);
            result = startActivitySafely(intent2, context);
        }
        if (!result) {
            result = startActivitySafely(intent, context);
        }
        return result;
    }
}
