/*
 * Plain holder for an ad type and a placement id. toString puts each value in single quotes after
 * a fixed label and ends with a closing brace.
 */
package app.common.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdRecord {
    public String placementId;
    public String adType;

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 26) + this.adType + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 65) + this.placementId + '\'' + '}';
    }
}
