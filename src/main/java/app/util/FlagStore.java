/*
 * Keeps one boolean switch in a lazily created KeyValueStore. updateFlag writes one of two decoded
 * strings under a decoded key. checkFlag reads a key and compares the stored value with a decoded
 * string. Both paths share the static store field, so the first path to run picks the name passed
 * to the constructor.
 */
package app.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class FlagStore {

    public static KeyValueStore store;

    public static void updateFlag(boolean activated) {
        if (store == null) {
            store = new KeyValueStore(HexDecryptUtils.decrypt(new byte[]{}, 102));
        }
        String key = HexDecryptUtils.decrypt(new byte[]{}, 155);
        String value = activated ? HexDecryptUtils.decrypt(new byte[]{}, 139) : HexDecryptUtils.decrypt(new byte[]{}, 147);
        store.put(key, value);
    }

    /**
     * A true bypass returns true without creating or reading the store.
     */
    public static boolean isEnabled(boolean bypass) {
        if (bypass) {
            return true;
        }
        return checkFlag();
    }

    public static boolean checkFlag() {
        if (store == null) {
            store = new KeyValueStore(HexDecryptUtils.decrypt(new byte[]{}, 42));
        }
        String fromStore = store.get(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 119));
        // TextUtils.equals treats two nulls as equal, and null against non-null as unequal.
        return TextUtils.equals(fromStore, HexDecryptUtils.decrypt(new byte[]{}, 241));
    }
}
