/*
 * Reads a string or int from a JSONObject, falling back to the caller's default when the key is
 * absent or its value cannot be read as that type.
 */
package app.asset.loader;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static String getJsonString(JSONObject jsonObject, String key, String defaultValue){
        if(jsonObject.has(key)){
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static int getJsonInt(JSONObject jsonObject, String key, int defaltValue){
        if(jsonObject.has(key)){
            try {
                // A value getInt cannot coerce, such as "abc", throws and the default is returned.
                return jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaltValue;
    }
}
