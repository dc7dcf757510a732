/*
 * Callback interface that delivers the outcome of PIN entry as a result code plus an encrypted
 * byte array. The Proxy writes the code and then the array into a Parcel and transacts.
 * Stub.onTransact checks the interface token, reads the two values in the same order and hands
 * them to the local onInputResult. asInterface returns the local object when the binder is in this
 * process and otherwise wraps the binder in a Proxy.
 */
package com.ralrorel.service.dev.aidl.sm;

import android.os.IBinder;
import android.os.RemoteException;

public interface PinPadListener extends android.os.IInterface {

	    /**
	     * 输入完成回调方法
	     * @param retCode	输入结果
	     * @param cipherData 加密数据密文
	     * @throws RemoteException
	     */
	    public void onInputResult(int retCode, byte[] cipherData) throws RemoteException;

	    public static abstract class Stub extends android.os.Binder implements PinPadListener
	    {
	        private static final String DESCRIPTOR = "com.ralrorel.service.dev.aidl.sm.PinPadListener";
	        /** Construct the stub at attach it to the interface. */
	        public Stub()
	        {
	            this.attachInterface(this, DESCRIPTOR);
	        }
	        
	        /**
	         * Cast an IBinder object into an PinPadListener interface,
	         * generating a proxy if needed.
	         */
	        public static PinPadListener asInterface(android.os.IBinder obj)
	        {
	            if ((obj==null)) {
	                return null;
	            }
	            // A non-null result here means the listener lives in this process, so calls go
	            // straight to it without parceling.
	            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
	            if (((iin!=null)&&(iin instanceof PinPadListener))) {
	                return ((PinPadListener)iin);
	            }
	            return new PinPadListener.Stub.Proxy(obj);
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
	                case TRANSACTION_onInputResult:
	                {
	                    // The token check rejects a parcel that was written for a different
	                    // interface before any argument is read.
	                    data.enforceInterface(DESCRIPTOR);
	                    int ret = data.readInt();
	                    // createByteArray allocates a new array from the length-prefixed data, and
	                    // returns null when the Proxy sent a null array.
	                    byte[] arg0 = data.createByteArray();
	                    this.onInputResult(ret,arg0);
	                    reply.writeNoException();
	                    return true;
	                }
	            }
	            // Codes other than these two fall through to Binder's default handling.
	            return super.onTransact(code, data, reply, flags);
	        }
	        private static class Proxy implements PinPadListener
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

				public void onInputResult(int retCode, byte[] cipherData)
						throws RemoteException {
					android.os.Parcel _data = android.os.Parcel.obtain();
	                android.os.Parcel _reply = android.os.Parcel.obtain();
	                try
	                {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                    _data.writeInt(retCode);
	                    // writeByteArray writes the length and then the bytes, so a null or empty
	                    // cipherData can still be sent.
	                    _data.writeByteArray(cipherData);
	                    mRemote.transact(Stub.TRANSACTION_onInputResult, _data, _reply, 0);
	                    _reply.readException();
	                }
	                finally
	                {
	                    // Recycling in the finally block returns both parcels to the pool even if
	                    // transact or readException throws.
	                    _reply.recycle();
	                    _data.recycle();
	                }
				}

	        }

	        /**
	         * This is the only transaction code, and both sides must agree on it.
	         */
	        static final int TRANSACTION_onInputResult = (IBinder.FIRST_CALL_TRANSACTION + 0);

			

	    }

}
