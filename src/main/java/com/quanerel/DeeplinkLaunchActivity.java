/*
 * Turns the launching intent into a flat string map and hands it to SdkBridge before any startup
 * work runs. The map holds the intent extras and, when the URI scheme matches and the host starts
 * with the expected prefix, the URI query parameters. onCreate then takes one of two paths: for an
 * intent that brought an existing task to the front, it forwards the intent to ActivityTracker and
 * finishes; otherwise it copies the extras and data URI into fields and passes them to
 * StartupManager. Back and Home key presses are consumed while this activity is in front. When
 * request code 1 returns, each denied permission records a timestamp in MmkvStore, an event is
 * reported and StartupManager launches the target activity.
 */
package com.quanerel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.sdk.bridge.SdkBridge;
import app.sdk.bridge.StartupManager;
import app.settings.ConfigInitializer;
import app.ads.sdk.ActivityTracker;
import app.ads.sdk.Reporter;
import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Entry activity for deep links.
 * It collects the intent extras and, for a matching scheme and host, the URI query
 * parameters, then calls
 * {@link StartupManager#onActivityCreate(Activity, android.net.Uri, android.os.Bundle)}
 * with the intent data and extras.
 */
public class DeeplinkLaunchActivity extends Activity {

    private final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 233);
    private final String TASK_DATA = HexDecryptUtils.decrypt(new byte[]{}, 78);
    /**
     * Shallow copy of the launch extras; stays null when the intent has no extras or when onCreate
     * finishes early.
     */
    private Bundle intentBundle;
    /**
     * Set only when the intent's data string is non-null, so it is null for launches without a
     * URI.
     */
    private Uri intentData;

    /**
     * Parses intent extras and, for a matching scheme and host, the URI query params into a map.
     *
     * @return map containing the intent extras and deep link params, or null if the intent is null
     */
    private HashMap<String, String> parserIntentForScheme(Intent intent) {
        if (intent == null) {
            return null;
        }
        HashMap<String, String> paramsMap = new HashMap<>();

        String action = intent.getAction();
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 7) + intent);
        //extract intent extras
        Bundle bundle = intent.getExtras();
        //has extra
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 33) + key + Base64DecryptUtils.decrypt(new byte[]{}, 197) + bundle.get(key));
                Object value = bundle.get(key);
                //null
                if (value == null) {
                    // A key whose value is null is left out of the map entirely rather than stored
                    // as "null".
                    continue;
                }
                if (value instanceof String) {
                    paramsMap.put(key, bundle.getString(key));
                } else if (value instanceof Long) {
                    paramsMap.put(key, String.valueOf(bundle.getLong(key)));
                } else if (value instanceof Integer) {
                    paramsMap.put(key, String.valueOf(bundle.getInt(key)));
                } else if (value instanceof Boolean) {
                    paramsMap.put(key, String.valueOf(bundle.getBoolean(key)));
                } else {
                    // Any other type goes through String.valueOf, so a Double extra of 1.5 is
                    // stored as "1.5".
                    paramsMap.put(key, String.valueOf(bundle.get(key)));
                }
            }
        } else {
            //no extra
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 237));
        }
        //extract uri
        Uri uri = intent.getData();
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 120) + uri);
        // Query parameters are read only when the intent has both a non-empty action and a data
        // URI; a URI with no action contributes nothing.
        if (!TextUtils.isEmpty(action) && uri != null) {
            String host = uri.getHost();
            String scheme = uri.getScheme();
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 42) + host + Base64DecryptUtils.decrypt(new byte[]{}, 217) + scheme);
            //expected scheme and host prefix
            if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 24), scheme) && host != null && host.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 70))) {
                //extract uri params
                Set<String> keys = uri.getQueryParameterNames();
                for (String key : keys) {
                    // For a repeated key such as ?a=1&a=2, Uri.getQueryParameter returns the first
                    // value, "1".
                    String value = uri.getQueryParameter(key);
                    // put replaces earlier entries, so a query key overrides an extra of the same
                    // name: extra id="1" plus ?id=2 leaves "2".
                    paramsMap.put(key, value);
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 9) + key + Base64DecryptUtils.decrypt(new byte[]{}, 159) + value);
                }
            }
        }
        // May be empty; onCreate treats an empty map the same as null and stores nothing.
        return paramsMap;
    }

    public void getActivityList() {
        //add task list
        ActivityManager activityManager = (ActivityManager) getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 240));
        // Asks for at most ten tasks, so the stored string names no more than ten base activities.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(10);
        if (runningTaskInfos != null) {
            StringBuffer taskSb = new StringBuffer();
            for (int i = 0; i < runningTaskInfos.size(); i++) {
                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 135) + runningTaskInfos.get(i).baseActivity.toShortString() + HexDecryptUtils.decrypt(new byte[]{}, 122) + runningTaskInfos.get(i).id);
                String activityData = runningTaskInfos.get(i).baseActivity.toShortString();
                if (!TextUtils.isEmpty(activityData)) {
                    // The separator is appended after every entry except the last, so tasks A, B,
                    // C become "A<sep>B<sep>C".
                    if (i == runningTaskInfos.size() - 1) {
                        taskSb.append(activityData);
                    } else {
                        taskSb.append(activityData + Base64DecryptUtils.decrypt(new byte[]{}, 93));
                    }
                }
            }
            // Nothing is written when no task produced a non-empty name.
            if (taskSb.length() > 0) {
                MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 145), taskSb.toString());
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 137));
        //parser intent
        ConfigInitializer.getInstance();
        Intent intent = getIntent();
        HashMap<String, String> hashMap = parserIntentForScheme(intent);
        //save params
        if ((hashMap != null) && (hashMap.size() > 0)) {
            // Runs before the brought-to-front check, so deep link params reach SdkBridge even
            // when this instance finishes at once.
            SdkBridge.getInstance().setDeeplinkParams(hashMap);
        }
        //activity brought to the front of an existing task: pass the intent on and close
        if ((intent != null) && ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
            // On this path StartupManager is never called and the fields stay null.
            ActivityTracker.handleIntent(null, intent);
            finish();
            return;
        }
        // onActivityResumed is called before onActivityCreate, from within onCreate itself.
        StartupManager.getInstance().onActivityResumed(DeeplinkLaunchActivity.this);
        Reporter.setLevel(Log.VERBOSE);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                intentBundle = new Bundle(bundle);
            }
            if (getIntent().getDataString() != null) {
                intentData = getIntent().getData();
            }
        }
        // Either argument may be null, as described for the two fields.
        StartupManager.getInstance().onActivityCreate(this, intentData, intentBundle);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the event, so Back does not finish this activity through the
            // default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 192) + requestCode);
        switch (requestCode) {
            // Only request code 1 is handled; any other code is logged and ignored.
            case 1:
                // Indexes grantResults with the same index as permissions, relying on both arrays
                // having equal length.
                for (int i = 0; i < permissions.length; i++) {
                    //if a permission is denied, store the current time
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // Every denial writes the same key, so with two denials only the later
                        // timestamp remains.
                        MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 219), System.currentTimeMillis());
                    }
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 21) + permissions[i] + Base64DecryptUtils.decrypt(new byte[]{}, 187) + grantResults[i]);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Reporter.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 200));
                }
                // Runs whether or not the permissions were granted; a denial only leaves the
                // timestamp behind.
                StartupManager.getInstance().launchTargetActivity(DeeplinkLaunchActivity.this);
                break;
            default:
                break;
        }
    }
}
