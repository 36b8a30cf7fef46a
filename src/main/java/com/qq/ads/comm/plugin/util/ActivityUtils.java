/*
 * Finds the Activity behind a Context or View, and offers small Activity and device checks.
 * getActivity follows ContextWrapper base contexts one at a time until it reaches an Activity. The
 * View helpers apply it first to the root view's context and then fall back to a walk of the child
 * views. bringAppToFront is switched by an SDK config integer; it scans the running tasks and
 * moves the first one belonging to this package to the front. The methods that use SdkContext read
 * its singleton, so it must already hold a context when they are called.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.manager.SdkContext;

import java.util.List;

public class ActivityUtils {
    /**
     * Returns null for any Context that is not a ContextWrapper, including null, which also ends
     * the recursion when a base context is missing; otherwise each call unwraps one getBaseContext
     * level.
     */
    public static Activity getActivity(Context context) {
        if (!(context instanceof ContextWrapper)) {
            return null;
        } else {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
    }

    public static Activity getActivityFromView(View view) {
        Activity result = null;
        if (view == null || view.getRootView() == null) {
            return null;
        }

        Activity activity = getActivity(view.getRootView().getContext());
        if (activity != null) {
            result = activity;
        } else if (view.getRootView() instanceof ViewGroup) {
            // Only reached when the root view's context leads to no Activity; the child scan can
            // still return null.
            result = getActivityFromGroup((ViewGroup) view.getRootView());
        }

        return result;
    }

    /**
     * The search stops at the first child that either yields an Activity or is a ViewGroup; in the
     * second case it returns that group's result even when null, so later siblings are never
     * looked at. Example: children [plain view, empty FrameLayout, view with an Activity context]
     * returns null.
     */
    public static Activity getActivityFromGroup(ViewGroup parent) {
        Activity result = null;
        if (parent == null) {
            return null;
        }

        for (int i = 0, len = parent.getChildCount(); i < len; i++) {
            if (parent.getChildAt(i) == null) {
                continue;
            }
            Activity activity = getActivity(parent.getChildAt(i).getContext());
            if (activity != null) {
                result = activity;
                break;
            } else if (parent.getChildAt(i) instanceof ViewGroup) {
                result = getActivityFromGroup((ViewGroup) parent.getChildAt(i));
                break;
            }
        }
        return result;
    }

    @SuppressLint("MissingPermission")
    public static void bringAppToFront() {
        // A config value of 0 turns this off; when the value is absent the default of 1 keeps it
        // on.
        if (SdkContext.getInstance().getConfig()
                .getInt(HexDecryptUtils.decrypt(new byte[] { }, 184), 1) == 0) {
            return;
        }
        try {
            Context context = SdkContext.getInstance().getContext();
            // checkSelfPermission exists only from API 23; on older releases the permission is
            // taken as granted at install and the check is skipped.
            if (Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(
                            Base64DecryptUtils.decrypt(new byte[] { }, 173)) ==
                            PackageManager.PERMISSION_GRANTED) {
                ActivityManager am = (ActivityManager) context.getSystemService(
                        Base64DecryptUtils.decrypt(new byte[] { }, 156));
                // Looks at no more than 20 tasks; from API 21 getRunningTasks is deprecated and
                // may list only the caller's own tasks.
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(20);
                if (taskInfoList != null) {
                    for (ActivityManager.RunningTaskInfo rti : taskInfoList) {
                        // Any exception in this loop, such as a task whose topActivity is null, is
                        // caught below and logged rather than thrown.
                        if (context.getPackageName().equals(rti.topActivity.getPackageName())) {
                            // MOVE_TASK_WITH_HOME puts the home screen behind the task, so backing
                            // out of it returns to the launcher; only the first matching task is
                            // moved.
                            am.moveTaskToFront(rti.id, ActivityManager.MOVE_TASK_WITH_HOME);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logException(HexDecryptUtils.decrypt(new byte[] { }, 99), e);
        }
    }

    /**
     * Activity.isDestroyed exists only from API 17, so older releases rely on isFinishing alone; a
     * null activity gives false.
     */
    public static boolean isActivityAlive(Activity activity) {
        boolean isAlive = false;
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    isAlive = true;
                }
            } else {
                isAlive = !activity.isFinishing();
            }
        }
        return isAlive;
    }

    public static boolean isDevModeEnabled() {
        Context ctx = SdkContext.getInstance().getContext();
        // Settings.Global was added in API 17; on older releases the method always returns false.
        if (Build.VERSION.SDK_INT >= 17) {
            int devMode = Settings.Global.getInt(ctx.getContentResolver(),
                    Base64DecryptUtils.decrypt(new byte[] { }, 9), 0);
            // Only exactly 1 counts as enabled; the default of 0 applies when the setting is
            // absent.
            if (devMode == 1) {
                return true;
            }
        }
        return false;
    }
}
