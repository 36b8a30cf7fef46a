package app.ads.sdk.core.impl.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 检查广告的 deeplink 能否由目标应用打开
 */
public class TemplateBannerLoader {

    private final Context context;

    public TemplateBannerLoader(Context context) {
        this.context = context;
    }

    public boolean isPermitted(String validationInfo, String packageName, String deepLink) {
        if (context == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(deepLink)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        intent.setPackage(packageName);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
