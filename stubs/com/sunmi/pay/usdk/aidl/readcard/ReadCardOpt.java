// Stand-in for the Sunmi pay SDK (com.sunmi.pay.usdk.aidl.readcard.ReadCardOpt): the card reader.
// There is no reader here: a check waits and reports no card until a test lays one on the reader
// with presentCard; the waiting callback then gets onCardDetected at once (on the caller's thread).
package com.sunmi.pay.usdk.aidl.readcard;

import android.os.RemoteException;

import com.sunmi.pay.usdk.aidl.bean.CardInfo;

public class ReadCardOpt {
    private ReadCardCallback pending;
    private CardInfo cardOnReader;

    public synchronized void checkCard(int cardType, ReadCardCallback callback, int timeout) throws RemoteException {
        if (callback == null) {
            return;
        }
        callback.onStartCheckCard();
        if (cardOnReader != null) {
            CardInfo card = cardOnReader;
            cardOnReader = null;
            pending = null;
            callback.onCardDetected(card);
        } else {
            pending = callback;
        }
    }

    public synchronized void cardOff(int cardType) throws RemoteException {
        pending = null;
    }

    /** For tests: a card with this UID (hex) is laid on the reader. */
    public synchronized void presentCard(String uuid) throws RemoteException {
        CardInfo card = new CardInfo(uuid);
        if (pending != null) {
            ReadCardCallback cb = pending;
            pending = null;
            cb.onCardDetected(card);
        } else {
            cardOnReader = card;
        }
    }
}
