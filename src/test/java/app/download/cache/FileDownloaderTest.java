package app.download.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    // The request method's name is hidden (""): the connection refuses it before connecting, so every
    // download fails; each failure reaches the listeners and the URL can be asked for again
    @Test
    public void failedDownloadIsReportedAndCanBeRetried() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write(new byte[2]);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad/video.mp4";

        DownloadManager2 manager = new DownloadManager2(DiskCache.create(folder.getRoot().getPath(), 1 << 20),
                new FileDownloader(RuntimeEnvironment.getApplication()));
        LinkedBlockingQueue<String> failed = new LinkedBlockingQueue<>();
        manager.addListener(new DownloadManager2.ResourceListener() {
            @Override
            public void onStarted(String key) {
                failed.add("stored " + key);
            }

            @Override
            public void onCompleted(String key) {
                failed.add(key);
            }
        });
        for (int attempt = 0; attempt < 2; attempt++) {
            manager.enqueue(url, false);
            assertEquals(url, failed.poll(5, TimeUnit.SECONDS));
        }
        assertTrue(manager.pendingKeys.isEmpty());
        assertEquals(0, requests.get());
    }

    // A forced download waits for wifi; without it the start is refused, and the refusal reaches the listeners,
    // frees the URL for another try and releases the cache entry it opened
    @Test
    public void refusedForcedDownloadIsReportedAndReleased() throws Exception {
        String url = "http://127.0.0.1/ad/video.mp4";
        DownloadManager2 manager = new DownloadManager2(DiskCache.create(folder.getRoot().getPath(), 1 << 20),
                new FileDownloader(RuntimeEnvironment.getApplication()));
        LinkedBlockingQueue<String> failed = new LinkedBlockingQueue<>();
        manager.addListener(new DownloadManager2.ResourceListener() {
            @Override
            public void onStarted(String key) {
                failed.add("stored " + key);
            }

            @Override
            public void onCompleted(String key) {
                failed.add(key);
            }
        });
        manager.enqueueDownload(url, false, true);
        assertEquals(url, failed.poll(5, TimeUnit.SECONDS));
        assertTrue(manager.pendingKeys.isEmpty());
        assertNotNull(manager.diskCache.readEntry(url));
    }

    // Downloads end on the pool's threads while the caller goes on starting others: every URL is let go again
    @Test
    public void downloadsEndingOnPoolThreadsLetEveryUrlGo() throws Exception {
        FileDownloader downloader = new FileDownloader(RuntimeEnvironment.getApplication());
        DownloadManager2 manager = new DownloadManager2(DiskCache.create(folder.getRoot().getPath(), 1 << 20), downloader);
        for (int i = 0; i < 20000; i++) {
            manager.enqueue("http://127.0.0.1/ad/" + i + ".png", false);
        }
        downloader.executor.shutdown();
        assertTrue(downloader.executor.awaitTermination(60, TimeUnit.SECONDS));
        assertTrue(downloader.pending.toString(), downloader.pending.isEmpty());
    }
}
