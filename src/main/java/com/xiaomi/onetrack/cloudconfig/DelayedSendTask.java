/*
 * Walks a JSON array taken from the payload and, for each named entry whose remote number beats
 * the locally stored one, posts a message carrying that name to ConfigFetcher's handler after a
 * random delay. ConfigFetcher's flag cache marks names that already have a message queued, so the
 * same name is not queued twice, and ConfigFetcher.shouldRetry can veto a name outright.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

/** Delayed Send Task */
public final class DelayedSendTask implements Runnable {
    public final JSONObject payload;

    public DelayedSendTask(JSONObject object) {
        payload = object;
    }

    @Override
    public void run() {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 68));
        
        JSONArray array = payload.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 185));
        if (array == null) return;
        
        for (int i = 0; i < array.length(); i++) {
            // A null or non-object element yields an empty name, which is logged and then skipped.
            JSONObject object = array.optJSONObject(i);
            String name = object == null ? "" : object.optString(HexDecryptUtils.decrypt(new byte[]{}, 54));
            
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 251) + name);

            if (TextUtils.isEmpty(name)) continue;

            // A missing or non-numeric value reads as 0, which can never pass the remoteValue > 0
            // check.
            int remoteValue = object == null ? 0 : object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 183));
            int localValue = ConfigManager2.getInstance().getIntConfig(name);
            boolean canRetry = ConfigFetcher.shouldRetry(name);
            // A name mapped to TRUE in the flag cache counts as already queued.
            boolean pending = ConfigFetcher.getFlagCache().containsKey(name) && (Boolean) ConfigFetcher.getFlagCache().get(name);
            
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 132) 
                    + localValue + Base64DecryptUtils.decrypt(new byte[]{}, 96) 
                    + remoteValue + HexDecryptUtils.decrypt(new byte[]{}, 45) 
                    + canRetry + Base64DecryptUtils.decrypt(new byte[]{}, 0) + pending);
            
            // Example: remote 5, local 3, retry allowed and not pending means a message is
            // scheduled; remote 3 with local 3 is skipped because the remote value must be
            // strictly greater.
            if (remoteValue > 0 && remoteValue > localValue && canRetry && !pending) {
                Message message = Message.obtain();
                message.what = 0;
                message.obj = name;
                // random delay of up to 30 minutes
                long delay = (long) (Math.random() * 1.8E6);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 177) 
                        + delay + HexDecryptUtils.decrypt(new byte[]{}, 131));
                ConfigFetcher.getHandler().sendMessageDelayed(message, delay);
                // The flag is set after sending, so later entries and later tasks skip this name;
                // nothing in this class clears it.
                ConfigFetcher.getFlagCache().put(name, Boolean.TRUE);
            }
        }
    }
}
