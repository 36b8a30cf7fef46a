/*
 * Holds a string-to-string configuration parsed from JSON and answers lookups against it. Until
 * loadConfig succeeds, every getter returns the empty string.
 */
package ad.mediation.base;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.ConfigManager;

import java.util.HashMap;

public class AdConfigMap {
    public HashMap<String, String> values = null;

    public String getPrimaryValue() {
        return getValue(HexDecryptUtils.decrypt(new byte[]{}, 9));
    }

    public String getSecondaryValue() {
        return getValue(Base64DecryptUtils.decrypt(new byte[]{}, 226));
    }

    /**
     * A missing map and a missing key both come back as "", so callers cannot tell them apart from
     * a stored empty value.
     */
    public String getValue(String str) {
        HashMap<String, String> hashMap = this.values;
        String str2 = hashMap != null ? hashMap.get(str) : null;
        return str2 == null ? "" : str2;
    }

    /**
     * If the parsed map lacks the required key, it is rejected and any earlier values are kept;
     * otherwise it replaces values as a whole.
     */
    public boolean loadConfig(String str) {
        HashMap<String, String> parseJsonToMap = ConfigManager.parseJsonToMap(str);
        if (!parseJsonToMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 228))) {
            return false;
        }
        this.values = parseJsonToMap;
        return true;
    }
}
