package ad.sdk.manager.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.net.util.NetworkUtils;

/**
 * 下载一个 url 到 TaskScheduler 给的目录, 进度/结果以 TaskRecord 经 EventBus 发出
 */
public class DownloadWorker extends Worker {

    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = -1;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // 键与 TaskScheduler.enqueueWork 写入的一致
        String url = getInputData().getString(HexDecryptUtils.decrypt(new byte[]{}, 169));
        String dir = getInputData().getString(Base64DecryptUtils.decrypt(new byte[]{}, 152));
        long id = getInputData().getLong(HexDecryptUtils.decrypt(new byte[]{}, 217), 0);
        int retries = getInputData().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 246), 1);
        boolean wifiOnly = getInputData().getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 28), false);
        if (wifiOnly && !NetworkUtils.isWifi(getApplicationContext())) {
            return Result.retry();
        }
        try {
            File file = download(id, url, dir);
            EventBus.getDefault().post(new TaskRecord(id, STATE_DONE, file.getPath()));
            return Result.success();
        } catch (Exception e) {
            EventBus.getDefault().post(new TaskRecord(id, STATE_FAILED, -1, String.valueOf(e)));
            return getRunAttemptCount() + 1 < retries ? Result.retry() : Result.failure();
        }
    }

    private File download(long id, String url, String dir) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("http " + code);
            }
            long total = connection.getContentLength();
            String name = url.substring(url.lastIndexOf('/') + 1);
            File file = new File(dir, name.isEmpty() ? String.valueOf(id) : name);
            if (file.isDirectory()) {
                file = new File(file, String.valueOf(id));
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long loaded = 0;
                int lastProgress = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    loaded += n;
                    int progress = total > 0 ? (int) (loaded * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        EventBus.getDefault().post(new TaskRecord(id, STATE_RUNNING, 0, progress));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }
}
