package app.deviceinfo;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.KeyValueStore;

public class DeviceLog {
    public static KeyValueStore logger = new KeyValueStore(HexDecryptUtils.decrypt(new byte[]{}, 77));

    public static void log(String tag) {
        logger.putString(HexDecryptUtils.decrypt(new byte[]{}, 185), tag);
    }

    public static String getLog() {
        return logger.getString(HexDecryptUtils.decrypt(new byte[]{}, 184), "");
    }
}
