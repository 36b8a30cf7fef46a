/*
 * Receives the Android bind callbacks for the SDK service on behalf of one SDKConnection. On
 * connect it notifies the connection of the change, except on one ROM type. It then wraps the
 * binder as IGameCenterSDK and hands the handshake to ConnectServiceTask on the background IO
 * executor, so the remote calls do not run on the callback thread. On disconnect it notifies the
 * connection and clears the stored service.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class SdkServiceConnection implements ServiceConnection {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SDKConnection connection;

    public SdkServiceConnection(SDKConnection sdkConnection) {
        this.connection = sdkConnection;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (PatchProxy.proxy(new Object[]{componentName, iBinder}, this,
                changeQuickRedirect, false, 289, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i(HexDecryptUtils.decrypt(new byte[0], 150),
                HexDecryptUtils.decrypt(new byte[0], 57));
        OSUtils.ROM rom = OSUtils.getRomType();
        if (!HexDecryptUtils.decrypt(new byte[0], 190).equalsIgnoreCase(rom.name())) {
            connection.onConnectionChanged();
        }
        final IGameCenterSDK sdk = IGameCenterSDK.Stub.asInterface(iBinder);
        // The service is stored only later, by the task, after ConnServiceNew returns 0, so it is
        // not yet usable when this method returns.
        AppExecutors.getInstance().backgroundIO().execute(new ConnectServiceTask(this, sdk));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        if (PatchProxy.proxy(new Object[]{componentName}, this,
                changeQuickRedirect, false, 288, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
            return;
        }
        connection.onConnectionChanged();
        // The stored service is set to null, so it stays null until a later connection's handshake
        // succeeds and stores a new one.
        SDKConnection.setService(connection, null);
        Logger.i(HexDecryptUtils.decrypt(new byte[0], 209),
                HexDecryptUtils.decrypt(new byte[0], 213));
    }
}
