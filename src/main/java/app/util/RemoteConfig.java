/*
 * Supplies values from three sources: static flags on BuildFlags, identifiers from
 * ReflectiveIdBridge, and static methods on classes looked up by decoded names and called with the
 * app's ContentResolver. getChannelValue picks one of four decoded strings by testing switches in
 * a fixed priority. The reflective readers never throw and fall back to false or an empty string.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;

import app.device.id2.ReflectiveIdBridge;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Arrays;
import java.util.HashSet;

public final class RemoteConfig {

    static {
        HashSet hashSet = new HashSet();
        hashSet.addAll(Arrays.asList(new String[0]));
    }

    public static String getChannelValue() {
        // The fourth switch is tested first, then the first, then the third. When several are
        // true, the earliest in this order wins. When none is true, the last string is returned.
        if (isFourthSwitchOn()) {
            return HexDecryptUtils.decrypt(new byte[]{}, 76);
        }
        if (isFirstSwitchOn()) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 54);
        }
        if (isThirdSwitchOn()) {
            return HexDecryptUtils.decrypt(new byte[]{}, 226);
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 181);
    }

    /**
     * Each getter forwards to exactly the bridge method shown, so this one returns getSecondaryId
     * and the next one returns getPrimaryId.
     */
    public static String getPrimaryProviderValue(Context context) {
        return ReflectiveIdBridge.getSecondaryId(context);
    }

    public static String getSecondaryProviderValue(Context context) {
        return ReflectiveIdBridge.getPrimaryId(context);
    }

    public static String getTertiaryProviderValue(Context context) {
        return ReflectiveIdBridge.getTertiaryId(context);
    }

    /**
     * The switches only read static fields of BuildFlags, so they change only when those fields
     * do.
     */
    public static boolean isFirstSwitchOn() {
        return BuildFlags.incrementalMatches;
    }

    public static boolean isSecondSwitchOn() {
        return BuildFlags.propertyHasValue;
    }

    public static boolean isThirdSwitchOn() {
        return BuildFlags.typeMatches;
    }

    public static boolean isFourthSwitchOn() {
        return BuildFlags.propertyHasSuffix;
    }

    // Looks up a class by name and calls its static (ContentResolver) method, expecting a Boolean.
    public static boolean readBooleanFromClass(Context context) {
        Class clazz;
        try {
            clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 163));
        } catch (Exception e) {
            return false;
        }
        try {
            // getDeclaredMethod finds only methods declared on that class, not inherited ones. A
            // null receiver requires the method to be static.
            Object result = clazz.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 106), ContentResolver.class).invoke(null, context.getContentResolver());
            // A null or non-Boolean result gives false, as does any exception above.
            if (result instanceof Boolean) {
                return ((Boolean) result).booleanValue();
            }
            return false;
        } catch (Exception e2) {
            return false;
        }
    }

    // Looks up a class by name and calls its static (ContentResolver) method, expecting a String.
    public static String readStringFromClass(Context context) {
        Class clazz;
        try {
            clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 120));
        } catch (Exception e) {
            return "";
        }
        try {
            // Same steps as readBooleanFromClass, with an empty string returned for a missing
            // class, a missing method, a failed call or a non-String result.
            Object result = clazz.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 140), ContentResolver.class).invoke(null, context.getContentResolver());
            if (result instanceof String) {
                return (String) result;
            }
            return "";
        } catch (Exception e2) {
            return "";
        }
    }
}
