/*
 * Remote interface to a secure module for importing keys of several kinds and for computing a PIN
 * block, a MAC, ECB encryption or decryption, and random bytes. Each call goes from the Proxy,
 * which writes an interface token and then the arguments into a Parcel, through transact with a
 * per-method code, to Stub.onTransact. There the arguments are read back in the same order, the
 * implementation is called, and the exception status, the result and any output array are written
 * to the reply. For getMac and getCryptDateECB, output buffers cross by length only: the stub
 * allocates a fresh array of that length, and the Proxy copies the returned bytes into the
 * caller's array. For every method, the write order and read order must stay matched on both
 * sides.
 */
package com.ralrorel.service.dev.aidl.sm;

import android.os.IBinder;
import android.os.RemoteException;

public interface SMProvider extends android.os.IInterface
{
	/**
	 * 设置PIN输入超时时间
	 * @param timeout 超时时间
	 * @throws RemoteException
	 */
    public int setInputPinTimeout(int timeout) throws RemoteException;
    
    
    /**
     * keyBuff is sent as a length-prefixed array. ret travels as an ordinary input value, and the
     * call's outcome comes back only as the returned int.
     */
    public int importMasterKey (
			int				keyIndex,
			byte[]			keyBuff,
			int				ret
			)throws RemoteException;
    
    public int importTransKey (
			int				keyType,
			int				keyIndex,
			byte[]			keyBuff,
			int				ret
			) throws RemoteException;
    
    public int importChiperMasterKey (
			int				desAlg, 
			int				keyType,
			byte[]			keyBuff,
			int				ret
			) throws RemoteException;
    
    public int importPINKey (
			int				keyType,
			int				keyIndex,
			byte[]			keyBuff,
			int				ret
			) throws RemoteException;

    public int importMacKey (
			int				keyType,
			int				keyIndex,
			byte[]			keyBuff,
			int				ret
			) throws RemoteException;
    
    
    /**
     * The listener is sent as a binder so the service can call back into it. The returned int is
     * read from the reply as soon as transact finishes.
     */
    public int calcPinblock(
	int			format,
	int			keyIndex,
	byte[]			pinData,
	byte[]			panData,
	
	com.ralrorel.service.dev.aidl.pinpad.PinPadListener pinPadListener
) throws RemoteException;
    
    /**
     * pMacBlock is an output buffer: only its length goes to the service, and on return the Proxy
     * fills it in place from the reply. A null pMacBlock is sent as length -1.
     */
    public int getMac (
			int			getType,
			int			submitType,
			byte[]	DataBuffer,
			byte[]	pIv,
			int			IVType,
			byte[]	pMacBlock
		)throws RemoteException;
    
    
    /**
     * pOutBuffer is handled like getMac's output buffer. DataLen is sent separately from
     * DataBuffer, whose own length also crosses with the array, so the two values can differ.
     */
    public int getCryptDateECB (
			int			desEnc,
			int			keyType,
			int			mainkeyId,
			byte[]			DataBuffer,
			int			DataLen,
			byte[]	pOutBuffer		
			) throws RemoteException;
    
    /**
     * The result is a new array built from the reply, not a buffer supplied by the caller.
     */
    public byte[] getRandom(int len) throws RemoteException;
    
    
    

