/*
 * Builds a flat JSON object of SDK and device state, reading each value from the shared
 * PlaceholderHolder singleton (both its fields and its getters) plus two values from az, under
 * keys decoded at runtime. A caller gets the single DeviceInfoBuilder through getInstance and then
 * calls buildJson. Each call assembles a fresh object, so the values reflect PlaceholderHolder at
 * that moment. Errors are caught and logged, and whatever was added before the failure is still
 * returned.
 */
package analytics.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import analytics.PlaceholderHolder;
import app.asset.loader.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfoBuilder {
    
	public static DeviceInfoBuilder instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards. Because the
     * field is public, anything assigned to it directly is what getInstance then returns.
     */
    public static DeviceInfoBuilder getInstance() {
        if (instance == null) {
            instance = new DeviceInfoBuilder();
        }
        return instance;
    }

    // Keys are stored encrypted and decoded at runtime.
    public JSONObject buildJson() {
        // A new object is built on every call, so nothing carries over between calls and callers
        // may change the result freely.
        JSONObject json = new JSONObject();

        // All puts share one try block, so the first exception skips every later entry. The
        // org.json put throws JSONException for a null key or a non-finite double value.
        try {
            // When the value is null, Android's JSONObject.put removes the key rather than storing
            // null, so an unset holder field or a null getter result leaves its entry out.
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 229), PlaceholderHolder.getInstance().shifted());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 51), PlaceholderHolder.getInstance().adLogger());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), PlaceholderHolder.getInstance().adConfigManager());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 141), PlaceholderHolder.getInstance().plugins());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 208), PlaceholderHolder.getInstance().sdkVersion());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 22), PlaceholderHolder.getInstance().adConfigManager);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 10), PlaceholderHolder.getInstance().accountCallback());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 223), PlaceholderHolder.getInstance().appContext);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 251), PlaceholderHolder.getInstance().isEnabled());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), PlaceholderHolder.getInstance().activity);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 37), PlaceholderHolder.getInstance().exitGameCallback());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 207), PlaceholderHolder.getInstance().fetchRemoteConfig());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 88), PlaceholderHolder.getInstance().loadStartTime());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 172), PlaceholderHolder.getInstance().activity());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 115), PlaceholderHolder.getInstance().userAgent());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 86), PlaceholderHolder.getInstance().sdkVersion);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 196), PlaceholderHolder.getInstance().plugins);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 148), PlaceholderHolder.getInstance().applicationPlugins);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 112), PlaceholderHolder.getInstance().container);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 137), PlaceholderHolder.getInstance().exitGameFallback);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 228), PlaceholderHolder.getInstance().exitGameCallback);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 184), PlaceholderHolder.getInstance().adEventListener);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 184), PlaceholderHolder.getInstance().exitGameFallback());
            // The same decrypt call with the same arguments also produces the key used for
            // container() further down. When both return the same string, that later put replaces
            // this value.
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), az.rwufnFiuXhzYOXt());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 155), az.uJzJfdTN());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), PlaceholderHolder.getInstance().accountCallback);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 54), PlaceholderHolder.getInstance().deviceInfo);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 44), PlaceholderHolder.getInstance().loadStartTime);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), PlaceholderHolder.getInstance().container());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), PlaceholderHolder.getInstance().shifted);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 49), PlaceholderHolder.getInstance().sessionParams());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 65), PlaceholderHolder.getInstance().retryCount());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), PlaceholderHolder.getInstance().adEventListener());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 171), PlaceholderHolder.getInstance().cachedPayMode());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 199), PlaceholderHolder.getInstance().adLogger);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 15), PlaceholderHolder.getInstance().placeholder());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 90), PlaceholderHolder.getInstance().cachedPayMode);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 137), PlaceholderHolder.getInstance().exitGameFallback);
            // An empty array is always stored under this last key, whatever the holder's state.
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), new JSONArray());
        } catch (Exception e) {
            // Failures never propagate to the caller: the stack trace is printed, a message with
            // the exception text is logged, and the partly filled object is returned below.
            e.printStackTrace();
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 46) + e.getMessage());
        }

        return json;
    }
}
