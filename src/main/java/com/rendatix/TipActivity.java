/*
 * Shows a message from the launching intent in a small window pinned to the top of the screen, and
 * closes it when a view is clicked or a touch lands outside the window. In onCreate the window
 * flags and layout attributes are set first, then super.onCreate and setContentView run. In
 * landscape the window spans the full width and the text is restyled. In other orientations the
 * window is pushed down by the height that getStatusBarHeight returns. After the text is set, a
 * boolean flag is stored through PrefsStore.
 */
package com.rendatix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tcxx.game.hbwq.ug.mig.R;

import app.remote.config2.AppSettings;
import app.asset.loader.DebugLog;
import app.asset.loader.PrefsStore;
import app.update.task.ui.DensityUtils;

public class TipActivity extends Activity {
    public String message;
    public TextView messageView;

    /**
     * Looks up a dimension resource by name and returns its pixel size. If the name does not
     * resolve (identifier 0) the result stays 0. If the lookup throws, 30dp converted to pixels is
     * used instead.
     */
    public int getStatusBarHeight(){
        int statusBarHeight = 0;
        try {
            int resourceId = getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 16),
                    HexDecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 230));
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception ex){
            statusBarHeight = DensityUtils.dpToPx(this, 30.0F);
        }
        return statusBarHeight;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int appTargetSdkVersion = getApplicationInfo().targetSdkVersion;
        // The orientation read here is used even when it is not requested below, because the
        // window sizing and text styling in this method still branch on it.
        final int orientation = AppSettings.getInstance().getOrientation();
        if (appTargetSdkVersion >= 28 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Android 8.x with targetSdkVersion 28+: the orientation is not requested, only logged
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 2));
        }else {
            setRequestedOrientation(orientation);
        }
        // With FLAG_NOT_TOUCH_MODAL, touches outside this window go to the windows behind it.
        // FLAG_WATCH_OUTSIDE_TOUCH makes them also arrive here as ACTION_OUTSIDE, which
        // onTouchEvent uses to close the activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        Window window = getWindow();
        View parentView = window.getDecorView();
        // Zero decor padding lets the window's edge sit exactly where gravity and the y offset
        // place it.
        parentView.setPadding(0,0,0,0);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity= Gravity.TOP;
        attributes.horizontalMargin=0;
        // With gravity TOP, y is the distance from the top edge, so 0 pins the window to the very
        // top.
        attributes.y = 0;
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value takes this branch; any other value,
        // including other landscape variants, is offset below the status bar instead.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            attributes.width = WindowManager.LayoutParams.FILL_PARENT;
            attributes.verticalMargin = 0;
        } else {
            int statusBarHeight = getStatusBarHeight();
            attributes.y = statusBarHeight;
        }
        // The attributes are applied before super.onCreate and setContentView, so the content is
        // laid out in the final window shape.
        window.setAttributes(attributes);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjc);
        findViewById(R.id.eyh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the extra is missing, message is null and is still passed to setText below.
        message = getIntent().getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 205));
        messageView = findViewById(R.id.uo_);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 53));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);
            // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT. These new params replace the
            // text view's params from the layout file, together with any positioning rules they
            // held.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.leftMargin = DensityUtils.dpToPx(this, 10);
            layoutParams.rightMargin = DensityUtils.dpToPx(this, 10);
            layoutParams.topMargin = DensityUtils.dpToPx(this, 2);
            messageView.setLayoutParams(layoutParams);
        }
        messageView.setText(message);
        // The flag is written each time onCreate runs, including when the activity is recreated.
        PrefsStore.putBoolean3(Base64DecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 203), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE arrives only because of FLAG_WATCH_OUTSIDE_TOUCH set in onCreate. It is
        // consumed and closes the activity; every other event goes to the default handling.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
