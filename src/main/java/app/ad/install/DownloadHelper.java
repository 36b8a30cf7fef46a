package app.ad.install;

import android.app.DownloadManager;
import android.content.Context;

import app.device.id2.DeviceInfo;
import io.streams.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一次广告应用下载：把下载地址的内容存为 APK，进度与结果交给 InstallCallback
 */
public class DownloadHelper implements Runnable {
    public final Context context;
    public final String url;
    public final String filePath;
    public final InstallCallback callback;
    public volatile boolean downloading;
    /** 上次下载的结果，取 DownloadManager 的状态值（8 成功，16 失败） */
    public volatile int lastStatus;

    public DownloadHelper(Context context, String url, String filePath, InstallCallback callback) {
        this.context = context;
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        downloading = true;
        callback.onDownloadStart(this);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLength();
            File tmp = new File(filePath + ".tmp");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // ticks go to onInstallProgress: onDownloadProgress is where InstallReceiver reports a failed download
                        callback.onInstallProgress(this, (int) (done * 100 / total));
                    }
                }
            }
            if (!tmp.renameTo(new File(filePath))) {
                throw new java.io.IOException("rename failed: " + filePath);
            }
            lastStatus = DownloadManager.STATUS_SUCCESSFUL;
            downloading = false;
            callback.onDownloadComplete(this, filePath);
        } catch (Exception e) {
            lastStatus = DownloadManager.STATUS_FAILED;
            downloading = false;
            callback.onErrorCode(lastStatus);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** 已下载的安装包还在时直接安装 */
    public void installIfExists() {
        if (StreamUtils.isApkFile(filePath)) {
            callback.onInstallStart();
            DeviceInfo.installApk(context, filePath);
        }
    }
}