    public static abstract class Stub extends android.os.Binder implements SMProvider
    {
        private static final String DESCRIPTOR = "com.ralrorel.service.dev.aidl.sm.SMProvider";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * Cast an IBinder object into an SMProvider interface,
         * generating a proxy if needed.
         */
        public static SMProvider asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local implementation in this process is returned as is, so its output arrays are
            // filled directly without parceling.
            if (((iin!=null)&&(iin instanceof SMProvider))) {
                return ((SMProvider)iin);
            }
            return new SMProvider.Stub.Proxy(obj);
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
                case TRANSACTION_setInputPinTimeout:
                {
                    // The token check rejects data written for a different interface before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                   
                    int arg0 = data.readInt();
                   
                    
                    int retVal = this.setInputPinTimeout(arg0);
                    
                    
                    reply.writeNoException();
                  
                    // The exception status goes first and the int second, which is the order the
                    // Proxy's readException and readInt expect.
                    reply.writeInt(retVal);
                    return true;
                }
                case TRANSACTION_importMasterKey: {
                	data.enforceInterface(DESCRIPTOR);
                	
                	int arg0 = data.readInt();
                	
                	 // createByteArray returns a new array, or null when the Proxy sent a null
                	 // keyBuff.
                	 byte[] arg1 = data.createByteArray();
                	 
                	 int arg2 = data.readInt();
                	
                	 // The argument order here must match importMasterKey in the Proxy: an int,
                	 // then the array, then an int.
                	 int retVal = importMasterKey(arg0, arg1, arg2);
                	  reply.writeNoException();
                      
                      reply.writeInt(retVal);
                      return true;
                }
                case TRANSACTION_importTransKey: {
                	
                	data.enforceInterface(DESCRIPTOR);
                	
                	int arg0 = data.readInt();
                	int arg1 = data.readInt();
                	
                	byte[] arg2 = data.createByteArray();
                	int arg3 = data.readInt();
                	 
                	 // importTransKey, importPINKey and importMacKey share this layout of two
                	 // ints, an array and an int, so each case only differs in the method it
                	 // calls.
                	 int retVal = importTransKey(arg0, arg1, arg2, arg3);
                	  reply.writeNoException();
                      
                      reply.writeInt(retVal);
                      return true;
				}
                case TRANSACTION_importChiperMasterKey: {
                	data.enforceInterface(DESCRIPTOR);
                	
                	int arg0 = data.readInt();
                	
                	int arg1 = data.readInt();
                	
                	byte[] arg2 = data.createByteArray();
                	
                	int arg3 = data.readInt();
                	
                	// importChiperMasterKey uses the same layout, but its first int is desAlg
                	// rather than a key type.
                	int retVal =  importChiperMasterKey(arg0, arg1, arg2, arg3);
                	
                	reply.writeNoException();
                	
                	reply.writeInt(retVal);
                	return true;
				}
                case TRANSACTION_importPINKey: {
                	data.enforceInterface(DESCRIPTOR);
                	int arg0 = data.readInt();
                	int arg1 = data.readInt();
                	byte[] arg2 = data.createByteArray();
                	int arg3 = data.readInt();
                	int retVal =  importPINKey(arg0, arg1, arg2, arg3);
                	reply.writeNoException();
                	reply.writeInt(retVal);
                	return true;
				}
                case TRANSACTION_importMacKey: {
                	data.enforceInterface(DESCRIPTOR);
                	int arg0 = data.readInt();
                	int arg1 = data.readInt();
                	byte[] arg2 = data.createByteArray();
                	int arg3 = data.readInt();
                	int retVal =  importMacKey(arg0, arg1, arg2, arg3);
                	reply.writeNoException();
                	reply.writeInt(retVal);
                	return true;
				}
                case TRANSACTION_calcPinblock: {
                	data.enforceInterface(DESCRIPTOR);
                	int arg0 = data.readInt();
                	int arg1 = data.readInt();
                	byte[] arg2 = data.createByteArray();
                	byte[] arg3 = data.createByteArray();
                	
                	// A null binder becomes a null listener, because asInterface returns null for
                	// null.
                	com.ralrorel.service.dev.aidl.pinpad.PinPadListener listener =
                			com.ralrorel.service.dev.aidl.pinpad.PinPadListener.Stub.asInterface(data.readStrongBinder());
                	int retVal =  calcPinblock(arg0, arg1, arg2, arg3, listener);
                	reply.writeNoException();
                	reply.writeInt(retVal);
                	return true;
				}
                
