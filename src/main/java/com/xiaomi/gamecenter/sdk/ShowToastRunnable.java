/*
 * Shows one fixed short toast on the given activity. Toast must be created on a thread with a
 * Looper, so callers run it on such a thread, for example through runOnUiThread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ShowToastRunnable implements Runnable {
    public final Activity activity;

    public ShowToastRunnable(Activity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity,  HexDecryptUtils.decrypt(new byte[]{}, 240), Toast.LENGTH_SHORT).show();
    }
}
