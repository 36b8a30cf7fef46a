/*
 * Mirrors a host activity's lifecycle into its own LifecycleRegistry and passes the create,
 * resume, pause, new-intent and activity-result calls on to ActivityTracker. onResume and
 * onNewIntent both hand the intent to handleDeeplink. That method gathers the intent's extras and
 * URI query parameters into a string map and gives a nonempty map to SdkBridge. The registry
 * changes state only when these methods are called, so the host must call each one from the
 * matching activity callback.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.remote.config2.AppSettings;
import app.ads.sdk.ActivityTracker;
import app.ads.sdk.AdManager;
import app.ads.sdk.Reporter;
import app.asset.loader.DebugLog;

import java.util.HashMap;

public class LifecycleDispatcher {

    public LifecycleRegistry registry;

    public LifecycleDispatcher(LifecycleOwner owner) {
        registry = new LifecycleRegistry(owner);
    }

    /**
     * Sets the Reporter level to 4 and attaches the activity to AppSettings before any resume, and
     * handleDeeplink later reads the launch activity name from AppSettings.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ActivityTracker.onCreate(activity);
        Reporter.setLevel(4);
        AppSettings.getInstance().attach(activity);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 141));
    }

    /**
     * Shows the splash only when z is true and the SdkBridge hide flag is anything but 1; for
     * example, z true with flag 0 shows it, and flag 1 suppresses it.
     */
    public void maybeShowAd(boolean z) {
        int hideAdFlag = SdkBridge.getInstance().getHideAdFlag();
        if (z && hideAdFlag != 1) {
            StartupManager.getInstance().showSplash(AdManager.getInstance().getActivity());
        }
    }

    /**
     * The activity's current intent is read again on every resume, so an unchanged deeplink intent
     * sends the same parameters to SdkBridge each time.
     */
    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ActivityTracker.onResume(activity);
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 236));
        handleDeeplink(activity.getIntent());
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ActivityTracker.onPause(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ActivityTracker.onNewIntent(activity, intent);
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 157) + intent);
        handleDeeplink(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityTracker.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onRestart() {
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    // Collects the extras and query parameters of a matching launch intent as deeplink parameters.
    public final void handleDeeplink(Intent intent) {
        ComponentName componentName;
        // Returns unless the intent names a component whose class name contains the launch
        // activity name; an intent with no explicit component is ignored.
        if (intent == null || (componentName = intent.getComponent()) == null || !componentName.getClassName().contains(AppSettings.getInstance().getLaunchActivityName())) {
            return;
        }
        Bundle extras = intent.getExtras();
        // An intent without extras is treated as having none, so its URI query parameters are
        // still read.
        if (extras == null) {
            extras = Bundle.EMPTY;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        for (String str : extras.keySet()) {
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 69) + str + Base64DecryptUtils.decrypt(new byte[]{}, 216) + extras.get(str));
            Object obj = extras.get(str);
            // Null values are skipped. Strings are stored as they are, longs, ints and booleans as
            // their text, and any other type through String.valueOf; for example, an int extra 7
            // is stored as "7".
            if (obj != null) {
                if (obj instanceof String) {
                    hashMap.put(str, extras.getString(str));
                } else if (obj instanceof Long) {
                    hashMap.put(str, String.valueOf(extras.getLong(str)));
                } else if (obj instanceof Integer) {
                    hashMap.put(str, String.valueOf(extras.getInt(str)));
                } else if (obj instanceof Boolean) {
                    hashMap.put(str, String.valueOf(extras.getBoolean(str)));
                } else {
                    hashMap.put(str, String.valueOf(extras.get(str)));
                }
            }
        }
        Uri data = intent.getData();
        if (data != null) {
            // Query parameters are put after the extras, so a query parameter replaces an extra
            // with the same name. When a name repeats in the URI, getQueryParameter returns its
            // first value.
            for (String str2 : data.getQueryParameterNames()) {
                String queryParameter = data.getQueryParameter(str2);
                hashMap.put(str2, queryParameter);
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 87) + str2 + Base64DecryptUtils.decrypt(new byte[]{}, 65) + queryParameter);
            }
        }
        // When no extras or query parameters were collected, setDeeplinkParams is not called at
        // all.
        if (hashMap.size() > 0) {
            SdkBridge.getInstance().setDeeplinkParams(hashMap);
        }
    }
}
