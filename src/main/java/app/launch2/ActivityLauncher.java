package app.launch2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;
import app.util.singleton.Singleton;

public class ActivityLauncher extends Singleton {

    public static final String WEB_ACTIVITY = "com.drabezo.WebViewActivity2";

    public static ActivityLauncher getInstance() {
        return (ActivityLauncher) getInstance(ActivityLauncher.class);
    }

    public void launch(Context context, String str){
        launchInWebView(context,str,null);
    }

    public void openActivity(Context context, String url, String packageName , String siteId) {
        if (context instanceof Activity) {
            Intent intent = new Intent().setClassName(context, WEB_ACTIVITY);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 175), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 12), packageName);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 27), siteId);
            context.startActivity(intent);
        } else {
            String val = Base64DecryptUtils.decrypt(new byte[]{}, 98) + url;
            DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 166), val);
        }
    }

    public void launchInWebView(Context context, String url, String path) {
        UiHandler.post2(
                new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent().setClassName(context, WEB_ACTIVITY);
                        LaunchParams params = new LaunchParams();
                        params.url = url;
                        params.path = path;

                        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 161), params);
                        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 175), url);
                        context.startActivity(intent);
                    }
                });
    }

}
