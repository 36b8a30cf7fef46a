/*
 * Builds an ad request in two steps, identity data in the constructor and slot data through
 * setAdInfo, then writes all eight fields into one flat JSON string. If toJson runs before
 * setAdInfo, the slot strings are null and the network type is 0. A null string field is left out
 * of the output, because JSONObject.put removes a key when given null.
 */
package ad.mediation.base;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestInfo {
    public String appKey;
    public String appVersion;
    public String deviceId;
    public int networkType;
    public String platform;
    public String requestId;
    public String sdkVersion;
    public String slotId;

    public AdRequestInfo(String str, String str2, String str3, String str4) {
        this.sdkVersion = str;
        this.requestId = str2;
        this.deviceId = str3;
        this.appKey = str4;
    }

    /**
     * networkType is kept as an int and written as a JSON number, unlike the other fields, which
     * are strings.
     */
    public void setAdInfo(String str, String str2, String str3, int i) {
        this.slotId = str;
        this.appVersion = str2;
        this.platform = str3;
        this.networkType = i;
    }

    /**
     * If any put throws, the stack trace is printed and "" is returned instead of a partial
     * object, so callers should treat an empty result as failure.
     */
    public String toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 95), this.networkType);
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), this.slotId);
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), this.appVersion);
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 229), this.platform);
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 62), this.sdkVersion);
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 237), this.requestId);
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), this.deviceId);
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 72), this.appKey);
            return jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getRequestId() {
        return this.requestId;
    }
}
