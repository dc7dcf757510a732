/*
 * Callback interface that delivers a signature result across processes. A caller holding a remote
 * binder gets a Proxy from Stub.asInterface. The Proxy's onSignatureResult packs the result code
 * and an optional SignatureInfo into a Parcel and transacts. The receiving Stub.onTransact unpacks
 * them in the same order and calls the local implementation. When the binder lives in the same
 * process, asInterface returns the local object and no Proxy or Parcel is involved.
 */
package com.ralrorel.service.dev.aidl.signature;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * 签名回调函数
 */
public interface SignatureListener extends android.os.IInterface {
	/**签名回调方法
	 * @param retCode 签名结果
	 * @param signatureInfo 签名文件
	 */
	public void onSignatureResult(int retCode, SignatureInfo signatureInfo)
			throws RemoteException;

	public static abstract class Stub extends android.os.Binder implements
			SignatureListener {
		private static final String DESCRIPTOR = "com.ralrorel.service.dev.aidl.signature.SignatureListener";

		/**
		 * This is the only transaction code here, so the Proxy and the Stub must agree on this
		 * value.
		 */
		static final int TRANSACTION_onSignatureResult = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static SignatureListener asInterface(android.os.IBinder obj) {
			if (obj == null) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof SignatureListener))) {
				return ((SignatureListener) iin);
			}
			return new Proxy(obj);
		}

		public android.os.IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return (true);
			}
			case TRANSACTION_onSignatureResult: {
				data.enforceInterface(DESCRIPTOR);
				
				int retCode = data.readInt();
				SignatureInfo arg1;
				// The leading int is the presence flag the Proxy writes: 0 means a null
				// SignatureInfo, and any other value means the object's string follows.
				if (data.readInt() == 0) {
					arg1 = null;
				} else {
					arg1 = SignatureInfo.CREATOR.createFromParcel(data);
				}
				
				this.onSignatureResult(retCode, arg1);
				reply.writeNoException();
				return (true);
			}
			}
			// Codes other than the ones handled above fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements SignatureListener {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			public android.os.IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void onSignatureResult(int retCode,
					SignatureInfo signatureInfo) throws RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(retCode);
					// Writing 1 and then the object's fields matches the flag check and the
					// CREATOR read in onTransact.
					if (signatureInfo != null) {
						data.writeInt(1);
						signatureInfo.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_onSignatureResult, data,
							reply, 0);
					reply.readException();
				} finally {
					// Both parcels are recycled in the finally block so they go back to the pool
					// even when transact or readException throws.
					reply.recycle();
					data.recycle();
				}
			}

		}
	}
}
