/*
 * Delivers the current date's local log records to a DataCallback and then clears the log
 * directory. Each record's two fields are read with optString, so a missing key yields an empty
 * string rather than an exception. The uploading flag is reset after the try block, so it is
 * cleared even when reading or the callback throws, which lets FileLogger.startUpload run again.
 */
package com.xiaomi.onetrack.scheduler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.DataCallback;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import org.json.JSONObject;

public final class LogUploadTask implements Runnable {
    public final DataCallback callback;

    public LogUploadTask(DataCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        try{
            List<JSONObject> objects = FileLogger.readLogs();
            if (objects != null) {
                if (objects.size() > 0) {
                    for (JSONObject object : objects) {
                        String requestPackage = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 9));
                        String value = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 231));
                        this.callback.onData(requestPackage, value);
                    }
                }
            }
            // forceClear=true also removes the current date's file, so the records just delivered
            // are not sent again. This call runs even when readLogs returned null.
            FileLogger.clearLogFiles(true);
        } catch (Exception e){
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 194) + e.toString());
        }
        FileLogger.setUploading(false);
    }
}
