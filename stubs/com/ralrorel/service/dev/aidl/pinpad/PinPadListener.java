// Stand-in for the ralrorel device service's pinpad PinPadListener binder interface
// (com.ralrorel.service.dev.aidl.pinpad), which PinpadProvider and SMProvider.calcPinblock pass as a
// binder. Like sm.PinPadListener beside it in the sources, it reports the PIN input result.
package com.ralrorel.service.dev.aidl.pinpad;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Carries onInputResult across processes as one binder transaction holding the return code and
 * cipher bytes. asInterface returns the local object when the binder lives in this process.
 * Otherwise it returns a Proxy that sends the call and rethrows any exception the remote side
 * reports.
 */
public interface PinPadListener extends android.os.IInterface {

    void onInputResult(int retCode, byte[] cipherData) throws RemoteException;

    abstract class Stub extends android.os.Binder implements PinPadListener {
        private static final String DESCRIPTOR = "com.ralrorel.service.dev.aidl.pinpad.PinPadListener";
        static final int TRANSACTION_onInputResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PinPadListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof PinPadListener) {
                return (PinPadListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onInputResult) {
                data.enforceInterface(DESCRIPTOR);
                onInputResult(data.readInt(), data.createByteArray());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements PinPadListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onInputResult(int retCode, byte[] cipherData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(retCode);
                    data.writeByteArray(cipherData);
                    remote.transact(TRANSACTION_onInputResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
