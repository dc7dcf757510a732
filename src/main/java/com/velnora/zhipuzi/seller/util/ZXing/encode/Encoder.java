/*
 * Builds a QR code bitmap with ZXing. Builder collects the colours, quiet-zone margin and
 * requested size (300 by 300 by default) into an immutable Encoder. encode asks QRCodeWriter for a
 * bit matrix, paints each set module in the code colour and each clear one in the background
 * colour, and copies the pixels into a new bitmap. One Encoder can encode several contents.
 */
package com.velnora.zhipuzi.seller.util.ZXing.encode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成器：由 Builder 配置颜色、留白和输出尺寸，encode 把内容画成 Bitmap。
 * 输出图是 RGB_565（无透明通道），颜色只取 RGB 部分，所以 0xffffff 与 0xffffffff 一样是白色。
 */
public class Encoder {

    private final int backgroundColor;
    private final int codeColor;
    private final int padding;
    private final int width;
    private final int height;

    private Encoder(Builder builder) {
        this.backgroundColor = builder.backgroundColor;
        this.codeColor = builder.codeColor;
        this.padding = builder.padding;
        this.width = builder.width;
        this.height = builder.height;
    }

    /**
     * 内容按 UTF-8 编码、H 级容错（中间可以盖 logo），padding 是白边的模块数。
     */
    public Bitmap encode(String content) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, padding);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        // The size comes from the matrix, not the request. QRCodeWriter returns a matrix larger
        // than asked for when the requested size is smaller than the code plus its margin.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // Setting the top byte to ff makes any input opaque; for example, 0x336699 and 0x80336699
        // both become 0xff336699.
        int code = 0xff000000 | codeColor;
        int background = 0xff000000 | backgroundColor;
        // Row-major layout: pixel (x, y) sits at y * w + x, matching setPixels with a stride of w.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? code : background;
            }
        }
        // RGB_565 stores 5, 6 and 5 bits per channel, so colours that differ only slightly can
        // come out identical.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public static class Builder {
        /**
         * Defaults are an opaque white background, an opaque black code, no quiet zone, and 300 by
         * 300 pixels.
         */
        private int backgroundColor = 0xffffffff;
        private int codeColor = 0xff000000;
        private int padding = 0;
        private int width = 300;
        private int height = 300;

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setCodeColor(int color) {
            this.codeColor = color;
            return this;
        }

        public Builder setOutputBitmapPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setOutputBitmapWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setOutputBitmapHeight(int height) {
            this.height = height;
            return this;
        }

        public Encoder build() {
            return new Encoder(this);
        }
    }
}
