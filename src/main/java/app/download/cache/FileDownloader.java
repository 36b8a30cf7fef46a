/*
 * Downloads URLs to local file paths on a pool of four threads and reports each result through
 * notifySuccess or notifyFailed. The pending set holds URLs being downloaded, so a URL already in
 * flight is neither queued again nor reported as failed. Each DownloadTask removes its URL from
 * pending when it ends, whether the copy succeeded, threw or the response failed.
 */
package app.download.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.http.client2.HttpConnector;
import app.http.client2.HttpResponse;
import app.util.Logger2;
import app.util.TimeUtils;
import io.streams.StreamUtils;
import app.net.util.NetworkUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader extends DownloadDispatcher {
    /**
     * Passed to HttpConnector.execute as its second argument for each request.
     */
    public static final int MAX_PENDING = 3 * TimeUtils.ONE_MINUTE;
    public ExecutorService executor;
    public Set<String> pending;
    public Context context;

    public FileDownloader(Context context) {
        this.executor = Executors.newFixedThreadPool(4);
        // Synchronized because start adds URLs from caller threads while tasks remove them on pool
        // threads.
        this.pending = Collections.synchronizedSet(new HashSet());
        // The application context is kept so the long-lived downloader does not hold the caller's
        // own context.
        this.context = context.getApplicationContext();
    }

    @Override
    public void start(String url, String path, boolean retry, boolean wifiOnly) {
        // For example, start("u", "p", false, false) with "u" not pending adds "u" and queues a
        // task; a second call for "u" while it runs fails the first test and also the second, so
        // it is ignored.
        if (!this.pending.contains(url) && (!wifiOnly || NetworkUtils.isWifi(this.context)) && !TextUtils.isEmpty(path)) {
            this.pending.add(url);
            this.executor.execute(new FileDownloader.DownloadTask(url, path, retry));
        } else if (!this.pending.contains(url)) {
            notifyFailed(url, -1);
        }
    }

    /**
     * Downloads one URL to one path; the retry flag is only passed on to notifySuccess.
     */
    public class DownloadTask implements Runnable {
        public String url;
        public String path;
        public boolean retry;

        public DownloadTask(String url, String path, boolean retry) {
            this.url = url;
            this.path = path;
            this.retry = retry;
        }

        @Override
        public void run() {
            HttpConnector connector = new HttpConnector();
            HttpResponse response = connector.execute(HttpRequest.a(this.url), FileDownloader.MAX_PENDING);
            if (response != null && response.isSuccess() && response.getStream() != null) {
                InputStream stream = response.getStream();
                if (stream != null) {
                    FileOutputStream output = null;

                    try {
                        // java.nio.file is available from API level 26, so older devices copy by
                        // hand.
                        if (Build.VERSION.SDK_INT >= 26) {
                            // REPLACE_EXISTING overwrites a file left at the path by an earlier
                            // download.
                            Files.copy(stream, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
                        } else {
                            byte[] buffer = new byte[8192];
                            output = new FileOutputStream(path);

                            int read = 0;
                            // Each read fills at most the first 1024 bytes of the buffer, and
                            // exactly the bytes read are written.
                            while ((read = stream.read(buffer, 0, 1024)) != -1) {
                                output.write(buffer, 0, read);
                            }
                        }
                    } catch (Exception e) {
                        Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 122) + e.getMessage() + Base64DecryptUtils.decrypt(new byte[]{}, 152) + this.url);
                        // The finally block still runs after this return, so the URL leaves
                        // pending before the task ends.
                        FileDownloader.this.notifyFailed(this.url, -1);
                        return;
                    } finally {
                        // Both streams are closed on every path out of the copy, including
                        // failures.
                        StreamUtils.closeQuietly(output);
                        StreamUtils.closeQuietly(stream);
                        if (FileDownloader.getPending(FileDownloader.this) != null && !FileDownloader.getPending(FileDownloader.this).isEmpty()) {
                            FileDownloader.getPending(FileDownloader.this).remove(this.url);
                        }

                    }
                }

                // Reached only when the copy did not throw; the URL has already been removed from
                // pending.
                FileDownloader.this.notifySuccess(this.url, this.retry);
            } else {
                // A null response and an unsuccessful or streamless response are logged
                // differently; the message text is included only when it is not empty.
                if (response == null) {
                    Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 124));
                } else {
                    String str1;
                    String str2;
                    if (TextUtils.isEmpty(response.getMessage())) {
                        str1 = Base64DecryptUtils.decrypt(new byte[]{}, 83) + response.getStatusCode() + Base64DecryptUtils.decrypt(new byte[]{}, 3) + this.url;
                        str2 = Base64DecryptUtils.decrypt(new byte[]{}, 244);
                    } else {
                        str1 = Base64DecryptUtils.decrypt(new byte[]{}, 101) + response.getStatusCode() + Base64DecryptUtils.decrypt(new byte[]{}, 252) + response.getMessage() + Base64DecryptUtils.decrypt(new byte[]{}, 242) + this.url;
                        str2 = Base64DecryptUtils.decrypt(new byte[]{}, 62);
                    }

                    Logger2.logErrorText(str2, str1);
                }

                // Removing the URL before notifying lets a listener call start again for the same
                // URL.
                FileDownloader.getPending(FileDownloader.this).remove(this.url);
                FileDownloader.this.notifyFailed(this.url, -1);
            }

        }
    }

    /**
     * Static accessor the inner task uses to reach the outer instance's pending set.
     */
    public static Set getPending(FileDownloader downloader) {
        return downloader.pending;
    }
}
