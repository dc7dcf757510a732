// Stand-in for the device's built-in printer service (SIMCOM V7), which answers AidlUtil's bind
// with a PrinterProvider. There is no print head here: filled lines are kept until print(), then
// each printed receipt is kept as its text, one line a line ("[bitmap WxH]" for a picture, "**"
// around bold text, size and alignment as a "<size,align>" prefix when not 1,0).
package com.ralrorel.service.dev.aidl.printer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class PrinterProviderStandIn extends PrinterProvider.Stub {
    private final StringBuilder pending = new StringBuilder();
    private final List<String> printed = new ArrayList<>();

    @Override
    public synchronized void fillString(String text, int size, int align, int bold) {
        if (size != 1 || align != 0) {
            pending.append('<').append(size).append(',').append(align).append('>');
        }
        pending.append(bold == 1 ? "**" + text + "**" : text).append('\n');
    }

    @Override
    public synchronized void fillBitmap(Bitmap bitmap, int align) {
        pending.append("[bitmap ").append(bitmap.getWidth()).append('x').append(bitmap.getHeight()).append("]\n");
    }

    @Override
    public synchronized void print() {
        printed.add(pending.toString());
        pending.setLength(0);
    }

    public synchronized List<String> getPrinted() {
        return new ArrayList<>(printed);
    }
}
