/*
 * Runs the connection handshake with a newly bound game-center service on a background thread. It
 * records the service version code, then asks the service to connect using the app and client info
 * held by the shared SDKConnection. Result 0 registers the callback and stores the service. Other
 * results are reported as denied, failed or a specific error. The finally block always releases
 * the connection latch so waiting threads resume, and it passes any non-zero outcome to the
 * failed-connection handler.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ConnectServiceTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final IGameCenterSDK sdk;
    public final SdkServiceConnection parent;

    public ConnectServiceTask(SdkServiceConnection parent, IGameCenterSDK sdk) {
        this.parent = parent;
        this.sdk = sdk;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts at -1 so the finally block treats the attempt as failed if anything throws before
        // ConnServiceNew returns.
        int code = -1;
        try {
            MiAppInfo.sServiceVerCode = SDKConnection.getServiceVersionCode(SDKConnection.getContext(parent.connection),
                    AppInfoHelper.gamePackageName);
            code = sdk.ConnServiceNew(SDKConnection.getAppInfo(parent.connection),
                    SDKConnection.getClientInfo(parent.connection));
            // On success the callback is registered before the service is stored, so the stored
            // service already has its callback attached.
            if (code == 0) {
                sdk.registCallback(SDKConnection.getCallback(parent.connection),
                        SDKConnection.getClientInfo(parent.connection));
                SDKConnection.setService(parent.connection, this.sdk);
            } else if (code == 2) {
                ErrorInfo errorInfo = sdk.getLastConnectError(
                        SDKConnection.getAppInfo(parent.connection).getAppId());
                if (errorInfo == null) {
                    parent.connection.onConnectDenied();
                } else {
                    parent.connection.onConnectError(errorInfo);
                }
            } else {
                ErrorInfo errorInfo = sdk.getLastConnectError(
                        SDKConnection.getAppInfo(parent.connection).getAppId());
                if (errorInfo == null) {
                    parent.connection.onConnectFailed();
                } else {
                    parent.connection.onConnectError(errorInfo);
                }
            }
            Log.i(Base64DecryptUtils.decrypt(new byte[0], 149),
                    Base64DecryptUtils.decrypt(new byte[0], 180) + code);
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[0], 197), Logger.getStackTraceString(e));
        } finally {
            // The latch is counted down on success, failure and exception alike, so a caller
            // blocked on it is never left waiting by this task; the null check covers a connection
            // without a latch.
            if (SDKConnection.getConnectLatch(parent.connection) != null) {
                SDKConnection.getConnectLatch(parent.connection).countDown();
            }
            if (code != 0) {
                SDKConnection.handleFailedConnection(parent.connection);
            }
        }
    }
}
