/*
 * Base for JSON responses: the constructor reads the status, message and type fields and then
 * hands the whole object to the subclass's parseBody.
 */
package app.http.client2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse {
    public int status = -1;
    public String message;
    public int type = 0;

    public BaseResponse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        // A missing status falls back to -1, so isOk reports false.
        status = root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 224), -1);
        message = root.optString(Base64DecryptUtils.decrypt(new byte[]{}, 223), "");
        type = root.optInt(HexDecryptUtils.decrypt(new byte[]{}, 248), 0);
        // Runs last, so parseBody already sees status, message and type.
        parseBody(root);
    }

    public final String getMessage() {
        return message;
    }

    public abstract void parseBody(JSONObject jsonObject);

    public abstract boolean hasData();

    public final boolean isOk() {
        return status == 0;
    }

    public final int getType() {
        return type;
    }
}
