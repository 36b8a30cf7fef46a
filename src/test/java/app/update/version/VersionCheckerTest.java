package app.update.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.asset.loader.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    // The store and key names are hidden (""): the code and the name share one slot, the name is written last,
    // and reading the code back from it fails
    @Test
    public void versionIsSavedAndCompared() {
        Application app = RuntimeEnvironment.getApplication();
        VersionChecker.versionCode = -1;
        assertTrue(VersionChecker.isVersionChanged(app));
        assertEquals(1, VersionChecker.getVersionCode(app));
        assertEquals("1.0", VersionChecker.versionName);

        VersionChecker.saveVersionInfo(app);
        assertEquals("1.0", PrefsStore.getString("", "", null));
        assertThrows(ClassCastException.class, () -> VersionChecker.isVersionChanged(app));
    }
}