                case TRANSACTION_getMac: {
             
                	data.enforceInterface(DESCRIPTOR);
                	
                	int arg0 = data.readInt();
                	int arg1 = data.readInt();
                	byte[] arg2 = data.createByteArray();
                	byte[] arg3 = data.createByteArray();
                	int arg4 = data.readInt();
                	// arg5 is the length of the caller's output buffer, or -1 when the caller
                	// passed null. For example, an 8-byte pMacBlock arrives as 8, a fresh byte[8]
                	// is handed to getMac, and those 8 bytes are written back.
                	int arg5 = data.readInt();
                	byte[] arg6 = null;
                	// A negative length leaves arg6 null, so the implementation then receives null
                	// for its output buffer.
                	if(arg5 >= 0) {
                		arg6 = new byte[arg5];
                	}
                	
                	int retVal =  getMac(arg0, arg1, arg2, arg3, arg4, arg6);
                	reply.writeNoException();
                	reply.writeInt(retVal);
                	// writeByteArray writes -1 for a null array, and otherwise writes the length
                	// followed by the bytes the implementation put into the array.
                	reply.writeByteArray(arg6);
                	return true;
				}
                
                case TRANSACTION_getCryptDateECB: {
             
                	data.enforceInterface(DESCRIPTOR);
                	
                	int desEnc = data.readInt();
                	int keyType = data.readInt();
                	
                	int mainkeyId = data.readInt();
                	
                	byte[] DataBuffer = data.createByteArray();
                	
                	int DataLen = data.readInt();
                	
                	// This is the output buffer length sent by the Proxy, using the same
                	// -1-for-null scheme as getMac.
                	int arg5 = data.readInt();
                	
                	byte[] pOutBuffer = null;
                	
                	if(arg5 >= 0) {
                		pOutBuffer = new byte[arg5];
                	}
                	
                	int retVal = getCryptDateECB(desEnc, keyType, mainkeyId, DataBuffer, DataLen, pOutBuffer);
                	
                	reply.writeNoException();
                	reply.writeInt(retVal);
                	// The output array goes after the result int, matching the Proxy's readInt
                	// followed by readByteArray.
                	reply.writeByteArray(pOutBuffer);
                	return true;
                	
                	
				}
                case TRANSACTION_getRandom:
                {
                	data.enforceInterface(DESCRIPTOR);
                	
                	// The requested length is read inline and passed straight to the
                	// implementation, which decides the size of the returned array.
                	byte[] retVal = getRandom(data.readInt());
                	reply.writeNoException();
                	reply.writeByteArray(retVal);
                	return true;
                }
            }
            // Codes other than the ones handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements SMProvider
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

			@Override
			public int setInputPinTimeout(int timeout) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                
                int _retVal;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                   
                    _data.writeInt(timeout);
                    mRemote.transact(Stub.TRANSACTION_setInputPinTimeout, _data, _reply, 0);
                    // readException has to come before readInt, because the stub writes the
                    // exception status ahead of the result.
                    _reply.readException();
                    
