/*
 * Maps short string keys to pixel sizes, resource identifiers and yes/no answers for layout code.
 * Every method uses the same two-stage lookup: a switch on key.hashCode() paired with an equals
 * check sets a small match index, and a second switch on that index picks the outcome. An index of
 * -1, meaning no hash case or a hash match whose equals check fails, takes the default branch.
 * Pixel sizes come from fixed dp amounts doubled after BitmapUtils.dpToPx, from the larger or
 * smaller screen dimension reported by DeviceInfo, or from a fitted width/height pair, while
 * resource identifiers come from ResourceUtils2.findResourceIdE. The class has no fields, so its
 * methods share no state and can be called in any order.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.id2.DeviceInfo;
import app.net.util.BitmapUtils;

public class SizeCalculator {

    // Fit the media to a 9:16 aspect ratio while maintaining the minimum size
    public static int[] fitSizeForAspect(String videoType, int containerWidth, int containerHeight) {
        // Both locals start as the container size, but every branch of the second switch
        // overwrites both, so the starting values only feed the minimum checks.
        int adjustedWidth = containerWidth;
        int adjustedHeight = containerHeight;

        // The index stays -1 when the hash has no case or when equals rejects the string, and -1
        // selects the default sizing rule.
        int matchIndex = -1;
        // There is no null or empty check here, so a null videoType throws NullPointerException at
        // hashCode. The hash only narrows the choice to one candidate; the equals call on the
        // decrypted string confirms the exact match before an index is set.
        switch (videoType.hashCode()) {
            case -791633789:
                if (videoType.equals(HexDecryptUtils.decrypt(new byte[]{}, 85)))
                    matchIndex = 2;
                break;
            case -791633788:
                if (videoType.equals(HexDecryptUtils.decrypt(new byte[]{}, 18)))
                    matchIndex = 3;
                break;
            case -791633787:
                if (videoType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 38)))
                    matchIndex = 6;
                break;
            case -791633786:
                if (videoType.equals(HexDecryptUtils.decrypt(new byte[]{}, 248)))
                    matchIndex = 7;
                break;
            case 1733928085:
                if (videoType.equals(HexDecryptUtils.decrypt(new byte[]{}, 254)))
                    matchIndex = 0;
                break;
            case 1733928086:
                if (videoType.equals(HexDecryptUtils.decrypt(new byte[]{}, 102)))
                    matchIndex = 1;
                break;
            case 1733928087:
                if (videoType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 112)))
                    matchIndex = 4;
                break;
            case 1733928088:
                if (videoType.equals(HexDecryptUtils.decrypt(new byte[]{}, 144)))
                    matchIndex = 5;
                break;
        }

        // Indices 0 to 3 use the width-driven rule and 4 to 5 the height-driven rule. Indices 6
        // and 7 have no branch, so they share the default with unmatched types.
        switch (matchIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Width-driven rule: the width is raised to at least 650 and the height is 9/16 of
                // it, giving a wide box; containerHeight is ignored. Example: width 600 becomes
                // 650 and height is 5850/16 = 365 after integer division, and width 1080 stays
                // with height 607.
                adjustedWidth = containerWidth < 650 ? 650 : containerWidth;
                adjustedHeight = adjustedWidth * 9 / 16;
                break;

            case 4:
            case 5:
                // Height-driven rule: the height is raised to at least 650 and the width is 9/16
                // of it, giving a tall box; containerWidth is ignored. Example: height 500 becomes
                // 650 and width 365.
                adjustedHeight = containerHeight < 650 ? 650 : containerHeight;
                adjustedWidth = adjustedHeight * 9 / 16;
                break;

            default:
                // Same tall rule with a floor of 1000. Example: height 800 becomes 1000 and width
                // 9000/16 = 562, while height 1920 stays and gives width 1080.
                adjustedHeight = containerHeight < 1000 ? 1000 : containerHeight;
                adjustedWidth = adjustedHeight * 9 / 16;
                break;
        }

        // The array holds width at index 0 and height at index 1.
        int[] fittedSize = {adjustedWidth, adjustedHeight};
        return fittedSize;
    }

    public static boolean isUnknownKey(String key) {
        // TextUtils.isEmpty is true for both null and empty, so neither reaches hashCode. Both
        // return false, the same answer the six recognized keys give.
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        int matchIndex = -1;
        // Six hash cases in two runs of three consecutive values. Each case sets its index only
        // when equals also passes.
        switch (key.hashCode()) {
            case -158236773:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 74)))
                    matchIndex = 0;
                break;
            case -158236772:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 6)))
                    matchIndex = 1;
                break;
            case -158236771:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 225)))
                    matchIndex = 2;
                break;
            case 543108269:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 192)))
                    matchIndex = 3;
                break;
            case 543108270:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 173)))
                    matchIndex = 4;
                break;
            case 543108271:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 15)))
                    matchIndex = 5;
                break;
        }

        // The answer is the reverse of a match. Any recognized key gives false, and every other
        // non-empty key gives true, including one whose hash matches but whose text differs.
        switch (matchIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return false;
            default:
                return true;
        }
    }

    public static int toResourceValue(String key) {
        // An empty or null key skips matching and resolves a separate name through
        // ResourceUtils2.findResourceIdE.
        if (TextUtils.isEmpty(key)) {
            return ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 98));
        }

        int matchIndex = -1;
        // Sixteen hash cases assign indices 0 to 15, but only 0 to 7 have branches below. Keys
        // given 8 to 15 therefore reach the default lookup exactly as unmatched keys do.
        switch (key.hashCode()) {
            case -791633793:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 186)))
                    matchIndex = 10;
                break;
            case -791633792:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 51)))
                    matchIndex = 11;
                break;
            case -791633791:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 175)))
                    matchIndex = 14;
                break;
            case -791633790:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 228)))
                    matchIndex = 15;
                break;
            case -791633789:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 217)))
                    matchIndex = 1;
                break;
            case -791633788:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 97)))
                    matchIndex = 3;
                break;
            case -791633787:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 226)))
                    matchIndex = 5;
                break;
            case -791633786:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 39)))
                    matchIndex = 7;
                break;
            case 1733928081:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 148)))
                    matchIndex = 8;
                break;
            case 1733928082:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 213)))
                    matchIndex = 9;
                break;
            case 1733928083:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 39)))
                    matchIndex = 12;
                break;
            case 1733928084:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 46)))
                    matchIndex = 13;
                break;
            case 1733928085:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 247)))
                    matchIndex = 0;
                break;
            case 1733928086:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 98)))
                    matchIndex = 2;
                break;
            case 1733928087:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 250)))
                    matchIndex = 4;
                break;
            case 1733928088:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 21)))
                    matchIndex = 6;
                break;
        }

        // Indices are handled in pairs, and each pair resolves one resource name, so four explicit
        // results cover eight keys.
        switch (matchIndex) {
            case 0:
            case 1:
                return ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 241));

            case 2:
            case 3:
                return ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 141));

            case 4:
            case 5:
                return ResourceUtils2.findResourceIdE(Base64DecryptUtils.decrypt(new byte[]{}, 82));

            case 6:
            case 7:
                return ResourceUtils2.findResourceIdE(Base64DecryptUtils.decrypt(new byte[]{}, 17));

            // Reached by indices 8 to 15 and by any key that fails to match.
            default:
                return ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 180));
        }
    }

    public static boolean isSpecialKey(String key) {
        // As in isUnknownKey, null or empty returns false before hashing.
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        // Five consecutive hash values, each confirmed by equals before its index is set.
        int matchIndex = -1;
        switch (key.hashCode()) {
            case -336959851:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 43)))
                    matchIndex = 0;
                break;
            case -336959850:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 251)))
                    matchIndex = 1;
                break;
            case -336959849:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 68)))
                    matchIndex = 2;
                break;
            case -336959848:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 134)))
                    matchIndex = 3;
                break;
            case -336959847:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 224)))
                    matchIndex = 4;
                break;
        }

        // The five recognized keys give false, and every other non-empty key gives true.
        switch (matchIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return false;
            default:
                return true;
        }
    }

    public static int getDoubledDimension(Context context, String key) {
        // An empty or null key yields 0 pixels, the same value an unrecognized key gets from the
        // default branch.
        if (TextUtils.isEmpty(key)) {
            return 0;
        }

        // Two runs of four consecutive hash values give indices 0 to 7, which the next switch
        // groups in pairs.
        int matchIndex = -1;
        switch (key.hashCode()) {
            case -791633789:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 52)))
                    matchIndex = 0;
                break;
            case -791633788:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 152)))
                    matchIndex = 1;
                break;
            case -791633787:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 235)))
                    matchIndex = 2;
                break;
            case -791633786:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 47)))
                    matchIndex = 3;
                break;
            case 1733928085:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 155)))
                    matchIndex = 4;
                break;
            case 1733928086:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 48)))
                    matchIndex = 5;
                break;
            case 1733928087:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 67)))
                    matchIndex = 6;
                break;
            case 1733928088:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 54)))
                    matchIndex = 7;
                break;
        }

        // padding holds a dp amount, not pixels. The conversion happens only after a match has
        // been found.
        int padding = 0;
        // Index pairs map to 10, 60, 177 and 270 dp. Example: a key given index 3 selects 60 dp.
        switch (matchIndex) {
            case 0:
            case 1:
                padding = 10;
                break;

            case 2:
            case 3:
                padding = 60;
                break;

            case 4:
            case 5:
                padding = 177;
                break;

            case 6:
            case 7:
                padding = 270;
                break;

            // Unmatched keys return 0 directly, so dpToPx is never called for them.
            default:
                return 0;
        }

        // The dp amount is converted once by BitmapUtils.dpToPx and then doubled, so any rounding
        // happens before the doubling and the result is even. Example: if dpToPx gives 30 for 10
        // dp, the method returns 60.
        return BitmapUtils.dpToPx(context, padding) * 2;
    }

    public static int getLayoutValue(String key) {
        // An empty or null key resolves its own fallback name rather than the default below.
        if (TextUtils.isEmpty(key)) {
            return ResourceUtils2.findResourceIdE(Base64DecryptUtils.decrypt(new byte[]{}, 251));
        }

        // Same two runs of hash values as isUnknownKey, but here each equals check compares
        // against a string produced by a different decrypt call.
        int matchIndex = -1;
        switch (key.hashCode()) {
            case -158236773:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 172)))
                    matchIndex = 0;
                break;
            case -158236772:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 19)))
                    matchIndex = 1;
                break;
            case -158236771:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 28)))
                    matchIndex = 2;
                break;
            case 543108269:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 218)))
                    matchIndex = 3;
                break;
            case 543108270:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 232)))
                    matchIndex = 4;
                break;
            case 543108271:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135)))
                    matchIndex = 5;
                break;
        }

        // Indices 0 to 2 share one resource. Indices 3 to 5 are set but have no branch, so they
        // fall to the default together with unmatched keys.
        switch (matchIndex) {
            case 0:
            case 1:
            case 2:
                return ResourceUtils2.findResourceIdE(Base64DecryptUtils.decrypt(new byte[]{}, 252));

            default:
                return ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 84));
        }
    }

    public static int getStyleValue(String key) {
        // An empty or null key resolves a separate fallback name.
        if (TextUtils.isEmpty(key)) {
            return ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 83));
        }

        int matchIndex = -1;
        // Indices here are not in hash order: the lowest hash gets 4, which has no branch below
        // and so lands in the default.
        switch (key.hashCode()) {
            case -336959851:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118)))
                    matchIndex = 4;
                break;
            case -336959850:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 86)))
                    matchIndex = 0;
                break;
            case -336959849:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 254)))
                    matchIndex = 1;
                break;
            case -336959848:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 168)))
                    matchIndex = 3;
                break;
            case -336959847:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 87)))
                    matchIndex = 2;
                break;
        }

        // Index 0 has its own resource and 1 and 2 share one. Index 3 passes the same decrypt
        // arguments as the default branch, which also serves index 4 and unmatched keys.
        switch (matchIndex) {
            case 0:
                return ResourceUtils2.findResourceIdE(Base64DecryptUtils.decrypt(new byte[]{}, 76));
            case 1:
            case 2:
                return ResourceUtils2.findResourceIdE(Base64DecryptUtils.decrypt(new byte[]{}, 2));
            case 3:
                return ResourceUtils2.findResourceIdE(Base64DecryptUtils.decrypt(new byte[]{}, 98));

            default:
                return ResourceUtils2.findResourceIdE(Base64DecryptUtils.decrypt(new byte[]{}, 98));
        }
    }

    public static int getSpacingValue(String key) {
        // An empty or null key resolves its own fallback name, separate from the lookup after the
        // switch.
        if (TextUtils.isEmpty(key)) {
            return ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 73));
        }

        int matchIndex = -1;
        // Only four hash cases, two from each run used elsewhere in this class, giving indices 0
        // to 3.
        switch (key.hashCode()) {
            case -791633791:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 210)))
                    matchIndex = 0;
                break;
            case -791633790:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 99)))
                    matchIndex = 1;
                break;
            case 1733928083:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 193)))
                    matchIndex = 2;
                break;
            case 1733928084:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 186)))
                    matchIndex = 3;
                break;
        }

        // Only indices 0 and 1 have a branch. Indices 2, 3 and unmatched keys leave the switch and
        // reach the lookup after it.
        switch (matchIndex) {
            case 0:
            case 1:
                return ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 164));
        }

        // Fallback for indices 2 and 3 and for unmatched keys; the empty-key case never gets here
        // because it returned earlier.
        return ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 18));
    }

    public static boolean isUnrecognizedKey(String key) {
        // Null or empty returns false before hashing, matching the answer for recognized keys.
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        int matchIndex = -1;
        // Sixteen hash cases, each confirmed by equals, give indices 0 to 15 in case order.
        switch (key.hashCode()) {
            case -791633793:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 95)))
                    matchIndex = 0;
                break;
            case -791633792:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 77)))
                    matchIndex = 1;
                break;
            case -791633791:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 108)))
                    matchIndex = 2;
                break;
            case -791633790:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 34)))
                    matchIndex = 3;
                break;
            case -791633789:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 108)))
                    matchIndex = 4;
                break;
            case -791633788:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 85)))
                    matchIndex = 5;
                break;
            case -791633787:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 75)))
                    matchIndex = 6;
                break;
            case -791633786:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 110)))
                    matchIndex = 7;
                break;
            case 1733928081:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 7)))
                    matchIndex = 8;
                break;
            case 1733928082:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 142)))
                    matchIndex = 9;
                break;
            case 1733928083:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 141)))
                    matchIndex = 10;
                break;
            case 1733928084:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 207)))
                    matchIndex = 11;
                break;
            case 1733928085:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 152)))
                    matchIndex = 12;
                break;
            case 1733928086:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 156)))
                    matchIndex = 13;
                break;
            case 1733928087:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 59)))
                    matchIndex = 14;
                break;
            case 1733928088:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 243)))
                    matchIndex = 15;
                break;
        }

        // All sixteen indices return false, so the result is true only for a non-empty key that
        // matches none of the sixteen strings.
        switch (matchIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return false;
        }

        return true;
    }

    public static int lookupIntValue(String key) {
        // An empty or null key resolves its own fallback name through
        // ResourceUtils2.findResourceIdE.
        if (TextUtils.isEmpty(key)) {
            return ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 155));
        }

        int matchIndex = -1;
        // Indices are assigned out of hash order, so trace a key by its index rather than by the
        // position of its case.
        switch (key.hashCode()) {
            case -791633793:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 226)))
                    matchIndex = 1;
                break;
            case -791633792:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 134)))
                    matchIndex = 2;
                break;
            case -791633791:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 78)))
                    matchIndex = 5;
                break;
            case -791633790:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 133)))
                    matchIndex = 6;
                break;
            case -791633789:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 51)))
                    matchIndex = 11;
                break;
            case -791633788:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 135)))
                    matchIndex = 12;
                break;
            case -791633787:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 87)))
                    matchIndex = 13;
                break;
            case -791633786:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 132)))
                    matchIndex = 14;
                break;
            case 1733928081:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 104)))
                    matchIndex = 15;
                break;
            case 1733928082:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 199)))
                    matchIndex = 0;
                break;
            case 1733928083:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 154)))
                    matchIndex = 3;
                break;
            case 1733928084:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 171)))
                    matchIndex = 4;
                break;
            case 1733928085:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 13)))
                    matchIndex = 7;
                break;
            case 1733928086:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 178)))
                    matchIndex = 8;
                break;
            case 1733928087:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 3)))
                    matchIndex = 9;
                break;
            case 1733928088:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 5)))
                    matchIndex = 10;
                break;
        }

        // Indices 0, 1 and 2 each have their own resource, and 3 to 14 share one. Index 15 has no
        // branch, so it joins unmatched keys at the default.
        switch (matchIndex) {
            case 0:
                return ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 227));
            case 1:
                return ResourceUtils2.findResourceIdE(Base64DecryptUtils.decrypt(new byte[]{}, 96));
            case 2:
                return ResourceUtils2.findResourceIdE(Base64DecryptUtils.decrypt(new byte[]{}, 16));
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return ResourceUtils2.findResourceIdE(HexDecryptUtils.decrypt(new byte[]{}, 57));
            default:
                return ResourceUtils2.findResourceIdE(Base64DecryptUtils.decrypt(new byte[]{}, 112));
        }
    }

    public static int getScreenHeightForKey(Context context, String key) {
        // With no empty check, a null key throws NullPointerException at hashCode. An empty or
        // unmatched key leaves the index at -1 and takes the default.
        int matchIndex = -1;
        switch (key.hashCode()) {
            case 1733928085:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 18)))
                    matchIndex = 0;
                break;
            case 1733928086:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 6)))
                    matchIndex = 1;
                break;
            case 1733928087:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 60)))
                    matchIndex = 2;
                break;
            case 1733928088:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 152)))
                    matchIndex = 3;
                break;
            case -791633789:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 25)))
                    matchIndex = 4;
                break;
            case -791633788:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 30)))
                    matchIndex = 5;
                break;
            case -791633787:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 18)))
                    matchIndex = 6;
                break;
            case -791633786:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 210)))
                    matchIndex = 7;
                break;
        }
        // Keys from the first hash run, indices 0 to 3, get DeviceInfo.getMaxScreenSize. Keys from
        // the second run, indices 4 to 7, get getMinScreenSize.
        switch (matchIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                return DeviceInfo.getMaxScreenSize(context);

            case 4:
            case 5:
            case 6:
            case 7:
                return DeviceInfo.getMinScreenSize(context);


            // Unmatched keys make the same call as indices 4 to 7, so only the first four keys
            // yield the larger dimension.
            default:
                return DeviceInfo.getMinScreenSize(context);

        }
    }

    public static int getDoubledSizeForKey(Context context, String key) {
        // An empty or null key yields 0 pixels without touching the context.
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        int dimenInDp = 0;
        int matchIndex = -1;
        // Same two runs of four hash values as getDoubledDimension, with each key confirmed by its
        // own equals check.
        switch (key.hashCode()) {
            case -791633789:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 49)))
                    matchIndex = 0;
                break;
            case -791633788:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 233)))
                    matchIndex = 1;
                break;
            case -791633787:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 157)))
                    matchIndex = 2;
                break;
            case -791633786:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 128)))
                    matchIndex = 3;
                break;
            case 1733928085:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 110)))
                    matchIndex = 4;
                break;
            case 1733928086:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 94)))
                    matchIndex = 5;
                break;
            case 1733928087:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 140)))
                    matchIndex = 6;
                break;
            case 1733928088:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 202)))
                    matchIndex = 7;
                break;
        }
        // Index pairs map to 295, 190, 60 and 12 dp, shrinking as the index rises. Unmatched keys
        // return 0 and skip dpToPx.
        switch (matchIndex) {
            case 0:
            case 1:
                dimenInDp = 295;
                break;
            case 2:
            case 3:
                dimenInDp = 190;
                break;
            case 4:
            case 5:
                dimenInDp = 60;
                break;
            case 6:
            case 7:
                dimenInDp = 12;
                break;
            default:
                return 0;
        }
        // Converted once and then doubled, so the result is even. Example: if dpToPx turns 12 dp
        // into 36 px, the method returns 72.
        int spacing = BitmapUtils.dpToPx(context, dimenInDp);
        return 2 * spacing;
    }

    public static int getScreenWidthForKey(Context context, String key) {
        // As in getScreenHeightForKey, there is no empty check, so a null key throws
        // NullPointerException at hashCode.
        int matchIndex = -1;
        switch (key.hashCode()) {
            case 1733928085:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 103)))
                    matchIndex = 0;
                break;
            case 1733928086:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 83)))
                    matchIndex = 1;
                break;
            case 1733928087:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 183)))
                    matchIndex = 2;
                break;
            case 1733928088:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 67)))
                    matchIndex = 3;
                break;
            case -791633789:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 167)))
                    matchIndex = 4;
                break;
            case -791633788:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118)))
                    matchIndex = 5;
                break;
            case -791633787:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 28)))
                    matchIndex = 6;
                break;
            case -791633786:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 138)))
                    matchIndex = 7;
                break;
        }
        // The reverse of getScreenHeightForKey's grouping. Indices 0 to 3 get the smaller screen
        // dimension, while indices 4 to 7 and unmatched keys get the larger one.
        switch (matchIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                return DeviceInfo.getMinScreenSize(context);

            case 4:
            case 5:
            case 6:
            case 7:
                return DeviceInfo.getMaxScreenSize(context);

            default:
                // Unmatched keys make the same call as indices 4 to 7, so only the first four keys
                // yield the smaller dimension.
                return DeviceInfo.getMaxScreenSize(context);
        }

    }
}
