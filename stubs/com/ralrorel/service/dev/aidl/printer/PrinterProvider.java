// Stand-in for the built-in printer's binder interface of the device service (SIMCOM V7), beside
// the device's other com.ralrorel.service.dev.aidl providers: AidlUtil binds the service and fills
// a receipt line by line (text with size, alignment and bold, or a picture), then prints it.
// Written from AidlUtil's calls; PrinterProviderStandIn beside it is the service's plain stand-in.
package com.ralrorel.service.dev.aidl.printer;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface PrinterProvider extends android.os.IInterface {

    /** size 1 普通、2 倍高倍宽；align 0 左、1 中、2 右；bold 1 加粗 */
    void fillString(String text, int size, int align, int bold) throws RemoteException;

    void fillBitmap(Bitmap bitmap, int align) throws RemoteException;

    /** 打印已填入的内容并走纸切纸 */
    void print() throws RemoteException;

    abstract class Stub extends android.os.Binder implements PrinterProvider {
        private static final String DESCRIPTOR = "com.ralrorel.service.dev.aidl.printer.PrinterProvider";
        static final int TRANSACTION_fillString = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_fillBitmap = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_print = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PrinterProvider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof PrinterProvider) {
                return (PrinterProvider) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_fillString) {
                data.enforceInterface(DESCRIPTOR);
                fillString(data.readString(), data.readInt(), data.readInt(), data.readInt());
            } else if (code == TRANSACTION_fillBitmap) {
                data.enforceInterface(DESCRIPTOR);
                fillBitmap(Bitmap.CREATOR.createFromParcel(data), data.readInt());
            } else if (code == TRANSACTION_print) {
                data.enforceInterface(DESCRIPTOR);
                print();
            } else {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements PrinterProvider {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void fillString(String text, int size, int align, int bold) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(text);
                data.writeInt(size);
                data.writeInt(align);
                data.writeInt(bold);
                call(TRANSACTION_fillString, data);
            }

            @Override
            public void fillBitmap(Bitmap bitmap, int align) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                // The bitmap goes into the parcel with no presence marker before it, unlike code
                // the AIDL tool generates for a Parcelable argument, which writes 1 or 0 first, so
                // a null bitmap throws here instead of being sent as null.
                bitmap.writeToParcel(data, 0);
                data.writeInt(align);
                call(TRANSACTION_fillBitmap, data);
            }

            @Override
            public void print() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(TRANSACTION_print, data);
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
