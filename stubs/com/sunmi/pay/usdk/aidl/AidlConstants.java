// Stand-in for the Sunmi pay SDK (com.sunmi.pay.usdk.aidl.AidlConstants): card type flags.
package com.sunmi.pay.usdk.aidl;

public class AidlConstants {
    public enum CardType {
        NFC(4),
        MIFARE(8);

        private final int value;

        CardType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
