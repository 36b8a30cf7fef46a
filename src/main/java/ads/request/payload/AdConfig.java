/*
 * Parses an ad response body into an items array and an extension object on top of the shared
 * status fields. Callers read items through getItems, which gives them only when the status is OK
 * and the array is non-empty.
 */
package ads.request.payload;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.http.client2.BaseResponse;
import app.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig extends BaseResponse {
    public JSONObject extObject;
    public JSONObject rawJson;
    public JSONArray items;

    public AdConfig(String response) throws JSONException {
        super(response);
    }

    public static AdConfig create(String response) throws JSONException {
        return new AdConfig(response);
    }

    public JSONObject getExtObject() {
        return this.extObject;
    }

    /**
     * Called from the BaseResponse constructor before this subclass's own construction finishes,
     * so adding initializers to these fields would overwrite what is set here.
     */
    @Override
    public void parseBody(JSONObject resp) {
        try {
            rawJson = resp;
            resp.optString(HexDecryptUtils.decrypt(new byte[]{}, 219));
            items = rawJson.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 179));
            extObject = rawJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 0));
            rawJson.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 181));
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 63),
                    HexDecryptUtils.decrypt(new byte[]{}, 40), e);
        }
    }

    /**
     * Returns null for a non-zero status, a missing array or an empty one; for example a status of
     * 0 with two items returns the array.
     */
    public JSONArray getItems() {
        if (!isOk() || !hasData()) {
            return null;
        }
        return items;
    }

    @Override
    public boolean hasData() {
        return items != null && items.length() > 0;
    }
}
