/*
 * Remote request interface that starts a signature. listenSignature sends a text, a timeout and a
 * SignatureListener to the service, and the result comes back later through that listener rather
 * than as a return value. The Proxy writes the three values in order, with the listener as a
 * binder. Stub.onTransact reads them back in the same order and wraps the binder with
 * SignatureListener.Stub.asInterface, so the implementation can call back across processes.
 * asInterface returns the local object for an in-process binder and wraps any other binder in a
 * Proxy.
 */
package com.ralrorel.service.dev.aidl.signature;

import android.os.IBinder;
import android.os.RemoteException;

public interface SignatureProvider extends android.os.IInterface {
	
	/**
	 * 签名请求
	 * @param text 要签的文字描述
	 * @param timeout 超时时间
	 * @param signatureListener 签名回调方法
	 * @throws RemoteException
	 */
    public void listenSignature(String				text,
								int                 timeout,
    							SignatureListener 	signatureListener)
    			
    throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements SignatureProvider
    {
        private static final String DESCRIPTOR = "com.ralrorel.service.dev.aidl.signature.SignatureProvider";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * Cast an IBinder object into an SignatureProvider interface,
         * generating a proxy if needed.
         */
        public static SignatureProvider asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            // queryLocalInterface returns the local object only when the binder lives in this
            // process, so those calls skip parceling entirely.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof SignatureProvider))) {
                return ((SignatureProvider)iin);
            }
            return new SignatureProvider.Stub.Proxy(obj);
        }
        public android.os.IBinder asBinder()
        {
            return this;
        }
        @Override
        public boolean onTransact(int code, android.os.Parcel data,
        							android.os.Parcel reply, int flags)
        									throws RemoteException
        {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_listenSignature:
                {
                    // enforceInterface checks the token the Proxy wrote with writeInterfaceToken,
                    // and a mismatch throws before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    this.listenSignature
                    		(
                    				data.readString(),
                    				data.readInt(),
                    				SignatureListener.Stub.asInterface(data.readStrongBinder())
                    		);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements SignatureProvider
        {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

			public void listenSignature(String text, int timeout,
					SignatureListener signatureListener) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    _data.writeInt(timeout);
                    // The listener travels as a binder rather than as parceled data, so the
                    // service can call back into it; a null listener is sent as a null binder.
                    _data.writeStrongBinder(( signatureListener != null) ? signatureListener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_listenSignature, _data, _reply, 0);
                    // readException rethrows on this side any exception the service wrote into the
                    // reply before the normal result.
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
			}
          

        }

        /**
         * Transaction codes only need to be unique within one interface descriptor, so this one
         * can share its value with SignatureListener's code.
         */
        static final int TRANSACTION_listenSignature = (IBinder.FIRST_CALL_TRANSACTION + 0);

		
    }
}
