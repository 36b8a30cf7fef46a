package app.download.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.miui.zeus.landingpage.sdk.DownloadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.launcher.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class DownloadRelayTest {

    // The progress action and its extras are hidden (""): the relay hears the broadcast but drops its empty action
    @Test
    public void relayRegistersItsReceiversAndDropsTheEmptyAction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager2.instance = null;
        List<String> heard = new ArrayList<>();
        DownloadListener listener = (DownloadListener) Proxy.newProxyInstance(DownloadListener.class.getClassLoader(),
                new Class<?>[]{DownloadListener.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
                    }
                    heard.add(method.getName());
                    return null;
                });
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.addListener(listener);

        Set<Object> receivers = new HashSet<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            receivers.add(wrapper.getBroadcastReceiver());
        }
        assertTrue(receivers.contains(manager.receiver));
        assertTrue(receivers.contains(ReceiverHolder.instance.receiver));
        assertTrue(manager.receiver.listeners.contains(listener));

        app.sendBroadcast(new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(AppContextHolder.workHandler.getLooper()).idle();
        assertTrue(heard.isEmpty());
        assertTrue(manager.statusMap.isEmpty());

        manager.removeListener(listener);
        assertEquals(0, manager.receiver.listeners.size());
        manager.receiver.onReceive(app, null);
    }
}
