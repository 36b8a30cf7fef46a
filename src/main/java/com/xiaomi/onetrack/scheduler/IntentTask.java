/*
 * Handles one Intent on a worker thread. When its action matches either of two accepted actions,
 * it asks UploadManager for an upload at a priority chosen from the action and then calls
 * UploadScheduler.triggerUpload. Any other action does nothing.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.upload.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

public class IntentTask implements Runnable {

    public final TaskManager manager;
    public final Intent intent;

    public IntentTask(TaskManager manager, Intent intent) {
        this.manager = manager;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = this.intent.getAction();
        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 190)) || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 145))) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 184));
            // Priority 0 is used when the action equals the string checked below, and 2 for any
            // other accepted action.
            int priority = 0;
            if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 63))) {
                priority = 0;
            } else {
                priority = 2;
            }
            UploadManager.getInstance().postMessage(priority, false);
            UploadScheduler.getInstance().triggerUpload();
        }
    }
}
