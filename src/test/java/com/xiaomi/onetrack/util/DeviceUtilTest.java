package com.xiaomi.onetrack.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;

import com.xiaomi.ad.common.device.DeviceInfoProvider;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;
import com.xiaomi.onetrack.util.oaid.aidl.IIdentifierService;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidHelper;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceUtilTest {

    @Test
    public void deviceIdsAreStableAndEmptyWithoutTheVendorApis() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, new Configuration.Builder().build());
        String first = DeviceUtil.getHashedImei(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(first, DeviceUtil.getHashedImei(app));
        assertEquals("", first);
        assertEquals(Build.MODEL, DeviceUtil.getModelOrDefault());
        // the system property reader is found by hidden names: no value, so the default answers
        assertNull(DeviceUtil.getSystemProperty("ro.product.model"));
        assertEquals("d", DeviceUtil.getSystemProperty("ro.product.model", "d"));
        assertFalse(DeviceInfoProvider.hasRequiredIds());
        assertNull(new DeviceInfoProvider().getDeviceId(app));
    }

    @Test
    public void oaidIsNotReadOnTheMainThreadAndComesFromTheBoundIdService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("", OaidManager.getInstance().getOaid(app));
        Logger2.setDebugMode(true);
        try {
            OaidManager.getInstance().getOaid(app);
            fail();
        } catch (IllegalStateException expected) {
        } finally {
            Logger2.setDebugMode(false);
        }

        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("oaid-1");
                return true;
            }
        };
        ComponentName component = new ComponentName("ids", "ids.IdService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(IDeviceIdService.class.getName()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(IDeviceIdService.class.getName()).setComponent(component), component, service);
        FutureTask<String> oaid = new FutureTask<>(() -> new PrimaryOaidHelper().getOaid(app));
        new Thread(oaid).start();
        while (!oaid.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("oaid-1", oaid.get());
    }

    @Test
    public void deviceIdServiceProxyAsksTheServiceWhetherItIsSupported() {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == FIRST_CALL_TRANSACTION) {
                    reply.writeString("oaid-1");
                } else {
                    reply.writeInt(code == FIRST_CALL_TRANSACTION + 1 ? 1 : 0);
                }
                return true;
            }
        };
        IDeviceIdService proxy = new IDeviceIdService.DeviceIdServiceProxy(service);
        assertEquals("oaid-1", proxy.getOaid());
        assertTrue(proxy.isSupported());
    }

    @Test
    public void identifierServiceProxySendsThePackageNameAndKeepsItsBinder() {
        IIdentifierService.IdentifierServiceStub service = new IIdentifierService.IdentifierServiceStub() {
            @Override
            public String getOaid() {
                return "oaid";
            }

            @Override
            public String getVaid() {
                return "vaid";
            }

            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOaidForPackage(String name) {
                return "oaid-" + name;
            }

            @Override
            public String getVaidForPackage(String name) {
                return "vaid-" + name;
            }

            @Override
            public android.os.IBinder asBinder() {
                return this;
            }
        };
        IIdentifierService proxy = IIdentifierService.IdentifierServiceStub.asInterface(service);
        // the service reads the package name that the proxy writes after the interface token
        assertEquals("oaid-com.example", proxy.getOaidForPackage("com.example"));
        assertEquals("vaid-com.example", proxy.getVaidForPackage("com.example"));
        // the proxy hands back the binder it talks to
        assertSame(service, proxy.asBinder());
    }
}
