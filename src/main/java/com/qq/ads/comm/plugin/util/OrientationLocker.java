/*
 * Pins an activity to the orientation it is showing now, and later puts back the orientation it
 * had requested before. applyOrientationLock acts only on activities whose requested orientation
 * lets the screen rotate freely. It picks a fixed portrait, landscape or reverse variant from the
 * current configuration and display rotation, and stores the previous value in savedOrientations.
 * restoreAll replays the stored values and empties the map, while lockActivity and unlockAll wrap
 * these two calls and catch IllegalStateException.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OrientationLocker {

    /**
     * 支持的旋转模式
     */
    public static final Set<Integer> supportedOrientations;


    static {
        // SCREEN_ORIENTATION_FULL_USER exists only from API 18, so it joins the free-rotating set
        // only there.
        if (Build.VERSION.SDK_INT >= 18) {
            supportedOrientations = Collections.unmodifiableSet(new HashSet<Integer>(
                    Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                            ActivityInfo.SCREEN_ORIENTATION_USER,
                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                            ActivityInfo.SCREEN_ORIENTATION_FULL_USER)));
        } else {
            supportedOrientations = Collections.unmodifiableSet(new HashSet<Integer>(
                    Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                            ActivityInfo.SCREEN_ORIENTATION_USER,
                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR)));
        }
    }


    /**
     * 保存原屏幕旋转模式
     */
    public Map<Activity, Integer> savedOrientations = new WeakHashMap<Activity, Integer>(1);


    /**
     * 锁定屏幕
     *
     * @param activity 调用者环境
     */
    public void lockActivity(Activity activity) {
        try {
            applyOrientationLock(activity);
        } catch (IllegalStateException e) {
            Log2.log(Base64DecryptUtils.decrypt(new byte[]{}, 127), e);
        }
    }

    /**
     * 解除屏幕旋转锁定
     */
    public void unlockAll() {
        try {
            restoreAll();
        } catch (IllegalStateException e) {
            Log2.log(Base64DecryptUtils.decrypt(new byte[]{}, 241), e);
        }
    }

    public void applyOrientationLock(Activity activity) {
        int requestedOrientation = activity.getRequestedOrientation();
        // A second lock call returns here, because the first replaced the requested orientation
        // with a fixed value; the originally saved value is therefore kept.
        if (!supportedOrientations.contains(requestedOrientation)) {
            return;
        }

        int activityOrientation = activity.getResources().getConfiguration().orientation;
        int currentOrientation = activity.getWindowManager().getDefaultDisplay().getRotation();

        Log2.log(HexDecryptUtils.decrypt(new byte[]{}, 44)
                        + (activityOrientation == Configuration.ORIENTATION_LANDSCAPE ? Base64DecryptUtils.decrypt(
                                new byte[]{}, 46) : Base64DecryptUtils.decrypt(new byte[]{}, 97)) + HexDecryptUtils
                        .decrypt(new byte[]{}, 25)
                        + currentOrientation,
                        new Object[0]);
        // Example: a landscape configuration at ROTATION_270 gets reverse landscape and at
        // ROTATION_0 plain landscape; a portrait configuration at ROTATION_90 or ROTATION_180 gets
        // reverse portrait.
        if (activityOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (supportsRotation() && ((currentOrientation == Surface.ROTATION_180)
                    || (currentOrientation == Surface.ROTATION_270))) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (supportsRotation() && ((currentOrientation == Surface.ROTATION_180)
                || (currentOrientation == Surface.ROTATION_90))) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Stored only after a lock was applied; the weak keys let a destroyed activity drop out
        // without an unlock.
        savedOrientations.put(activity, requestedOrientation);
    }

    public void restoreAll() {
        if (savedOrientations == null) {
            Log2.log(HexDecryptUtils.decrypt(new byte[]{}, 255));

            return;
        }

        // More than one entry means several activities were locked; all of them are restored
        // below.
        if (savedOrientations.size() > 1) {
            Log2.log(HexDecryptUtils.decrypt(new byte[]{}, 58));
        }

        Set<Activity> activities = savedOrientations.keySet();
        for (Activity activity : activities) {
            if (activity == null) {
                continue;
            }
            activity.setRequestedOrientation(savedOrientations.get(activity));
        }
        savedOrientations.clear();
    }

    /**
     * The reverse portrait and reverse landscape constants exist only after Froyo (API 8), so
     * older versions fall back to the plain orientations.
     */
    private boolean supportsRotation() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

}