                    _retVal = _reply.readInt();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _retVal;
			}
			
			/**
			 * keyIndex, keyBuff and ret are written in the order the TRANSACTION_importMasterKey
			 * case reads them.
			 */
			public int importMasterKey (
					int				keyIndex,
					byte[]			keyBuff,
					int				ret
					)throws RemoteException {
			    android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                
                int _retVal;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                   
                    _data.writeInt(keyIndex);
                    
                  
                    
                    _data.writeByteArray(keyBuff);
                    _data.writeInt(ret);
                    
                    mRemote.transact(Stub.TRANSACTION_importMasterKey, _data, _reply, 0);
                    
                    _reply.readException();
                    
                    _retVal = _reply.readInt();
                    
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _retVal;
			}

			@Override
			public int getCryptDateECB(int desEnc, int keyType, int mainkeyId,
					byte[] dataBuffer, int dataLen, byte[] pOutBuffer)
					throws RemoteException {

				 android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _retVal;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                   
                    _data.writeInt(desEnc);
                    _data.writeInt(keyType);
                    _data.writeInt(mainkeyId);
                    _data.writeByteArray(dataBuffer);
                    _data.writeInt(dataLen);
                    // Only the buffer's length is sent, never its contents. -1 tells the stub the
                    // caller passed null.
                    if(pOutBuffer == null) {
                		_data.writeInt(-1);
                	} else {
                		_data.writeInt(pOutBuffer.length);
                	}
                    
                    mRemote.transact(Stub.TRANSACTION_getCryptDateECB, _data, _reply, 0);
                    _reply.readException();
                    _retVal = _reply.readInt();
                    // readByteArray copies the returned bytes into pOutBuffer in place. The stub
                    // wrote back an array it allocated at the length sent above, so the two
                    // lengths line up.
                    _reply.readByteArray(pOutBuffer);
                    
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _retVal;
				
			}

			@Override
			public int getMac(int getType, int submitType, byte[] DataBuffer,
					byte[] pIv, int IVType, byte[] pMacBlock)
					throws RemoteException {
				 android.os.Parcel _data = android.os.Parcel.obtain();
	                android.os.Parcel _reply = android.os.Parcel.obtain();
	                int _retVal;
	                try
	                {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                   
	                    _data.writeInt(getType);
	                    _data.writeInt(submitType);
	                    
	                    _data.writeByteArray(DataBuffer);
	                    _data.writeByteArray(pIv);
	                    
	                    _data.writeInt(IVType);
	                    
	                    // This is the same length-only scheme as getCryptDateECB, so the service
	                    // never sees the current contents of pMacBlock.
	                    if(pMacBlock == null) {
	                		_data.writeInt(-1);
	                	} else {
	                		_data.writeInt(pMacBlock.length);
	                	}
	                    
	                    mRemote.transact(Stub.TRANSACTION_getMac, _data, _reply, 0);
	                    _reply.readException();
	                    _retVal = _reply.readInt();
	                    
	                    // The MAC bytes are copied into the caller's pMacBlock, which is how the
	                    // output reaches the caller since the method returns only an int.
	                    _reply.readByteArray(pMacBlock);
	                }
	                finally
	                {
	                    _reply.recycle();
	                    _data.recycle();
	                }
	                return _retVal;
			}

			@Override
			public int calcPinblock(int format, int keyIndex, byte[] pinData,
					byte[] panData, com.ralrorel.service.dev.aidl.pinpad.PinPadListener pinPadListener) throws RemoteException {
				  android.os.Parcel _data = android.os.Parcel.obtain();
	                android.os.Parcel _reply = android.os.Parcel.obtain();
	                
	                int _retVal;
	                try
	                {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                   
	                    _data.writeInt(format);
	                    _data.writeInt(keyIndex);
	                    _data.writeByteArray(pinData);
	                    _data.writeByteArray(panData);
	                    // The listener crosses as a binder, and a null listener is sent as a null
	                    // binder.
	                    _data.writeStrongBinder(( pinPadListener != null) ? pinPadListener.asBinder() : null);
	                    
	                    mRemote.transact(Stub.TRANSACTION_calcPinblock, _data, _reply, 0);
	                    _reply.readException();
	                    
	                    _retVal = _reply.readInt();
	                    
	                    
	                }
	                finally
	                {
	                    _reply.recycle();
	                    _data.recycle();
	                }
	                return _retVal;
			}

			@Override
			public int importMacKey(int keyType, int keyIndex, byte[] keyBuff,
					int ret) throws RemoteException {
				  android.os.Parcel _data = android.os.Parcel.obtain();
	                android.os.Parcel _reply = android.os.Parcel.obtain();
	                
	                int _retVal;
	                try
	                {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                   
	                    _data.writeInt(keyType);
	                    _data.writeInt(keyIndex);
	                    _data.writeByteArray(keyBuff);
	                    // ret is sent as input after the key bytes, in the order the
	                    // TRANSACTION_importMacKey case reads it.
	                    _data.writeInt(ret);
	                    
	                    mRemote.transact(Stub.TRANSACTION_importMacKey, _data, _reply, 0);
	                    _reply.readException();
	                    _retVal = _reply.readInt();
	                    
	                    
	                }
	                finally
	                {
	                    _reply.recycle();
	                    _data.recycle();
	                }
	                return _retVal;
			}

			@Override
			public int importPINKey(int keyType, int keyIndex, byte[] keyBuff,
					int ret) throws RemoteException {
				  android.os.Parcel _data = android.os.Parcel.obtain();
	                android.os.Parcel _reply = android.os.Parcel.obtain();
	                
	                int _retVal;
	                try
	                {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                   
	                    _data.writeInt(keyType);
	                    _data.writeInt(keyIndex);
	                    _data.writeByteArray(keyBuff);
	                    // The field order here is the same as importMacKey; only the transaction
	                    // code below differs.
	                    _data.writeInt(ret);
	                    
	                    mRemote.transact(Stub.TRANSACTION_importPINKey, _data, _reply, 0);
	                    _reply.readException();
	                    
	                    _retVal = _reply.readInt();
	                    
	                }
	                finally
	                {
	                    _reply.recycle();
	                    _data.recycle();
	                }
	                return _retVal;
			}

			@Override
			public int importChiperMasterKey(int desAlg, int keyType,
					byte[] keyBuff, int ret) throws RemoteException {
				  android.os.Parcel _data = android.os.Parcel.obtain();
	                android.os.Parcel _reply = android.os.Parcel.obtain();
	                
	                int _retVal;
	                try
	                {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                   
	                    // desAlg takes the first slot where the other import calls put keyType,
	                    // and the stub reads it back first.
	                    _data.writeInt(desAlg);
	                    _data.writeInt(keyType);
	                    _data.writeByteArray(keyBuff);
	                    _data.writeInt(ret);
	                    
	                    mRemote.transact(Stub.TRANSACTION_importChiperMasterKey, _data, _reply, 0);
	                    _reply.readException();
	                    
	                    _retVal = _reply.readInt();
	                    
	                    
	                }
	                finally
	                {
	                    _reply.recycle();
	                    _data.recycle();
	                }
	                return _retVal;
			}


			@Override
			public int importTransKey(int keyType, int keyIndex, byte[] keyBuff,
					int ret) throws RemoteException {
				  android.os.Parcel _data = android.os.Parcel.obtain();
	                android.os.Parcel _reply = android.os.Parcel.obtain();
	                
	                int _retVal;
	                try
	                {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                   
	                    
	                    // keyType is written before keyIndex, matching the stub's reading of arg0
	                    // and then arg1.
	                    _data.writeInt(keyType);
	                    _data.writeInt(keyIndex);
	                    _data.writeByteArray(keyBuff);
	                    _data.writeInt(ret);
	                    
	                    mRemote.transact(Stub.TRANSACTION_importTransKey, _data, _reply, 0);
	                    _reply.readException();
	                    
	                    _retVal = _reply.readInt();
	                    
	                }
	                finally
	                {
	                    _reply.recycle();
	                    _data.recycle();
	                }
	                return _retVal;
			}

			@Override
			public byte[] getRandom(int len) throws RemoteException {
				 android.os.Parcel _data = android.os.Parcel.obtain();
	                android.os.Parcel _reply = android.os.Parcel.obtain();
	                
	                byte[] _retVal;
	                try
	                {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                   
	                    _data.writeInt(len);
	                    
	                    mRemote.transact(Stub.TRANSACTION_getRandom, _data, _reply, 0);
	                    _reply.readException();
	                    
	                    // createByteArray builds a new array of the returned length, and returns
	                    // null if the service returned null.
	                    _retVal = _reply.createByteArray();
	                    
	                }
	                finally
	                {
	                    _reply.recycle();
	                    _data.recycle();
	                }
	                return _retVal;
			}
          

        }
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION. The Proxy and the Stub both
         * dispatch on these constants, so a client and a service built with different numbering
         * would call the wrong method.
         */
        static final int TRANSACTION_setInputPinTimeout= (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_importMasterKey	= (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_importTransKey 	= (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_importChiperMasterKey= (IBinder.FIRST_CALL_TRANSACTION + 3);
        
       

		

		static final int TRANSACTION_importPINKey 	= (IBinder.FIRST_CALL_TRANSACTION + 4);

	
		static final int TRANSACTION_importMacKey 	= (IBinder.FIRST_CALL_TRANSACTION + 5);

		
		static final int TRANSACTION_calcPinblock 	= (IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_getMac 		= (IBinder.FIRST_CALL_TRANSACTION + 7);
		
		static final int TRANSACTION_getCryptDateECB = (IBinder.FIRST_CALL_TRANSACTION + 8);
		
		/**
		 * getRandom takes the last code. A new method needs its own unused offset and a matching
		 * case in onTransact.
		 */
		static final int TRANSACTION_getRandom = (IBinder.FIRST_CALL_TRANSACTION + 9);
		
		
    }
    
    
}
