/*
 * Client-side Binder proxy for a remote service with one call that returns an identifier string,
 * or null if the call fails.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * Binder client for the OAID service.
 */
public interface IOaidService extends IInterface {

    final class OaidServiceProxy implements IOaidService {
        /**
         * The code is FIRST_CALL_TRANSACTION + 2, so the remote side must dispatch getOaid under
         * its third code. This proxy never sends the two codes below it.
         */
        static final int TRANSACTION_getOaid = (IBinder.FIRST_CALL_TRANSACTION + 2);

        private IBinder mRemote;

        public OaidServiceProxy(IBinder remote) {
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
                data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 171));
                mRemote.transact(TRANSACTION_getOaid, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                // Any Throwable, including one rethrown by readException, recycles both parcels
                // and returns null.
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
    }

    String getOaid();
}
