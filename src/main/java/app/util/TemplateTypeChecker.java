/*
 * Classifies ad info by template type. isTemplateTypeKnown matches the raw template-type string
 * against eight decoded strings. isCdTemplate maps the info to an InterstitialTemplateType and
 * accepts four enum constants. Both return false for null input.
 */
package app.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class TemplateTypeChecker {

	public static boolean isTemplateTypeKnown(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        String templateType = baseAdInfo.getTemplateType();
        if (TextUtils.isEmpty(templateType)) {
            return false;
        }
        // The hash only picks a candidate case, and equals confirms it. A different string whose
        // hash collides with a case still returns false.
        switch (templateType.hashCode()) {
            case -791633789:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 101));
            case -791633788:
                return templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 199));
            case -791633787:
                return templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 139));
            case -791633786:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 34));
            case 1733928085:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 220));
            case 1733928086:
                return templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 228));
            case 1733928087:
                return templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 27));
            case 1733928088:
                return templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 255));
            default:
                // Any hash outside the eight cases returns false without comparing strings.
                return false;
        }
    }

	public static boolean isCdTemplate(BaseAdInfo baseAdInfo) {
	    if (baseAdInfo == null) {
	        return false;
	    }
	    InterstitialTemplateType type = InterstitialTemplateType.typeOf(baseAdInfo);
	    // This check is required because switching on a null enum value throws
	    // NullPointerException.
	    if (type == null) {
	        return false;
	    }
	    switch (type) {
	        case TEMPLATE_DEFAULT_CD_HORIZONTAL:
	        case TEMPLATE_DEFAULT_CD:
	        case TEMPLATE_CD_HORIZONTAL:
	        case TEMPLATE_CD:
	            // The four listed constants share this one return. Every other constant falls
	            // through to false.
	            return true;
	        default:
	            return false;
	    }
	}
}
