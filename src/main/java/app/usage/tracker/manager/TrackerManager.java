/*
 * Chooses between two startup sequences. init runs startTracking when isInitialized holds and
 * stopTracking otherwise. Both sequences first call EventReporter.restoreState and then run
 * different boot steps. Each sequence sits in one try block, so a step that throws skips the steps
 * after it and the error is printed, not rethrown. trackEvent passes events straight to
 * EventReporter.
 */
package app.usage.tracker.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.reyun.tracking.utils.az;

import app.usage.sdk.core.ads.AdProviderHolder;
import app.boot.ConfigLoader;
import app.boot.StartupManager;
import app.boot.TrackerLauncher;
import app.sync.net.EventReporter;

import java.util.HashMap;

public class TrackerManager {

    public static TrackerManager instance;
    public static TrackerManager getInstance() {
        if(instance == null){
            instance = new TrackerManager();
        }
        return instance;
    }

    /**
     * init calls this sequence when isInitialized is false. It starts ConfigLoader and registers a
     * StartupManager listener instead of going through TrackerLauncher.
     */
    public void stopTracking() {
        try {
            EventReporter.getInstance().restoreState();
            ConfigLoader.getInstance().start();
            StartupManager.getInstance().registerListener();
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void trackEvent(String eventId, HashMap<String, String> props){
        EventReporter.getInstance().trackEvent(eventId, props);
    }

    public void startTracking(){
        try {
            EventReporter.getInstance().restoreState();
            // TrackerLauncher.start checks the stored flag, so this path either loads ads or
            // initializes ConfigLoader.
            TrackerLauncher.getInstance().start();
            StartupManager.getInstance().registerCallback();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final boolean isInitialized(){

        // Both conditions must hold: the value from az.zHXENjJWtAI() must contain the decrypted
        // marker, and AdProviderHolder.instance must be set. The && skips the holder check when
        // the contains test fails.
        boolean result = az.zHXENjJWtAI()
                .contains(Base64DecryptUtils.decrypt(new byte[]{}, 138)) && AdProviderHolder.instance != null;

        return result;
    }

    public void init(){

        try {
            boolean initialized = isInitialized();
            if (initialized) {
                startTracking();
            }else{
                stopTracking();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
