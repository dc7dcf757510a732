package com.velnora.zhipuzi.seller.service;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the receipt printer hardware (USB / Bluetooth ticket printer). This machine has no
 * printer, so the print path ends here: every job sent is kept, as the raw bytes and, for text
 * jobs, the text itself, so the app's print code can run and what it printed can be read back.
 */
public final class StandInPrinter {

    private static final List<byte[]> jobs = new ArrayList<>();
    private static final List<String> texts = new ArrayList<>();

    private StandInPrinter() {
    }

    /** 打印一段指令字节（ESC/POS 等），原样保存。 */
    public static synchronized void print(byte[] data) {
        if (data != null) {
            jobs.add(data);
        }
    }

    /** 打印一段文本：按 GB2312 转成字节保存，同时保存文本。 */
    public static synchronized void printText(String text) {
        if (text == null) {
            return;
        }
        texts.add(text);
        try {
            jobs.add(text.getBytes("GB2312"));
        } catch (UnsupportedEncodingException e) {
            jobs.add(text.getBytes());
        }
    }

    public static synchronized List<byte[]> getJobs() {
        return new ArrayList<>(jobs);
    }

    public static synchronized List<String> getTexts() {
        return new ArrayList<>(texts);
    }

    public static synchronized void clear() {
        jobs.clear();
        texts.clear();
    }
}
