package com.velnora.zhipuzi.seller.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 内置打印机（SIMCOM V7）打印服务的封装。本机没有该打印服务：connectPrinterService 不连接任何服务，
 * 打印内容先按行填入缓冲，print() 时整单交给 PRINTED（静态列表，运行时可读取），不送往硬件。
 */
public class AidlUtil {

    private static final String TAG = "AidlUtil";
    private static final AidlUtil INSTANCE = new AidlUtil();

    /**
     * 已“打印”的小票，每单一个字符串，每行一行；图片行记为 [bitmap WxH]
     */
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());

    private final StringBuilder pending = new StringBuilder();
    /**
     * 当前格式：字号（1 普通，2 倍高倍宽）、对齐（0 左，1 中，2 右）、是否加粗
     */
    private int size = 1;
    private int align = 0;
    private int bold = 0;

    private AidlUtil() {
    }

    public static AidlUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 连接打印服务：本机没有，保持未连接
     */
    public void connectPrinterService(Context context) {
        Log.w(TAG, "no printer service on this device, not connected");
    }

    /**
     * 设置后续内容的字号、对齐、加粗
     */
    public synchronized void setFillFomat(int size, int align, int bold) {
        this.size = size;
        this.align = align;
        this.bold = bold;
    }

    /**
     * 按当前格式填入一行
     */
    public synchronized void fillString(String text) {
        pending.append(text == null ? "" : text).append('\n');
    }

    /**
     * 按给定字号、对齐、加粗填入一行，之后的内容沿用该格式
     */
    public synchronized void fillStringFormat(String text, int size, int align, int bold) {
        setFillFomat(size, align, bold);
        fillString(text);
    }

    public synchronized void fillBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            pending.append("[bitmap ").append(bitmap.getWidth()).append('x').append(bitmap.getHeight()).append("]\n");
        }
    }

    /**
     * 把缓冲的一单交出并清空缓冲，格式恢复默认
     */
    public synchronized void print() {
        PRINTED.add(pending.toString());
        pending.setLength(0);
        size = 1;
        align = 0;
        bold = 0;
    }
}
