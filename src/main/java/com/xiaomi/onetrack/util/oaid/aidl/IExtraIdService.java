/*
 * Binder glue for a remote service that returns an advertising identifier from three string
 * arguments. asInterface returns the in-process implementation when the binder has one. Otherwise
 * it wraps the binder in ExtraIdServiceProxy, which marshals the call and returns null on failure.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IExtraIdService extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class ExtraIdServiceStub extends Binder implements IExtraIdService {

        public ExtraIdServiceStub() {
        }

        /**
         * Cast an IBinder object into a IExtraIdService interface,
         * generating a proxy if needed.
         */
        public static IExtraIdService asInterface(android.os.IBinder obj) {
            // A null binder gives null rather than a proxy, so callers must check the result
            // before use.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns an object only when the implementation lives in this
            // process, and calls on it then skip marshalling.
            IInterface iin = obj.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 218));
            if (((iin != null) && (iin instanceof IExtraIdService))) {
                return ((IExtraIdService) iin);
            }
            return new ExtraIdServiceProxy(obj);
        }

        public static class ExtraIdServiceProxy implements IExtraIdService {
            public IBinder mRemote;

            public ExtraIdServiceProxy(IBinder mRemote) {
                this.mRemote = mRemote;
            }

            public String getAdIdentifier(String first, String second, String third) {
                String result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 38));
                    // The three strings are written in argument order, and the remote side must
                    // read them in that same order.
                    _data.writeString(first);
                    _data.writeString(second);
                    _data.writeString(third);
                    mRemote.transact(TRANSACTION_getAdIdentifier, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } catch (Exception ex) {
                    // On failure the finally block still recycles both parcels before null is
                    // returned.
                    result = null;
                    ex.printStackTrace();
                    return result;
                } finally {
                    _data.recycle();
                    _reply.recycle();
                }
                return result;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }

        /**
         * This is the only transaction code, FIRST_CALL_TRANSACTION itself.
         */
        static final int TRANSACTION_getAdIdentifier = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
