/*
 * A string pair whose constructor rejects null for either element.
 */
package app.http.client2;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class StringPair extends Pair<String, String> {
    public StringPair(String first, String second) {
        // The super call must come first, so the null checks run after the fields are assigned,
        // and a null still makes the constructor throw.
        super(first, second);
        if (first == null) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 85));
        }
        if (second == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 58));
        }
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
