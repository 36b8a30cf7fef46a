package app.asset.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.timing.SessionTimer;

@RunWith(RobolectricTestRunner.class)
public class StoresAndFilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    // The Application ran MmkvStore.init: the store opens and the session clock runs
    @Test
    public void storeKeepsValuesAfterStart() {
        assertTrue(SessionTimer.sharedInstance().startTime > 0);

        MmkvStore.putString("name", "v");
        MmkvStore.putLong("time", 5L);
        assertEquals("v", MmkvStore.getString("name", null));
        assertEquals(5L, MmkvStore.getLong("time", 0));
        MmkvStore.remove("name");
        assertFalse(MmkvStore.contains("name"));
        MmkvStore.clear();
        assertEquals(0L, MmkvStore.getLong("time", 0));
    }

    @Test
    public void codecAndJsonReaders() throws Exception {
        assertEquals("5Lit5paH", StringCodec.encode("中文"));
        assertEquals("中文", StringCodec.decode("5Lit5paH"));

        JSONObject json = new JSONObject("{\"n\":3,\"s\":\"x\"}");
        assertEquals(3, JsonUtils.getJsonInt(json, "n", -1));
        assertEquals(-1, JsonUtils.getJsonInt(json, "s", -1));
        assertEquals(-1, JsonUtils.getJsonInt(json, "missing", -1));
        assertEquals("x", JsonUtils.getJsonString(json, "s", ""));
        assertEquals("d", JsonUtils.getJsonString(json, "missing", "d"));
    }

    // The digest names are hidden: the digest falls back to the text itself, the other hash to ""
    @Test
    public void hashesWithoutTheirAlgorithm() {
        assertEquals("text", HashUtils.digestToHex("text"));
        assertEquals("", HashUtils.hashToHex("text"));
    }

    @Test
    public void cleanerWipesTheAppDirectoriesAndGivenPaths() throws Exception {
        File cached = new File(app.getCacheDir(), "a/b.tmp");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        File stored = new File(app.getFilesDir(), "c.dat");
        stored.createNewFile();
        File external = new File(app.getExternalCacheDir(), "d.dat");
        external.createNewFile();
        File extra = folder.newFolder("extra");
        new File(extra, "e.dat").createNewFile();

        CacheCleaner.clearAll(app, extra.getPath());
        assertFalse(cached.exists());
        assertFalse(stored.exists());
        assertFalse(extra.exists());
        // the "mounted" state it compares with is hidden: the external cache is left alone
        assertTrue(external.exists());
    }

    // A folder whose listing fails (no storage permission) is skipped, the clean-up goes on
    @Test
    public void cleanerSkipsAFolderItCannotList() throws Exception {
        File denied = new File(folder.newFolder("denied").getPath()) {
            @Override
            public File[] listFiles() {
                return null;
            }
        };
        CacheCleaner.deleteRecursive(denied);
        assertFalse(denied.exists());
    }

    // The path separator is hidden: no asset name is found and reading gives ""
    @Test
    public void assetReaderFindsNothingWithoutItsSeparator() {
        assertFalse(AssetUtils.assetExists("", app));
        assertEquals("", AssetUtils.readAssetAsString("config.json", app));
    }
}
