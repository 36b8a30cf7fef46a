package app.download.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 应用安装广播: 安装完成的包不再记录下载状态
 */
public class ReceiverHolder {

    public static ReceiverHolder instance;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent == null ? null : intent.getData();
            if (data == null) {
                return;
            }
            String packageName = data.getSchemeSpecificPart();
            DownloadManager2.getInstance().statusMap.remove(packageName);
            DownloadManager2.cache.remove(packageName);
        }
    };
}
