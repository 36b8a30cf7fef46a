package app.download.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void write(String path, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void storedFileIsFoundByItsUrl() throws Exception {
        CacheManager.init(RuntimeEnvironment.getApplication());
        CacheManager cache = CacheManager.getInstance();
        String url = "http://127.0.0.1/ad/image.png";
        assertNull(cache.getOrFetchPath(url, false));

        String target = cache.diskCache.readEntry(url);
        write(target, 16);
        assertTrue(cache.diskCache.release(url, true));

        String path = cache.getOrFetchPath(url, false);
        assertNotNull(path);
        assertEquals(16, new File(path).length());
    }

    @Test
    public void abortedEntriesAreDroppedAndOldestEntriesEvictedPastTheLimit() throws Exception {
        DiskCache disk = DiskCache.create(folder.getRoot().getPath(), 25);
        write(disk.readEntry("dropped"), 4);
        disk.release("dropped", false);
        assertNull(disk.readText("dropped"));

        for (String key : new String[]{"a", "b", "c"}) {
            write(disk.readEntry(key), 10);
            disk.release(key, true);
            new File(disk.readText(key)).setLastModified(System.currentTimeMillis() - (key.charAt(0) == 'a' ? 60000 : 0));
            disk.diskLruCache.flush();
        }
        assertNull(disk.readText("a"));
        assertNotNull(disk.readText("b"));
        assertNotNull(disk.readText("c"));
    }

    @Test
    public void downloadFailureReportsToListeners() {
        final List<String> failed = new ArrayList<>();
        DownloadDispatcher failing = new DownloadDispatcher() {
            @Override
            public void start(String key, String url, boolean needUpdate, boolean force) {
                notifyFailed(key, -1);
            }
        };
        DownloadManager2 manager = new DownloadManager2(DiskCache.create(folder.getRoot().getPath(), 1024), failing);
        manager.addListener(new DownloadManager2.ResourceListener() {
            @Override
            public void onStarted(String key) {
            }

            @Override
            public void onCompleted(String key) {
                failed.add(key);
            }
        });
        manager.enqueue("http://127.0.0.1/a.mp4", false);
        assertEquals(1, failed.size());
        assertFalse(manager.pendingKeys.contains("http://127.0.0.1/a.mp4"));
    }

    // Downloads end on worker threads while the caller goes on enqueueing: every key is let go again
    @Test
    public void downloadsEndingOnWorkerThreadsLetEveryKeyGo() throws Exception {
        final ExecutorService workers = Executors.newFixedThreadPool(4);
        DownloadDispatcher failing = new DownloadDispatcher() {
            @Override
            public void start(final String key, String url, boolean needUpdate, boolean force) {
                workers.execute(() -> notifyFailed(key, -1));
            }
        };
        DownloadManager2 manager = new DownloadManager2(DiskCache.create(folder.getRoot().getPath(), 1024), failing);
        for (int i = 0; i < 20000; i++) {
            manager.enqueue("http://127.0.0.1/" + i + ".png", false);
        }
        workers.shutdown();
        assertTrue(workers.awaitTermination(30, TimeUnit.SECONDS));
        assertTrue(manager.pendingKeys.toString(), manager.pendingKeys.isEmpty());
    }
}
