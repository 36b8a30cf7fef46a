/*
 * Stores and reads values in MmkvStore under string keys chosen by small integer type codes.
 * Integers are stored as they are. Byte arrays are passed through az.iI1i1I1i into a string on
 * write, and the stored string goes through az.iIii11II on read. Each method builds its own key at
 * call time, from Base64DecryptUtils or HexDecryptUtils with a per-case number, so a code's write
 * key and read key are separate expressions. Codes outside a method's switch write nothing and
 * read a default. init does nothing, so no call order is required.
 */
package app.prefs.store;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.asset.loader.MmkvStore;

public final class PrefsHelper {

    public static void init(Context context) {

    }

    /**
     * Only codes 12 and 23 reach the store; any other code returns without writing.
     */
    public static void putInt(int type, int value) {
        String key;
        switch (type) {
            case 12:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 120);
                break;
            case 23:
                key = HexDecryptUtils.decrypt(new byte[]{}, 119);
                break;
            default:
                return;
        }
        MmkvStore.putInt(key, value);
    }

    /**
     * Returns 0 in three cases: a code other than 12 or 23, a key with no stored value (the
     * default passed to getInt), or an exception while building the key or reading, which is
     * printed and swallowed.
     */
    public static int readInt(int type) {

        String key;
        try {

            switch (type) {
                case 12:
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 151);
                    break;
                case 23:
                    key = HexDecryptUtils.decrypt(new byte[]{}, 65);
                    break;
                default:
                    return 0;
            }
            return MmkvStore.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Handles codes 19, 20, 21, 22, 24 and 25. A missing key hands "" to az.iIii11II. Any other
     * code returns a zero-length array.
     */
    public static byte[] getBytes2(int type) {
        String key;
        switch (type) {
            case 19:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 52);
                break;
            case 20:
                key = HexDecryptUtils.decrypt(new byte[]{}, 167);
                break;
            case 21:
                key = HexDecryptUtils.decrypt(new byte[]{}, 216);
                break;
            case 22:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 184);
                break;
            case 24:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 173);
                break;
            case 25:
                key = HexDecryptUtils.decrypt(new byte[]{}, 46);
                break;
            default:
                return "".getBytes();
        }
        return az.iIii11II(MmkvStore.getString(key, ""));
    }

    /**
     * Write counterpart of getBytes2 for the same six codes, with unknown codes dropped silently;
     * unlike readInt, exceptions here reach the caller.
     */
    public static void putBytes(int type, byte[] bytes) {

        String key;
        switch (type) {
            case 19:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 99);
                break;
            case 20:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 44);
                break;
            case 21:
                key = HexDecryptUtils.decrypt(new byte[]{}, 229);
                break;
            case 22:
                key = HexDecryptUtils.decrypt(new byte[]{}, 44);
                break;
            case 24:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 209);
                break;
            case 25:
                key = HexDecryptUtils.decrypt(new byte[]{}, 83);
                break;
            default:
                return;
        }

        // The store holds strings, so the bytes are converted by az.iI1i1I1i before saving.
        MmkvStore.putString(key, az.iI1i1I1i(bytes));

    }



}
