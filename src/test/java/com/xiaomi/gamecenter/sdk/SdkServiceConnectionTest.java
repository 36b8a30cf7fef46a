package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkServiceConnectionTest {
    private static final ComponentName NAME = new ComponentName("service.pkg", "service.Cls");

    private SDKConnection bind(IBinder binder) throws Exception {
        SDKConnection connection = new SDKConnection(RuntimeEnvironment.getApplication(), new MiAppInfo());
        new SdkServiceConnection(connection).onServiceConnected(NAME, binder);
        assertTrue(SDKConnection.getConnectLatch(connection).await(5, TimeUnit.SECONDS));
        return connection;
    }

    @Test
    public void acceptedBindingRegistersAndKeepsTheService() throws Exception {
        FakeGameCenterService service = new FakeGameCenterService();
        SDKConnection connection = bind(service);
        assertSame(service, connection.service);
        assertSame(SDKConnection.getCallback(connection), service.registeredCallback);

        new SdkServiceConnection(connection).onServiceDisconnected(NAME);
        assertNull(connection.service);
    }

    @Test
    public void deniedFailedAndErrorAnswersDropTheService() throws Exception {
        FakeGameCenterService service = new FakeGameCenterService();
        service.connectCode = 2;
        SDKConnection denied = bind(service);
        assertTrue(denied.denied);
        assertFalse(denied.failed);
        assertNull(denied.service);

        service.connectCode = 1;
        SDKConnection failed = bind(service);
        assertTrue(failed.failed);
        assertFalse(failed.denied);

        service.lastError = new ErrorInfo();
        SDKConnection error = bind(service);
        assertSame(service.lastError, error.error);
        assertFalse(error.failed);
        assertNull(service.registeredCallback);
    }

    @Test
    public void refusedBindingLeavesTheServiceMissing() throws Exception {
        SDKConnection connection = bind(new Binder());
        assertNull(connection.service);
        assertFalse(connection.denied || connection.failed);
    }

    @Test
    public void disconnectTaskDropsTheSharedConnection() {
        MiCommplatform.sApplication = RuntimeEnvironment.getApplication();
        SDKConnection.setService(SDKConnection.getInstance(), new FakeGameCenterService());
        assertTrue(SDKConnection.ensureConnected() == 0);
        new ServiceDisconnectTask(MiCommplatform.getInstance()).run();
        assertTrue(SDKConnection.ensureConnected() != 0);
    }
}
