// Stand-in for the Baidu TTS SDK (com.baidu.tts.chainofresponsibility.logger): log switch.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
    private static volatile boolean printable;

    public static void printable(boolean enable) {
        printable = enable;
    }

    public static boolean isPrintable() {
        return printable;
    }
}
