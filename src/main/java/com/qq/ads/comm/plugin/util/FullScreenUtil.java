/*
 * Saves and restores fullscreen-related UI state as a bit mask. getUiFlags records whether the
 * context's player is playing, whether the action bar is showing and whether the window has
 * FLAG_FULLSCREEN, and applyUiFlags replays such a mask. A mask taken before enterFullscreen,
 * which pauses the player, hides the action bar and sets FLAG_FULLSCREEN, can therefore be passed
 * back to undo it. getActivity unwraps ContextWrapper layers to reach the Activity behind a
 * context.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.player.PlayerController;
import com.qq.e.comm.plugin.player.PlayerHolder;

public class FullScreenUtil {
    /**
     * Unmutes whenever a controller exists, before playing or pausing; a holder without a
     * controller is left alone.
     */
    public static void setPlayerState(PlayerHolder paramContext, boolean paramBoolean) {
        PlayerController controller = paramContext.getController();
        if (controller != null) {
            controller.setMuted(false);
            if (paramBoolean) {
                controller.play();
            } else {
                controller.pause();
            }
        }
    }

    public static boolean isSdkAtLeast14() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isPlayerActive(PlayerHolder paramContext) {
        PlayerController controller = paramContext.getController();
        if (controller == null) {
            return false;
        }
        return controller.isPlaying();
    }

    /**
     * True only when a decrypted class name resolves through Class.forName and the API level is at
     * least 14; a missing class gives false.
     */
    public static boolean isClassLoadable() {
        String className = Base64DecryptUtils.decrypt(new byte[]{}, 232);
        try {
            Class.forName(className);
            return Build.VERSION.SDK_INT >= 14;
        } catch (ClassNotFoundException localClassNotFoundException) {
        }
        return false;
    }

    /**
     * Same check as isClassLoadable, for a different decrypted class name.
     */
    public static boolean isAltClassLoadable() {
        String className = Base64DecryptUtils.decrypt(new byte[]{}, 200);
        try {
            Class.forName(className);
            return Build.VERSION.SDK_INT >= 14;
        } catch (ClassNotFoundException localClassNotFoundException) {
        }
        return false;
    }

    // Bits: 1/2 action bar shown/hidden, 4/8 player active/inactive,
    // 0x10/0x20 window not fullscreen/fullscreen
    @TargetApi(11)
    public static int getUiFlags(Context context) {
        // Each pair of bits is exclusive, and a pair left at zero means that element was absent.
        // For example, a playing player, a showing action bar and a non-fullscreen window give
        // 4|1|0x10 = 0x15.
        int uiFlag = 0;
        PlayerHolder holder = PlayerHolder.from(context);
        if (holder != null) {
            uiFlag |= (isPlayerActive(holder) ? 4 : 8);
        }

        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                uiFlag |= (actionBar.isShowing() ? 1 : 2);
            }

            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            if (attrs != null) {
                if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
                    uiFlag |= 0x20;
                } else {
                    uiFlag |= 0x10;
                }
            }
        }
        return uiFlag;
    }

    @TargetApi(11)
    public static void applyUiFlags(Context context, int uiFlag) {
        // Pairs are tested in a fixed order, so when both bits of a pair are set, play beats
        // pause, hide beats show, and clearing fullscreen beats setting it. A pair with neither
        // bit set leaves that element untouched.
        PlayerHolder holder = PlayerHolder.from(context);
        if (holder != null) {
            if ((uiFlag & 4) > 0) {
                setPlayerState(holder, true);
            } else if ((uiFlag & 8) > 0) {
                setPlayerState(holder, false);
            }
        }

        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                if ((uiFlag & 2) > 0) {
                    actionBar.hide();
                } else if ((uiFlag & 1) > 0) {
                    actionBar.show();
                }
            }

            if ((uiFlag & 0x10) > 0) {
                activity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if ((uiFlag & 0x20) > 0) {
                activity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Recursively follows getBaseContext through ContextWrapper layers; returns null for null or
     * for a chain that never reaches an Activity, such as the application context.
     */
    public static Activity getActivity(Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper) {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }

    @TargetApi(11)
    public static void enterFullscreen(Context context) {
        PlayerHolder holder = PlayerHolder.from(context);
        if (holder != null) {
            setPlayerState(holder, false);
        }

        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            // Passing FLAG_FULLSCREEN as both value and mask changes only that bit and leaves the
            // other window flags as they were.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
