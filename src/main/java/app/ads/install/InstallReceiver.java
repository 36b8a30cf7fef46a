/*
 * Handles a broadcast whose data URI carries a package name. It takes the pending ad for that
 * package from PopupManager and enqueues it with the current time, but only when the download
 * started no more than DOWNLOAD_START_WINDOW before.
 */
package app.ads.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.Logger2;
import app.util.TimeUtils;

/**
 * 收到带包名的广播后, 把对应的下载广告交给 PopupManager
 */
public class InstallReceiver extends BroadcastReceiver {

    /**
     * 从下载开始到收到广播的最大间隔, 超过则不处理
     */
    public static final long DOWNLOAD_START_WINDOW = TimeUtils.ONE_HOUR;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // For a URI such as package:com.example.app, the scheme-specific part is the package name;
        // an empty one ends processing.
        String packageName = data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        Logger2.logInfoText(HexDecryptUtils.decrypt(new byte[]{}, 142), packageName);


        // The lookup by package name comes before the time check, so an ad outside the window is
        // not enqueued here.
        BaseAdInfo baseAdInfo = PopupManager.obtainInstance().removePendingInfo(packageName);

        if (baseAdInfo == null) {
            return;
        }
        long time = System.currentTimeMillis();
        // The comparison is strictly greater, so a gap of exactly one hour still passes: a
        // download started 30 minutes ago is enqueued, while one started 61 minutes ago is
        // dropped.
        if (time - baseAdInfo.getDownloadStartTime() > DOWNLOAD_START_WINDOW) {
            // 超出时间窗口
            return;
        }
        // Passes the time the broadcast arrived rather than the download start time.
        PopupManager.obtainInstance().enqueue(baseAdInfo, time);
    }

}
