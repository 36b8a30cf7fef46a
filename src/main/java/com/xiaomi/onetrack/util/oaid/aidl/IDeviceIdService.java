/*
 * Client-side Binder proxy for a remote service that reports an identifier and whether the service
 * supports it. Callers wrap an IBinder in DeviceIdServiceProxy directly. Each call writes the
 * interface token and makes a blocking transact. Any failure becomes a null or false result.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Binder client for the device id service.
 */
public interface IDeviceIdService extends IInterface {

    final class DeviceIdServiceProxy implements IDeviceIdService {
        /**
         * These codes are FIRST_CALL_TRANSACTION and the one after it. They must match the order
         * the remote service assigns to these methods.
         */
        static final int TRANSACTION_getOaid = (IBinder.FIRST_CALL_TRANSACTION + 0x0000);
        static final int TRANSACTION_isSupported = (IBinder.FIRST_CALL_TRANSACTION + 0x0001);

        private IBinder mRemote;

        public DeviceIdServiceProxy(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public IBinder asBinder() {
            return mRemote;
        }

        @Override
        public String getOaid() {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 190));
                mRemote.transact(TRANSACTION_getOaid, data, reply, 0);
                // readException rethrows an error the service reported. That error lands in the
                // catch below, and the method returns null.
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                // Both parcels are recycled on the failure path as well as after success.
                data.recycle();
                reply.recycle();
                e.printStackTrace();
                return result;
            }
            data.recycle();
            reply.recycle();
            return result;
        }
        // End of method getOaid

        @Override
        public boolean isSupported() {
            boolean result = false;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 127));
                mRemote.transact(TRANSACTION_isSupported, data, reply, 0);
                reply.readException();
                // The service sends the boolean as an int, and any non-zero value means supported.
                result = (0 != reply.readInt());
            } catch (Throwable e) {
                data.recycle();
                reply.recycle();
                return result;
            }
            data.recycle();
            reply.recycle();
            return result;
        }
        // End of method isSupported
    }

    String getOaid();

    boolean isSupported();
}
