/*
 * Defines a Binder IPC interface of thirteen calls that take ints, byte arrays, KeyInfo or RSAInfo
 * parcelables, or a PinPadListener, and return an int or a byte array. Callers get an
 * implementation from Stub.asInterface, which returns the in-process object directly or wraps a
 * remote binder in Proxy. Each Proxy method writes the interface token and its arguments into a
 * Parcel and sends them under one numeric transaction code. Stub.onTransact on the serving side
 * checks the token, reads the arguments in the same order, calls the abstract method a subclass
 * supplies and writes the result back. The write order in Proxy and the read order in onTransact
 * must therefore stay in step for every call.
 */
package com.ralrorel.service.dev.aidl.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PinpadProvider extends IInterface {
    /**
     * Serving-side base: a service subclasses Stub, implements the thirteen methods and hands the
     * object out as an IBinder, and onTransact turns each incoming parcel into a call on one of
     * those methods.
     */
    abstract class Stub extends Binder implements PinpadProvider {
        /**
         * Interface token that every Proxy call writes first and that enforceInterface checks in
         * onTransact; a mismatch makes enforceInterface throw, so both ends must use this exact
         * string.
         */
        private static final String DESCRIPTOR = "com.ralrorel.service.dev.aidl.pinpad.PinpadProvider";
        /**
         * Transaction codes shared by Proxy and onTransact; a call is identified only by this
         * number, so changing a code on one side alone routes the parcel to another method or to
         * super.onTransact.
         */
        static final int TRANSACTION_calcDes = 10;
        static final int TRANSACTION_calcMac = 9;
        static final int TRANSACTION_calcPinblock = 8;
        static final int TRANSACTION_getRandom = 13;
        static final int TRANSACTION_iccOfflineCipherPin = 11;
        static final int TRANSACTION_iccOfflinePlainPin = 12;
        static final int TRANSACTION_importDesKey = 6;
        static final int TRANSACTION_importKey = 2;
        static final int TRANSACTION_importMacKey = 5;
        static final int TRANSACTION_importMasterKey = 3;
        static final int TRANSACTION_importPinKey = 4;
        static final int TRANSACTION_loadMkeyByComm = 7;
        static final int TRANSACTION_setInputPinTimeout = 1;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface hand it back to
         * callers in the same process, so their calls run directly without parceling.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object itself when the binder belongs to this
         * process, and otherwise a new Proxy that forwards every call through the binder.
         */
        public static PinpadProvider asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process yields no local interface, so it is wrapped in Proxy;
            // the instanceof check also sends an object registered under this descriptor but of
            // another type through Proxy instead of a failing cast.
            if (localInterface == null || !(localInterface instanceof PinpadProvider)) {
                return new Proxy(iBinder);
            }
            return (PinpadProvider) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Picks the method by code, reads the arguments in the order Proxy wrote them, and writes
         * writeNoException before the result so the caller's readException finds no error; returns
         * true for each handled code and leaves unknown codes to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is INTERFACE_TRANSACTION ('_NTF')
            if (code != 1598968902) {
                switch (code) {
                    case TRANSACTION_setInputPinTimeout /*1*/:
                        data.enforceInterface(DESCRIPTOR);
                        // The flags parameter is reused to hold the int result of each
                        // int-returning call; nothing reads it as a flag after this point.
                        flags = setInputPinTimeout(data.readInt());
                        reply.writeNoException();
                        reply.writeInt(flags);
                        return true;
                    case TRANSACTION_importKey /*2*/:
                        KeyInfo keyInfo;
                        data.enforceInterface(DESCRIPTOR);
                        // A leading 0 is how Proxy.importKey marks a null KeyInfo; any other value
                        // means the parcelable's fields follow and are read by its CREATOR.
                        if (data.readInt() == 0) {
                            keyInfo = null;
                        } else {
                            keyInfo = KeyInfo.CREATOR.createFromParcel(data);
                        }
                        flags = importKey(keyInfo);
                        reply.writeNoException();
                        reply.writeInt(flags);
                        return true;
                    case TRANSACTION_importMasterKey /*3*/:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the four readInt calls take
                        // the ints in the order Proxy wrote them, and the byte array is read last;
                        // the same holds for the other import calls.
                        flags = importMasterKey(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(flags);
                        return true;
                    case TRANSACTION_importPinKey /*4*/:
                        data.enforceInterface(DESCRIPTOR);
                        flags = importPinKey(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(flags);
                        return true;
                    case TRANSACTION_importMacKey /*5*/:
                        data.enforceInterface(DESCRIPTOR);
                        flags = importMacKey(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(flags);
                        return true;
                    case TRANSACTION_importDesKey /*6*/:
                        data.enforceInterface(DESCRIPTOR);
                        flags = importDesKey(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(flags);
                        return true;
                    case TRANSACTION_loadMkeyByComm /*7*/:
                        data.enforceInterface(DESCRIPTOR);
                        flags = loadMkeyByComm(data.readInt());
                        reply.writeNoException();
                        reply.writeInt(flags);
                        return true;
                    case TRANSACTION_calcPinblock /*8*/:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads two ints, two byte arrays and then a strong binder, which
                        // PinPadListener.Stub.asInterface turns into the listener object the
                        // implementation receives.
                        flags = calcPinblock(data.readInt(), data.readInt(), data.createByteArray(), data.createByteArray(), com.ralrorel.service.dev.aidl.pinpad.PinPadListener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        reply.writeInt(flags);
                        return true;
                    case TRANSACTION_calcMac /*9*/:
                        data.enforceInterface(DESCRIPTOR);
                        // Byte-array results go back through writeByteArray and are read by Proxy
                        // with createByteArray, so the reply type must match as well as the order.
                        byte[] calcMac = calcMac(data.readInt(), data.readInt(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeByteArray(calcMac);
                        return true;
                    case TRANSACTION_calcDes /*10*/:
                        data.enforceInterface(DESCRIPTOR);
                        byte[] calcDes = calcDes(data.readInt(), data.readInt(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeByteArray(calcDes);
                        return true;
                    case TRANSACTION_iccOfflineCipherPin /*11*/:
                        RSAInfo rsaInfo;
                        data.enforceInterface(DESCRIPTOR);
                        // The two byte arrays come before the RSAInfo presence flag, matching the
                        // write order in Proxy.iccOfflineCipherPin.
                        byte[] firstBytes = data.createByteArray();
                        byte[] secondBytes = data.createByteArray();
                        // 0 marks a null RSAInfo; any other value means RSAInfo.CREATOR can read
                        // the three length-prefixed arrays that follow.
                        if (data.readInt() == 0) {
                            rsaInfo = null;
                        } else {
                            rsaInfo = RSAInfo.CREATOR.createFromParcel(data);
                        }
                        byte[] iccOfflineCipherPin = iccOfflineCipherPin(firstBytes, secondBytes, rsaInfo);
                        reply.writeNoException();
                        reply.writeByteArray(iccOfflineCipherPin);
                        return true;
                    case TRANSACTION_iccOfflinePlainPin /*12*/:
                        data.enforceInterface(DESCRIPTOR);
                        byte[] iccOfflinePlainPin = iccOfflinePlainPin(data.createByteArray(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeByteArray(iccOfflinePlainPin);
                        return true;
                    case TRANSACTION_getRandom /*13*/:
                        data.enforceInterface(DESCRIPTOR);
                        byte[] random = getRandom(data.readInt());
                        reply.writeNoException();
                        reply.writeByteArray(random);
                        return true;
                    default:
                        // Codes outside 1 to 13 land here, so a caller built with a code unknown
                        // to this side gets Binder's default result instead of a call.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Answers the descriptor query by writing DESCRIPTOR into the reply, which tells the
            // caller which interface this binder serves.
            reply.writeString(DESCRIPTOR);
            return true;
        }

        private static class Proxy implements PinpadProvider {
            /**
             * Binder of the serving object; every call is sent through its transact, and asBinder
             * returns it so the proxy can be passed on.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Sends two ints and a byte array under TRANSACTION_calcDes and returns the byte array
             * the serving side wrote back.
             */
            public byte[] calcDes(int i, int i2, byte[] bytes) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in the finally block,
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    data.writeInt(i2);
                    data.writeByteArray(bytes);
                    // Flag 0 makes this a synchronous call, so transact returns only after the
                    // serving side has filled reply.
                    this.mRemote.transact(Stub.TRANSACTION_calcDes, data, reply, 0);
                    // Rethrows an exception the serving side recorded in the reply in place of a
                    // result; after writeNoException on that side it returns without effect.
                    reply.readException();
                    byte[] result = reply.createByteArray();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public byte[] calcMac(int i, int i2, byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    data.writeInt(i2);
                    data.writeByteArray(bytes);
                    this.mRemote.transact(Stub.TRANSACTION_calcMac, data, reply, 0);
                    reply.readException();
                    byte[] result = reply.createByteArray();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The listener is sent as a binder so the serving side gets a handle it can call back
             * through; the int status is read from the reply after the call returns.
             */
            public int calcPinblock(int i, int i2, byte[] bytes, byte[] bytes2, PinPadListener pinPadListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    data.writeInt(i2);
                    data.writeByteArray(bytes);
                    data.writeByteArray(bytes2);
                    // A null listener is sent as a null binder rather than causing a
                    // NullPointerException here.
                    data.writeStrongBinder(pinPadListener != null ? pinPadListener.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_calcPinblock, data, reply, 0);
                    reply.readException();
                    i = reply.readInt();
                    return i;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the same DESCRIPTOR the stub answers with, without a round trip.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public byte[] getRandom(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    this.mRemote.transact(Stub.TRANSACTION_getRandom, data, reply, 0);
                    reply.readException();
                    byte[] result = reply.createByteArray();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public byte[] iccOfflineCipherPin(byte[] bytes, byte[] bytes2, RSAInfo rsaInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeByteArray(bytes);
                    data.writeByteArray(bytes2);
                    // Writes 1 followed by the RSAInfo fields, or only 0 for null, which is the
                    // flag onTransact tests before calling RSAInfo.CREATOR.
                    if (rsaInfo != null) {
                        data.writeInt(1);
                        rsaInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(Stub.TRANSACTION_iccOfflineCipherPin, data, reply, 0);
                    reply.readException();
                    bytes = reply.createByteArray();
                    return bytes;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public byte[] iccOfflinePlainPin(byte[] bytes, byte[] bytes2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeByteArray(bytes);
                    data.writeByteArray(bytes2);
                    this.mRemote.transact(Stub.TRANSACTION_iccOfflinePlainPin, data, reply, 0);
                    reply.readException();
                    bytes = reply.createByteArray();
                    return bytes;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int importDesKey(int i, int i2, int i3, int i4, byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    data.writeInt(i2);
                    data.writeInt(i3);
                    data.writeInt(i4);
                    data.writeByteArray(bytes);
                    this.mRemote.transact(Stub.TRANSACTION_importDesKey, data, reply, 0);
                    reply.readException();
                    i = reply.readInt();
                    return i;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same presence-flag scheme as iccOfflineCipherPin: 1 plus the KeyInfo fields, or 0
             * alone for null.
             */
            public int importKey(KeyInfo keyInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (keyInfo != null) {
                        data.writeInt(1);
                        keyInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(Stub.TRANSACTION_importKey, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int importMacKey(int i, int i2, int i3, int i4, byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    data.writeInt(i2);
                    data.writeInt(i3);
                    data.writeInt(i4);
                    data.writeByteArray(bytes);
                    this.mRemote.transact(Stub.TRANSACTION_importMacKey, data, reply, 0);
                    reply.readException();
                    i = reply.readInt();
                    return i;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The import calls share one layout: four ints then a byte array, read back in that
             * order by onTransact, and an int returned from the reply.
             */
            public int importMasterKey(int i, int i2, int i3, int i4, byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    data.writeInt(i2);
                    data.writeInt(i3);
                    data.writeInt(i4);
                    data.writeByteArray(bytes);
                    this.mRemote.transact(Stub.TRANSACTION_importMasterKey, data, reply, 0);
                    reply.readException();
                    i = reply.readInt();
                    return i;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int importPinKey(int i, int i2, int i3, int i4, byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    data.writeInt(i2);
                    data.writeInt(i3);
                    data.writeInt(i4);
                    data.writeByteArray(bytes);
                    this.mRemote.transact(Stub.TRANSACTION_importPinKey, data, reply, 0);
                    reply.readException();
                    i = reply.readInt();
                    return i;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one int and returns the int the serving side replies with; setInputPinTimeout
             * below has the same shape.
             */
            public int loadMkeyByComm(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    this.mRemote.transact(Stub.TRANSACTION_loadMkeyByComm, data, reply, 0);
                    reply.readException();
                    i = reply.readInt();
                    return i;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int setInputPinTimeout(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(i);
                    this.mRemote.transact(Stub.TRANSACTION_setInputPinTimeout, data, reply, 0);
                    reply.readException();
                    i = reply.readInt();
                    return i;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Methods each implementation provides; through Proxy every one of them may throw
     * RemoteException when the transaction fails.
     */
    byte[] calcDes(int i, int i2, byte[] bytes) throws RemoteException;

    byte[] calcMac(int i, int i2, byte[] bytes) throws RemoteException;

    /**
     * The listener argument may be null, in which case Proxy sends a null binder.
     */
    int calcPinblock(int i, int i2, byte[] bytes, byte[] bytes2, PinPadListener pinPadListener) throws RemoteException;

    byte[] getRandom(int i) throws RemoteException;

    byte[] iccOfflineCipherPin(byte[] bytes, byte[] bytes2, RSAInfo rsaInfo) throws RemoteException;

    byte[] iccOfflinePlainPin(byte[] bytes, byte[] bytes2) throws RemoteException;

    int importDesKey(int i, int i2, int i3, int i4, byte[] bytes) throws RemoteException;

    int importKey(KeyInfo keyInfo) throws RemoteException;

    int importMacKey(int i, int i2, int i3, int i4, byte[] bytes) throws RemoteException;

    int importMasterKey(int i, int i2, int i3, int i4, byte[] bytes) throws RemoteException;

    int importPinKey(int i, int i2, int i3, int i4, byte[] bytes) throws RemoteException;

    int loadMkeyByComm(int i) throws RemoteException;

    int setInputPinTimeout(int i) throws RemoteException;
}
