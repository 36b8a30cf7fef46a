/*
 * Builds the request task used to fetch ads, choosing between two encoded endpoint strings
 * depending on whether the app runs in debug mode.
 */
package ads.request;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.util.AppContext;

/**
 * 接口url生成工厂
 */
public class ApiUrlFactory {


    public static AdRequestTask createRequest() {
        if (AppContext.isDebug()) {
            return new AdRequestTask(Base64DecryptUtils.decrypt(new byte[]{}, 249));
        } else {
            return new AdRequestTask(Base64DecryptUtils.decrypt(new byte[]{}, 126));
        }
    }
}
