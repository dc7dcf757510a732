// Stand-in for the Sunmi pay SDK (com.sunmi.pay.usdk.aidl.readcard.ReadCardCallback): the card
// reader's callback, an in-process binder interface whose Stub the app implements.
package com.sunmi.pay.usdk.aidl.readcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.sunmi.pay.usdk.aidl.bean.CardInfo;

public interface ReadCardCallback extends IInterface {
    void onStartCheckCard() throws RemoteException;

    void onCardDetected(CardInfo cardInfo) throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    abstract class Stub extends Binder implements ReadCardCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
