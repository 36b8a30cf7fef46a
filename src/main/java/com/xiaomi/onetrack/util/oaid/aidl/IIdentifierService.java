/*
 * Binder glue for a remote identifier service with five calls. getOaid, getVaid and isSupported
 * take no argument, while getOaidForPackage and getVaidForPackage take a package name.
 * IdentifierServiceStub is the receiving side: onTransact checks the interface token, calls the
 * matching abstract method and writes the reply. IdentifierServiceProxy is the sending side: each
 * method writes the token and any package name, makes a blocking transact with the shared code,
 * and reads the reply. Both sides must agree on the code numbers and on the order of values in
 * each parcel, because nothing is sent by name.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IIdentifierService extends IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class IdentifierServiceStub extends Binder implements IIdentifierService {

        public IdentifierServiceStub() {
        }

        /**
         * Cast an IBinder object into an IIdentifierService interface, generating a proxy if necessary.
         */
        public static IIdentifierService asInterface(IBinder obj) {
            // A null binder gives null, so callers must check before use.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns an object only when the implementation lives in this
            // process. In that case calls go straight to it without parcels.
            IInterface iin = obj.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 140));
            if (((iin != null) && (iin instanceof IIdentifierService))) {
                return ((IIdentifierService) iin);
            }
            // Otherwise every call goes through IdentifierServiceProxy and the binder driver.
            return new IdentifierServiceProxy(obj);
        }

        /**
         * Runs in the process that hosts the implementation. It returns true for each code handled
         * below and passes any other code to Binder.onTransact.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = Base64DecryptUtils.decrypt(new byte[]{}, 80);
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's query for the descriptor, and it is
                // answered without checking a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getOaid: {
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from the descriptor, so a mismatched client never reaches getOaid.
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getOaid();
                    // writeNoException goes before the result because the proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getVaid: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getVaid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isSupported: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isSupported();
                    reply.writeNoException();
                    // The boolean is sent as 1 or 0, and the proxy treats any non-zero int as
                    // true.
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
                case TRANSACTION_getOaidForPackage: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // The package name is the only argument. It is read right after the token,
                    // where the proxy wrote it.
                    _arg0 = data.readString();
                    java.lang.String _result = this.getOaidForPackage(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getVaidForPackage: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.getVaidForPackage(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * These are codes 0 to 4 above FIRST_CALL_TRANSACTION, in declaration order. Renumbering
         * one breaks every peer built with the old numbers.
         */
        static final int TRANSACTION_getOaid = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_getVaid = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_isSupported = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_getOaidForPackage = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_getVaidForPackage = (IBinder.FIRST_CALL_TRANSACTION + 4);

        /** Proxy class for the IIdentifierService interface. */
        public static class IdentifierServiceProxy implements IIdentifierService {
            public IdentifierServiceProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getOaid() {
                String result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 5));
                    mRemote.transact(IdentifierServiceStub.TRANSACTION_getOaid, _data, _reply, 0);
                    // readException rethrows an exception reported by the service. The catch turns
                    // it into null, just as it does a RemoteException from transact.
                    _reply.readException();
                    result = _reply.readString();
                } catch (Exception ex) {
                    result = null;
                    ex.printStackTrace();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public String getVaid() {
                String result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The same layout as getOaid, differing only in the transaction code.
                    _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 48));
                    mRemote.transact(IdentifierServiceStub.TRANSACTION_getVaid, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } catch (Exception ex) {
                    result = null;
                    ex.printStackTrace();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            // End of method getVaid
            @Override
            public boolean isSupported() {
                boolean result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Unlike the string calls, this catches Throwable, so even an Error from the call
                // yields false. The return inside try still runs the finally block first.
                try {
                    _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 122));
                    mRemote.transact(IdentifierServiceStub.TRANSACTION_isSupported, _data, _reply, 0);
                    _reply.readException();
                    result = (0 != _reply.readInt());
                    return result;
                } catch (Throwable throwable) {
                    result = false;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            // End of method isSupported
            @Override
            public String getOaidForPackage(String name) {
                String result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 135));
                    // The package name follows the token, matching the read order in onTransact.
                    _data.writeString(name);
                    mRemote.transact(IdentifierServiceStub.TRANSACTION_getOaidForPackage, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } catch (Exception ex) {
                    result = null;
                    ex.printStackTrace();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            // End of method getOaidForPackage
            @Override
            public String getVaidForPackage(String name) {
                String result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 120));
                    // The same layout as getOaidForPackage, differing only in the
                    // getVaidForPackage code.
                    _data.writeString(name);
                    mRemote.transact(IdentifierServiceStub.TRANSACTION_getVaidForPackage, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } catch (Exception ex) {
                    result = null;
                    ex.printStackTrace();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Set once in the constructor. asBinder returns it, and every call transacts on it.
             */
            private IBinder mRemote;
        }
    }

    String getOaid();

    String getVaid();

    boolean isSupported();

    String getOaidForPackage(String name);

    String getVaidForPackage(String name);
}
