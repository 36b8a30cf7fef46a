/*
 * Singleton over MmkvStore that reads and writes a token, an id and a count as strings under fixed
 * keys. The Context passed to getInstance is not used. Reads return an empty string when nothing
 * has been stored yet.
 */
package app.common;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.MmkvStore;

public class PrefStore  {
    public static PrefStore instance;

    public static PrefStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefStore();
        }
        return instance;
    }


    public String getStoredToken() {
        return MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 241), "");
    }
    public String getStoredId() {
        return MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 88), "");
    }

    /**
     * The count is stored as text, so whoever reads it back must parse it.
     */
    public void setStoredCount(int i) {
        MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 233), String.valueOf(i));
    }

    /**
     * String.valueOf turns a null token into the text "null" rather than removing the stored
     * entry; setStoredId behaves the same.
     */
    public void setStoredToken(String token) {
        MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 159), String.valueOf(token));
    }


    public void setStoredId(String user_id) {
        MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 170), String.valueOf(user_id));
    }

}
