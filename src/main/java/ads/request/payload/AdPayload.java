/*
 * Carries one ad request (label, id, version, optional extra JSON and result callback) and
 * serializes it to JSON for sending.
 */
package ads.request.payload;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.request.AdLoadCallback;
import app.util.Logger2;

import org.json.JSONObject;

public class AdPayload {
    public int version = 1;
    public String label;
    public String adId;

    public JSONObject extra;
    public AdLoadCallback target;

    @Override
    public String toString() {
        // When extra is set it alone is serialized, and label, version and adId are ignored.
        if (extra != null) {
            return extra.toString();
        }

        try {
            JSONObject root = new JSONObject();
            root.put(HexDecryptUtils.decrypt(new byte[]{}, 194), label);
            root.put(Base64DecryptUtils.decrypt(new byte[]{}, 151), version);
            root.put(HexDecryptUtils.decrypt(new byte[]{}, 90), adId);
            return root.toString();
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 77),
                    HexDecryptUtils.decrypt(new byte[]{}, 18), e);
            // Returns null if building the JSON fails.
            return null;
        }
    }
}
