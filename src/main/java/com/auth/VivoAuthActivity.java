/*
 * Shows a centered dialog-style activity that closes only through its confirm button: Back is
 * ignored, and touches are left unconsumed.
 */
package com.auth;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tcxx.game.hbwq.ug.mig.R;

import app.remote.config2.AppSettings;

public class VivoAuthActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both calls run before super.onCreate, so the requested orientation is already set when
        // the content is created.
        setRequestedOrientation(AppSettings.getInstance().getOrientation());
        AppSettings.getInstance().registerActivity(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.c5i);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and 17 is Gravity.CENTER: the window is
        // full width, as tall as its content, and centered.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(17);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // do not finish when user click Back Button
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vivo_auth_confirm) {
            finish();
        }
    }
}
