// Stand-in for the Sunmi pay SDK (com.sunmi.pay.usdk.aidl.bean.CardInfo): a card the reader found.
package com.sunmi.pay.usdk.aidl.bean;

public class CardInfo {
    /** The card's UID as hex text. */
    public String uuid;

    public CardInfo(String uuid) {
        this.uuid = uuid;
    }
}
