/*
 * Receives broadcasts and, when the intent's action equals either of two decoded action strings,
 * writes one log entry whose message depends on which action arrived. Any other action is ignored
 * and the intent carries no data that is read.
 */
package com.xiaomi.onetrack.event3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 62)) || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 129))) {
            // A third decoded string picks the message: a match gives the hex-decoded text, and
            // any other accepted action gives the Base64-decoded text.
            String msg = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 248)) ? HexDecryptUtils.decrypt(new byte[]{}, 80) : Base64DecryptUtils.decrypt(new byte[]{}, 95);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 162), msg);
        }
    }
}
