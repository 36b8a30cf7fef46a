/*
 * Holds one report configuration read from a string map. Text fields default to empty when their
 * key is absent. Level, size and delay are parsed as integers from their entry or from a fallback
 * string. enabled and debugMode are never read from the map and stay false until their setters are
 * called.
 */
package app.report.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class ReportConfig {
    public String name;
    public String title;
    public String content;
    public String url;
    public int size;
    public int delay;
    public int level;

    public String source;
    public boolean enabled;
    public boolean debugMode;

    /**
     * A null map leaves every field at its Java default: null strings, 0 integers and false flags.
     * A key that is present with a null value gives null rather than the default.
     */
    public ReportConfig(HashMap<String, String> config) {
        if (config != null) {
            name = readString(config, Base64DecryptUtils.decrypt(new byte[]{}, 37), "");
            url = readString(config, Base64DecryptUtils.decrypt(new byte[]{}, 141), "");
            title = readString(config, Base64DecryptUtils.decrypt(new byte[]{}, 155), "");
            content = readString(config, Base64DecryptUtils.decrypt(new byte[]{}, 202), "");
            source = readString(config, Base64DecryptUtils.decrypt(new byte[]{}, 65), "");


            // Integer.parseInt throws NumberFormatException when the entry or fallback is not a
            // decimal integer, which aborts construction after the text fields are already set.
            level = Integer.parseInt(readString(config, HexDecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 141)));
            size = Integer.parseInt(readString(config, HexDecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 221)));
            delay = Integer.parseInt(readString(config, HexDecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 183)));
        }
    }

    public final String readString(HashMap<String, String> data, String key, String defValue) {
        // Checks containsKey rather than testing for null, so only an absent key falls back to
        // defValue.
        return data.containsKey(key) ? data.get(key) : defValue;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getSize() {
        return size;
    }

    public int getDelay() {
        return delay;
    }

    public int getLevel() {
        return level;
    }

    public String getSource() {
        return source;
    }

    /**
     * Changed only through setEnabled, since the constructor never sets it.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIntervalMs(long msec) {
        // No-op.
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

}
