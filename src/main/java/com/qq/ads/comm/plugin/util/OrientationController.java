/*
 * Rotates an activity between portrait, landscape and reverse landscape by following
 * OrientationEventListener readings, and also lets the caller flip between portrait and landscape
 * by hand. currentState holds the requested orientation (0 portrait, 1 landscape, 2 reverse
 * landscape) and is shared by the listener and toggleOrientation. A manual toggle sets
 * lockRequested, which makes the listener hold off until the device physically reaches the toggled
 * orientation; the switched flags record that match. Callers construct it, set a callback, call
 * setEnabled(true) to start readings and call release when done.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public class OrientationController {
    public interface OrientationCallback {
        void onPortrait();

        void onLandscape();

        void onReversePortrait();
    }


    /**
     * Held weakly so the controller does not keep the activity alive; orientation requests are
     * skipped once the activity is cleared or collected.
     */
    public WeakReference<Activity> activityRef;
    public OrientationEventListener listener;
    public boolean enabled;
    public boolean lockRequested;
    public boolean landscapeSwitched;
    public boolean portraitSwitched;
    public int lastState;
    public int currentState;
    public OrientationCallback callback;


    public OrientationController(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        createListener(activity.getApplicationContext());
    }


    private void createListener(Context uContext) {
        if (listener == null) {
            listener = new OrientationEventListener(uContext) {

                @Override
                public void onOrientationChanged(int orientation) {
                    Context context = uContext;
                    // Readings are acted on only while the system setting read under a fixed key
                    // equals 1; a missing setting counts as 0. Angles 0–30 and 330 and up map to
                    // portrait, 240–300 to landscape, and 61–119 to reverse landscape. Anything
                    // else, including -1 when the device lies flat, is ignored.
                    if ((Settings.System.getInt(context.getContentResolver(),
                                    HexDecryptUtils.decrypt(new byte[]{}, 119), 0) == 1)) {
                        if (((orientation >= 0) && (orientation <= 30)) || (orientation >= 330)) {
                            // 竖屏
                            if (lockRequested) {
                                // While a toggle is pending, a portrait reading ends the lock only
                                // when the toggle went to portrait (currentState 0) or an earlier
                                // landscape switch was confirmed; the reading itself never rotates
                                // the screen. For example, after toggling to landscape, tilting
                                // back to portrait keeps the lock until the device reaches
                                // 240–300.
                                if (currentState <= 0 || landscapeSwitched) {
                                    portraitSwitched = true;
                                    lockRequested = false;
                                    currentState = 0;
                                }
                                return;
                            }
                            // 非切向竖屏不做处理
                            if (currentState <= 0) {
                                return;
                            }
                            lastState = 1;
                            if (callback != null) {
                                callback.onPortrait();
                            }
                            // If the activity is gone, the callback has still run but currentState
                            // stays put, so the next portrait reading fires it again.
                            if (activityRef != null && activityRef.get() != null) {
                                activityRef.get().setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                currentState = 0;
                            }
                        } else if ((orientation >= 240) && (orientation <= 300)) {
                            // 横屏
                            if (lockRequested) {
                                // The lock ends once the device matches a toggle to landscape, or
                                // after a confirmed portrait switch.
                                if (currentState == 1 || portraitSwitched) {
                                    landscapeSwitched = true;
                                    lockRequested = false;
                                    currentState = 1;
                                }
                                return;
                            }
                            // 已经切横屏不做处理
                            if (currentState == 1) {
                                return;
                            }
                            lastState = 0;
                            if (callback != null) {
                                callback.onLandscape();
                            }
                            if (activityRef != null && activityRef.get() != null) {
                                activityRef.get().setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                currentState = 1;
                            }
                        } else if ((orientation > 60) && (orientation < 120)) {
                            // 反向横屏
                            if (lockRequested) {
                                // Reverse landscape confirms a pending lock only when it is
                                // already the current state or a portrait switch was confirmed; it
                                // sets landscapeSwitched, as the landscape branch does.
                                if (currentState == 2 || portraitSwitched) {
                                    landscapeSwitched = true;
                                    lockRequested = false;
                                    currentState = 2;
                                }
                                return;
                            }
                            // 已经切反向横屏不做处理
                            if (currentState == 2) {
                                return;
                            }
                            lastState = 0;
                            if (callback != null) {
                                callback.onReversePortrait();
                            }
                            if (activityRef != null && activityRef.get() != null) {
                                activityRef.get().setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                currentState = 2;
                            }
                        } else {
                            return;
                        }
                        lockRequested = false;
                    }
                }

            };
        }
    }


    /**
     * Stops readings and drops the activity; afterwards toggleOrientation only logs, and the
     * sensor branches can no longer request an orientation.
     */
    public void release() {
        if (listener != null) {
            listener.disable();
            activityRef = null;

        }
    }

    public void setCallback(OrientationCallback newCallback) {
        this.callback = newCallback;
    }

    /**
     * The listener exists from construction, so this only switches sensor delivery on or off;
     * readings start only after a call with true.
     */
    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
        if (enabled) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    /**
     * Flips between portrait and landscape regardless of the device angle. From portrait (state 0)
     * it requests landscape; from landscape or reverse landscape it requests portrait. It sets
     * lockRequested and clears the matching switched flag, so the listener waits for the device to
     * catch up instead of rotating straight back.
     */
    public void toggleOrientation() {
        if (activityRef == null) {
            Log2.log(Base64DecryptUtils.decrypt(new byte[]{}, 254));

        } else {
            lockRequested = true;
            if (currentState == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    if (callback != null) {
                        callback.onLandscape();
                    }
                    currentState = 1;
                    landscapeSwitched = false;
                }
            } else {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (callback != null) {
                        callback.onPortrait();
                    }
                    currentState = 0;
                    portraitSwitched = false;
                }
            }
        }
    }

}
