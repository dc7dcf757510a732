/*
 * Builds an ESC/POS byte stream for a receipt printer. Each add method appends the bytes of one
 * printer command or piece of text to a single Vector<Byte>, so the printer runs them in call
 * order. getCommand returns that same Vector, not a copy, so later adds still show up in it. The
 * enums carry the parameter values written into the command bytes.
 */
package com.velnora.zhipuzi.seller.util.PrintUtils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * ESC/POS 指令拼装：每个 add 方法把对应的字节追加到 command，getCommand 取出整串交给打印机。
 */
public class EscCommand {

    /**
     * addSelectPrintModes only compares these values against ON.
     */
    public enum ENABLE {
        OFF(0), ON(1);
        private final int value;

        ENABLE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum FONT {
        FONTA(0), FONTB(1);
        private final int value;

        FONT(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum JUSTIFICATION {
        LEFT(0), CENTER(1), RIGHT(2);
        private final int value;

        JUSTIFICATION(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Grows with every add call and is never cleared here; a new EscCommand starts empty.
     */
    private final Vector<Byte> command = new Vector<Byte>();

    public EscCommand() {
    }

    public Vector<Byte> getCommand() {
        return command;
    }

    private void addBytes(byte... bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    public void addArrayToCommand(byte[] array) {
        // null adds nothing.
        if (array == null) return;
        addBytes(array);
    }

    /**
     * 文字默认按 GB2312 编码（打印机中文模式）。
     */
    public void addText(String text) {
        addText(text, "GB2312");
    }

    public void addText(String text, String charsetName) {
        if (text == null) return;
        try {
            addBytes(text.getBytes(charsetName));
        } catch (UnsupportedEncodingException e) {
            // If charsetName is not supported, the text is encoded with the platform default
            // charset instead.
            addBytes(text.getBytes());
        }
    }

    // LF 打印并换行
    public void addPrintAndLineFeed() {
        addBytes((byte) 0x0A);
    }

    // ESC d n 打印并走纸 n 行
    public void addPrintAndFeedLines(byte n) {
        // n is the number of lines to feed, written as one raw byte.
        addBytes((byte) 0x1B, (byte) 0x64, n);
    }

    // ESC a n 对齐方式
    public void addSelectJustification(JUSTIFICATION just) {
        // Writes 0 for left, 1 for centre and 2 for right.
        addBytes((byte) 0x1B, (byte) 0x61, (byte) just.getValue());
    }

    /**
     * ESC ! n 打印模式：字体、加粗、倍高、倍宽、下划线。
     */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight,
                                    ENABLE doubleWidth, ENABLE underline) {
        // The font sets bit 0, then each ON flag sets its own bit: FONTB with bold and double
        // width gives 1 | 0x08 | 0x20 = 0x29.
        int n = font.getValue();
        if (emphasized == ENABLE.ON) n |= 0x08;
        if (doubleHeight == ENABLE.ON) n |= 0x10;
        if (doubleWidth == ENABLE.ON) n |= 0x20;
        if (underline == ENABLE.ON) n |= 0x80;
        addBytes((byte) 0x1B, (byte) 0x21, (byte) n);
    }

    // GS V m n 走纸 n 后切纸
    public void addCutAndFeedPaper(byte length) {
        // Mode 66 feeds by length before cutting.
        addBytes((byte) 0x1D, (byte) 0x56, (byte) 66, length);
    }

    /**
     * GS v 0 光栅位图：图片缩放到 nWidth 点宽，按亮度二值化（暗点打印）。
     */
    public void addRastBitImage(Bitmap bitmap, int nWidth, int mode) {
        if (bitmap == null) return;
        // Width is rounded up to whole bytes: 380 becomes 384, which is 48 bytes per row.
        int width = ((nWidth + 7) / 8) * 8;
        // Height keeps the aspect ratio: a 200×100 bitmap at width 384 gives 192 rows; a height of
        // 0 adds nothing.
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        if (height <= 0) return;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int bytesPerRow = width / 8;
        // The header is GS v 0, then the mode masked to 0–3, then bytes per row and row count,
        // each as low byte then high byte; 48 and 192 give 48, 0, 192, 0.
        addBytes((byte) 0x1D, (byte) 0x76, (byte) 0x30, (byte) (mode & 0x03),
                (byte) (bytesPerRow % 256), (byte) (bytesPerRow / 256),
                (byte) (height % 256), (byte) (height / 256));
        int[] pixels = new int[width];
        for (int y = 0; y < height; y++) {
            // Reads one row at a time into a single reused buffer.
            scaled.getPixels(pixels, 0, width, 0, y, width, 1);
            for (int x = 0; x < bytesPerRow; x++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int p = pixels[x * 8 + bit];
                    // Luminance uses 30/59/11 weights in whole percent.
                    int gray = (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100;
                    // 透明像素当作白色
                    if (Color.alpha(p) > 128 && gray < 128) {
                        // The leftmost pixel is the most significant bit: dark pixels at bits 0
                        // and 2 give 0x80 | 0x20 = 0xA0.
                        b |= 0x80 >> bit;
                    }
                }
                command.add((byte) b);
            }
        }
    }
}
