/*
 * Mutable message holding a content and a title, usable wherever a PlaceholderHolder is expected.
 */
package app.message;

import app.module.api.service.contract.message.callback.PlaceholderHolder;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class Message2 implements PlaceholderHolder {
    public String content;
    public String title;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Joins decrypt-helper output with the content and then the title, with the title in
        // single quotes; a null field prints as "null".
        return HexDecryptUtils.decrypt(new byte[]{}, 184) +
                content +
                "'" + Base64DecryptUtils.decrypt(new byte[]{}, 4) + title + "'}";
    }
}
