package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.util.AppContext;
import app.util.ThreadPools;

/**
 * 图片加载: 本地路径或 http 地址, 后台解码, 内存缓存, 主线程回调
 */
public class ImageLoader {

    public interface LoadCallback {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onLoadFailed(String url, String reason);
    }

    private static final ImageLoader DEFAULT = new ImageLoader();

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ImageLoader getDefaultInstance() {
        return DEFAULT;
    }

    public void load2(Context context, String url, LoadCallback callback) {
        loadBitmap(context, url, callback);
    }

    public void loadBitmap(Context context, final String url, final LoadCallback callback) {
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            callback.onBitmapLoaded(url, cached);
            return;
        }
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String reason = null;
                try {
                    bitmap = decode(url);
                    if (bitmap == null) {
                        reason = "decode failed";
                    } else {
                        cache.put(url, bitmap);
                    }
                } catch (Exception e) {
                    reason = String.valueOf(e);
                }
                final Bitmap result = bitmap;
                final String failure = reason;
                AppContext.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onBitmapLoaded(url, result);
                        } else {
                            callback.onLoadFailed(url, failure);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String url) throws Exception {
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (!url.startsWith("http")) {
            return BitmapFactory.decodeFile(url);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        } finally {
            connection.disconnect();
        }
    }
}
