/*
 * Defines a Binder IPC contract of ten calls that take strings, byte arrays and an int and return
 * a boolean, strings or byte arrays, together with both ends of the link. On the client side,
 * Proxy writes an interface token and the arguments into a Parcel and calls transact with a
 * numeric code. On the service side, Stub.onTransact matches that code, checks the token, reads
 * the arguments back in the same order, calls the implementation and writes a no-exception header
 * followed by the result. asInterface decides whether a caller gets the local Stub object or a
 * Proxy around a remote binder. The codes, the argument order and the descriptor must agree on
 * both sides for a call to reach the right method.
 */
package com.ralrorel.service.dev.aidl.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because, when called through Proxy, it crosses a process
 * boundary via Binder.transact.
 */
public interface UtilsProvider extends IInterface {
    boolean isChipCard(String cardData) throws RemoteException;

    String getDateTime() throws RemoteException;

    String getDate() throws RemoteException;

    String getTime() throws RemoteException;

    byte[] decrypt(byte[] data, byte[] key) throws RemoteException;

    byte[] encrypt(byte[] data, byte[] key) throws RemoteException;

    /**
     * The four cipher calls share one wire shape: data first, then key, both sent as byte arrays,
     * with a byte array returned.
     */
    byte[] encryptTDes(byte[] data, byte[] key) throws RemoteException;

    byte[] decryptTDes(byte[] data, byte[] key) throws RemoteException;

    /**
     * The length travels as a separate int written after the array, so it is not taken from
     * bcd.length.
     */
    String bcdToAsc(byte[] bcd, int length) throws RemoteException;

    byte[] ascToBcd(String asc) throws RemoteException;

    /**
     * Service code extends Stub and supplies the ten methods, while onTransact does the
     * unmarshalling for them.
     */
    public static abstract class Stub extends Binder implements UtilsProvider {
        /**
         * Proxy writes this string as the interface token and each onTransact case checks it with
         * enforceInterface, which throws SecurityException on a mismatch, so both ends must use
         * the same text.
         */
        private static final String DESCRIPTOR = "com.ralrorel.service.dev.aidl.util.UtilsProvider";
        /**
         * These constants document the codes, but onTransact switches on literal numbers and Proxy
         * passes literals to transact, so renumbering a call means changing the switch case and
         * the Proxy literal as well.
         */
        static final int TRANSACTION_ascToBcd = 10;
        static final int TRANSACTION_bcdToAsc = 9;
        static final int TRANSACTION_decrypt = 5;
        static final int TRANSACTION_decryptTDes = 7;
        static final int TRANSACTION_encrypt = 6;
        static final int TRANSACTION_encryptTDes = 8;
        static final int TRANSACTION_getDate = 3;
        static final int TRANSACTION_getDateTime = 2;
        static final int TRANSACTION_getTime = 4;
        static final int TRANSACTION_isChipCard = 1;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when caller and service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. For a binder in the same process it returns the Stub
         * itself, so calls are plain Java calls with no parceling; otherwise it wraps the binder
         * in a new Proxy.
         */
        public static UtilsProvider asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps an object registered under the same descriptor but of
            // another type from being cast, and falls back to a Proxy instead.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof UtilsProvider)) {
                return new Proxy(binder);
            }
            return (UtilsProvider) queryLocalInterface;
        }

        @Override // android.os.Binder
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean isChipCard;
            // 1598968902 is INTERFACE_TRANSACTION
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        data.enforceInterface(DESCRIPTOR);
                        isChipCard = isChipCard(data.readString());
                        reply.writeNoException();
                        // The boolean crosses as an int, 1 or 0, and Proxy treats any nonzero
                        // value as true.
                        reply.writeInt(isChipCard ? 1 : 0);
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        String dateTime = getDateTime();
                        reply.writeNoException();
                        reply.writeString(dateTime);
                        return true;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        String date = getDate();
                        reply.writeNoException();
                        reply.writeString(date);
                        return true;
                    case 4:
                        data.enforceInterface(DESCRIPTOR);
                        String time = getTime();
                        reply.writeNoException();
                        reply.writeString(time);
                        return true;
                    case 5:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the first createByteArray
                        // yields the data and the second the key, matching the order Proxy writes
                        // them.
                        byte[] decrypt = decrypt(data.createByteArray(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeByteArray(decrypt);
                        return true;
                    case 6:
                        data.enforceInterface(DESCRIPTOR);
                        byte[] encrypt = encrypt(data.createByteArray(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeByteArray(encrypt);
                        return true;
                    case 7:
                        data.enforceInterface(DESCRIPTOR);
                        byte[] decryptTDes = decryptTDes(data.createByteArray(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeByteArray(decryptTDes);
                        return true;
                    case 8:
                        data.enforceInterface(DESCRIPTOR);
                        byte[] encryptTDes = encryptTDes(data.createByteArray(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeByteArray(encryptTDes);
                        return true;
                    case 9:
                        data.enforceInterface(DESCRIPTOR);
                        // The array is read before the int because Proxy writes bcd first and
                        // length second; swapping either side would misread both values.
                        String bcdToAsc = bcdToAsc(data.createByteArray(), data.readInt());
                        reply.writeNoException();
                        reply.writeString(bcdToAsc);
                        return true;
                    case 10:
                        data.enforceInterface(DESCRIPTOR);
                        byte[] ascToBcd = ascToBcd(data.readString());
                        reply.writeNoException();
                        reply.writeByteArray(ascToBcd);
                        return true;
                    default:
                        // Unknown codes go to Binder's own handling, which is how system
                        // transactions other than this contract are served.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // This branch answers with the descriptor alone and, unlike the other cases,
                // writes no exception header first.
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        private static class Proxy implements UtilsProvider {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Not part of UtilsProvider, so it is reachable only on a Proxy reference.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override // com.ralrorel.service.dev.aidl.util.UtilsProvider
            public boolean isChipCard(String cardData) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(cardData);
                    // Flag 0 makes this a two-way call, so transact blocks until the service has
                    // filled reply.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.ralrorel.service.dev.aidl.util.UtilsProvider
            public String getDateTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.ralrorel.service.dev.aidl.util.UtilsProvider
            public String getDate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.ralrorel.service.dev.aidl.util.UtilsProvider
            public String getTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.ralrorel.service.dev.aidl.util.UtilsProvider
            public byte[] decrypt(byte[] input, byte[] key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(input);
                    data.writeByteArray(key);
                    // Code 5 must stay equal to TRANSACTION_decrypt so that the service runs
                    // decrypt and not another cipher call.
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.ralrorel.service.dev.aidl.util.UtilsProvider
            public byte[] encrypt(byte[] input, byte[] key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(input);
                    data.writeByteArray(key);
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.ralrorel.service.dev.aidl.util.UtilsProvider
            public byte[] encryptTDes(byte[] input, byte[] key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(input);
                    data.writeByteArray(key);
                    // Although encryptTDes is declared before decryptTDes here, it sends code 8
                    // and decryptTDes sends 7, matching the constants rather than the order of the
                    // methods.
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.ralrorel.service.dev.aidl.util.UtilsProvider
            public byte[] decryptTDes(byte[] input, byte[] key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(input);
                    data.writeByteArray(key);
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.ralrorel.service.dev.aidl.util.UtilsProvider
            public String bcdToAsc(byte[] bcd, int length) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bcd);
                    // The int follows the array so that the stub's createByteArray then readInt
                    // pick up the right values.
                    data.writeInt(length);
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.ralrorel.service.dev.aidl.util.UtilsProvider
            public byte[] ascToBcd(String asc) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(asc);
                    this.mRemote.transact(10, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
