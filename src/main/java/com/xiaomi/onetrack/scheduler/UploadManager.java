/*
 * Uploads stored events to a server in batches on a background thread. A lazily created singleton
 * starts a HandlerThread and wraps its looper in an UploadScheduler, which receives requests from
 * postMessage. uploadPending reads batches from EventStore, and uploadData turns each batch into
 * JSON, gzips it, encrypts it and posts it. handleResponse then reads the server's error code. A
 * batch's rows are deleted only after its upload succeeds, so a failed batch stays stored for a
 * later attempt.
 */
package com.xiaomi.onetrack.scheduler;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cloudconfig.ConfigFetcher;
import com.xiaomi.onetrack.config.SymmetricCrypto;
import com.xiaomi.onetrack.config.Base64Codec;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.util.ByteUtil;
import com.xiaomi.onetrack.util.IdentityProvider;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadManager {
    private static final String TAG = null;
    private static final String KEY_SIGN = null;
    private static final String KEY_TIMESTAMP = null;
    public static final String KEY_APP = null;
    public static final String KEY_CONFIG = null;
    public static final String KEY_ENDPOINT = null;
    /**
     * Assigned once, in the constructor, before getInstance returns; postMessage still checks it
     * for null and logs instead of scheduling.
     */
    private UploadScheduler handler;

    private UploadManager() {
        startHandlerThread();
    }

    /**
     * The holder class is initialized only on its first use, and class initialization runs once,
     * so concurrent first callers all receive the same instance.
     */
    public static class SingletonHolder {
        private static final UploadManager INSTANCE = new UploadManager();

        private SingletonHolder() {
        }

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }

    public static UploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * getLooper waits until the started thread has prepared its looper, so the scheduler is built
     * on a live looper.
     */
    private void startHandlerThread() {
        HandlerThread mHandlerThread = new HandlerThread(
                Base64DecryptUtils.decrypt(new byte[] {}, 223));
        mHandlerThread.start();
        handler = new UploadScheduler(mHandlerThread.getLooper());
    }

    /**
     * Synchronized so concurrent callers hand priority and isInstant to the scheduler one at a
     * time.
     */
    public synchronized void postMessage(int priority, boolean isInstant) {
        if (handler != null) {
            handler.schedule(priority, isInstant);
        } else {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[] {}, 223), Base64DecryptUtils.decrypt(new byte[] {}, 94));
        }
    }

    /**
     * Returns true only for error code 0. optInt yields 0 when the field is absent, so such a
     * response also counts as success. A body that is not valid JSON is caught and returns false.
     */
    private boolean handleResponse(String response) {
        boolean uploaded = false;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            int errCode = jsonResponse.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 170));
            if (errCode == 0) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[] {}, 214), HexDecryptUtils.decrypt(new byte[] {}, 131));
                ConfigFetcher.submitParseTask(jsonResponse);
                uploaded = true;
            } else if (errCode == -3) {
                // Server rejected the request; refresh the configuration
                Logger2.error(Base64DecryptUtils.decrypt(new byte[] {}, 58), HexDecryptUtils.decrypt(new byte[] {}, 135));
                // Returns false, so uploadPending stops and the batch stays stored until the next
                // run.
                ConfigManager.getInstance().fetchConfig();
            } else {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[] {}, 214), Base64DecryptUtils.decrypt(new byte[] {}, 135) + errCode);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[] {}, 18), HexDecryptUtils.decrypt(new byte[] {}, 17), e);
        }
        return uploaded;
    }

    /**
     * Each pass sends one batch. A failed send returns false at once and leaves that batch stored.
     * If the delete after a successful send removes nothing, the method returns true rather than
     * querying again.
     */
    public boolean uploadPending(int filterFlag) {
        Logger2.info(HexDecryptUtils.decrypt(new byte[] {}, 154), HexDecryptUtils.decrypt(new byte[] {}, 30));
        while (true) {
            EventBatch eventBatch = EventStore.getInstance().query(filterFlag);
            // A null batch means nothing matches filterFlag, which counts as a finished run.
            if (eventBatch == null) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[] {}, 74), Base64DecryptUtils.decrypt(new byte[] {}, 81) + filterFlag);
                return true;
            }
            // The ids are taken before sending, so the delete removes exactly the rows that were
            // uploaded.
            ArrayList<Long> ids = eventBatch.ids;
            boolean requestSuccess = uploadData(eventBatch.data);
            Logger2.info(Base64DecryptUtils.decrypt(new byte[] {}, 255), HexDecryptUtils.decrypt(new byte[] {}, 129) + requestSuccess);
            if (!requestSuccess) {
                return false;
            }
            if (EventStore.getInstance().deleteByIds(ids) == 0) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[] {}, 251), HexDecryptUtils.decrypt(new byte[] {}, 22), new Throwable());
                return true;
            }
            // The loop keeps fetching batches until this flag is set
            if (eventBatch.hasMore) {
                break;
            }
        }
        Logger2.info(HexDecryptUtils.decrypt(new byte[] {}, 144), Base64DecryptUtils.decrypt(new byte[] {}, 99) + filterFlag);
        return true;
    }

    /**
     * Returns true only when the response is non-empty and handleResponse accepts it. Exceptions
     * from compression, encryption or HTTP are caught and yield false.
     */
    private boolean uploadData(JSONArray dataArray) {
        boolean requestSuccess = false;
        try {
            String imei = IdentityProvider.getInstance().getUploadUrl();
            String jsonData = dataArray.toString();
            Logger2.info(Base64DecryptUtils.decrypt(new byte[] {}, 56), HexDecryptUtils.decrypt(new byte[] {}, 136) + jsonData);
            // Compression runs before encryption. If gzipCompress returns null, encryptData passes
            // the null back, the length read below throws into the catch, and the method returns
            // false.
            byte[] encryptedBytes = encryptData(gzipCompress(jsonData));
            // The logged sizes differ in unit: the JSON length counts characters, and the
            // encrypted length counts bytes.
            Logger2.info(HexDecryptUtils.decrypt(new byte[] {}, 120), Base64DecryptUtils.decrypt(new byte[] {}, 209) + jsonData.length() + Base64DecryptUtils.decrypt(new byte[] {}, 102) + encryptedBytes.length);
            String responseString = HttpClient.postBytes(imei, encryptedBytes);
            Logger2.info(Base64DecryptUtils.decrypt(new byte[] {}, 149), HexDecryptUtils.decrypt(new byte[] {}, 166) + responseString);
            if (!TextUtils.isEmpty(responseString)) {
                requestSuccess = handleResponse(responseString);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[] {}, 52), HexDecryptUtils.decrypt(new byte[] {}, 142), e);
        }
        return requestSuccess;
    }

    // Compresses the string with GZIP; returns null on failure
    private static byte[] gzipCompress(String source) {
        ByteArrayOutputStream outputStream = null;
        GZIPOutputStream gzipStream = null;
        try {
            // The buffer starts at the uncompressed byte length, which is enough to hold
            // compressed output for typical text without growing.
            outputStream = new ByteArrayOutputStream(source.getBytes(HexDecryptUtils.decrypt(new byte[] {}, 123)).length);
            gzipStream = new GZIPOutputStream(outputStream);
            gzipStream.write(source.getBytes(Base64DecryptUtils.decrypt(new byte[] {}, 160)));
            // finish writes the remaining deflate data and the gzip trailer; without it,
            // toByteArray would return a truncated stream.
            gzipStream.finish();
            return outputStream.toByteArray();
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[] {}, 199), HexDecryptUtils.decrypt(new byte[] {}, 7) + e.toString());
            return null;
        } finally {
            ByteUtil.close(outputStream);
            ByteUtil.close(gzipStream);
        }
    }

    // Encrypts the payload with the first configured token as key
    private byte[] encryptData(byte[] data) {
        // Null arrives here when compression failed, so nothing is encrypted.
        if (data == null) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[] {}, 208), Base64DecryptUtils.decrypt(new byte[] {}, 70));
            return null;
        }
        // Only the first token is used as the key, decoded from Base64. An empty token array
        // throws here, and uploadData's catch turns that into false.
        byte[] encryptKey = Base64Codec.decode(ConfigManager.getInstance().getTokens()[0]);
        return SymmetricCrypto.encrypt(data, encryptKey);
    }
}
