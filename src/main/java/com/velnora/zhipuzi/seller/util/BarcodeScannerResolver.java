/*
 * Collects key-down characters into a buffer and emits them as one string either on Enter or after
 * END_DELAY ms with no key, using a main-looper Handler as the idle timer. Each key cancels and
 * re-posts the timer, so a scanner's fast burst stays one string. The timer and resolveKeyEvent
 * both touch the unsynchronized buffer, so resolveKeyEvent belongs on the main thread.
 */
package com.velnora.zhipuzi.seller.util;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

/**
 * USB 扫码枪（键盘模式）输入解析：把按键事件拼成字符串，遇到回车或停顿超过 END_DELAY 毫秒即认为
 * 一次输入结束，回调 onScanSuccess。手动按键时每个键单独回调一次。
 */
public class BarcodeScannerResolver {

    private static final long END_DELAY = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StringBuilder buffer = new StringBuilder();
    private OnScanSuccessListener scanSuccessListener;

    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            performScanSuccess();
        }
    };

    public void setScanSuccessListener(OnScanSuccessListener listener) {
        this.scanSuccessListener = listener;
    }

    /**
     * 在 dispatchKeyEvent 中调用，只处理按下事件
     */
    public void resolveKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            handler.removeCallbacks(endRunnable);
            performScanSuccess();
            return;
        }
        // Passing the meta state applies Shift, so uppercase letters and symbols come through.
        // Keys with no character return 0 and only restart the timer.
        int c = event.getUnicodeChar(event.getMetaState());
        if (c != 0) {
            buffer.append((char) c);
        }
        handler.removeCallbacks(endRunnable);
        handler.postDelayed(endRunnable, END_DELAY);
    }

    private void performScanSuccess() {
        String result = buffer.toString();
        buffer.setLength(0);
        // The buffer is cleared first. An empty result, such as Enter with no prior keys, is not
        // reported.
        if (scanSuccessListener != null && result.length() > 0) {
            scanSuccessListener.onScanSuccess(result);
        }
    }

    public interface OnScanSuccessListener {
        void onScanSuccess(String barcode);
    }
}
