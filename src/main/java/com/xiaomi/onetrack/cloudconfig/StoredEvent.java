/*
 * Plain holder for one stored row: key, tag, extra JSON, creation time and expiry time.
 * RecordQueryTask fills it field by field. toString joins the fields with fixed label strings for
 * logging.
 */
package com.xiaomi.onetrack.cloudconfig;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class StoredEvent {
    public long createTime;
    public long expireTime;
    public JSONObject extra;
    public String eventKey;
    public String tag;

    @Override
    public String toString() {
        // Key, tag and extra are each followed by a quote character. A null field prints as the
        // text null because StringBuilder.append is used.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 8));
        stringBuilder.append(this.eventKey);
        stringBuilder.append('\'');
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 236));
        stringBuilder.append(this.createTime);
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 227));
        stringBuilder.append(this.expireTime);
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 144));
        stringBuilder.append(this.tag);
        stringBuilder.append('\'');
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 163));
        stringBuilder.append(this.extra);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
