/*
 * Computes device flags once, at class load, by comparing platform build fields and system
 * properties against strings from the decrypt helpers. Each flag is a public static final boolean,
 * so callers read a value that stays fixed for the life of the process.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.id2.SystemPropertyReader;

public class BuildFlags extends Build {
    public static final boolean propertyHasValue;
    public static final boolean incrementalMatches;
    public static final boolean typeMatches;
    public static final boolean propertyHasSuffix;

    static {
        boolean matches = true;
        // A null or empty incremental version counts as no match, so the regex is never run on it.
        if (TextUtils.isEmpty(VERSION.INCREMENTAL)
                || !VERSION.INCREMENTAL.matches(Base64DecryptUtils.decrypt(new byte[]{}, 183))) {
            matches = false;
        }
        incrementalMatches = matches;
        // True only when the build type equals the decrypted value and the incremental check
        // failed, so the two flags are never both true.
        typeMatches = Base64DecryptUtils.decrypt(new byte[]{}, 96).equals(TYPE) && !incrementalMatches;
        // Either of two properties ending with its suffix sets the flag; a missing property
        // defaults to an empty string.
        propertyHasSuffix = SystemPropertyReader.getSystemPropertyOrDefault(HexDecryptUtils.decrypt(new byte[]{}, 143), "")
                .endsWith(HexDecryptUtils.decrypt(new byte[]{}, 2))
                || SystemPropertyReader.getSystemPropertyOrDefault(HexDecryptUtils.decrypt(new byte[]{}, 212), "")
                .endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 232));
        String value = SystemPropertyReader.getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 160));
        HexDecryptUtils.decrypt(new byte[]{}, 39).equals(value);
        propertyHasValue = SystemPropertyReader.getSystemPropertyOrDefault(HexDecryptUtils.decrypt(new byte[]{},
                250), "").contains(HexDecryptUtils.decrypt(new byte[]{}, 237));
        hasCustomProperty();
    }

    /**
     * Unlike the static flags, this reads the property afresh on every call.
     */
    public static boolean hasCustomProperty() {
        return SystemPropertyReader.getSystemProperty(
                HexDecryptUtils.decrypt(new byte[]{}, 75)).contains(
                Base64DecryptUtils.decrypt(new byte[]{}, 200));
    }
}
