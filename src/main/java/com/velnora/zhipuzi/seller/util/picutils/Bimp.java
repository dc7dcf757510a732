/*
 * Holds picture-selection state in static fields and provides two bitmap helpers: reduced-size
 * decoding from a file, and JPEG compression under a kilobyte limit.
 */
package com.velnora.zhipuzi.seller.util.picutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图的全局状态：drr 是选中的图片路径，bmp 是已解码的缩略图，max 是下一张待解码的下标；
 * 静态字段，选图页面关闭后仍保留，由调用方清空。
 */
public class Bimp {
    public static int max = 0;

    public static List<Bitmap> bmp = new ArrayList<Bitmap>();

    public static List<String> drr = new ArrayList<String>();

    /**
     * 按 2 的倍数缩小采样解码图片，宽高都不超过 1000 像素，避免大图占满内存。
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the dimensions. The stream is then closed and opened again for
        // the real decode.
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap bitmap = null;
        while (true) {
            // This finds the smallest i at which both sides shifted right by i are at most 1000.
            // For example, 3000x2000 fails at i=0 and at i=1 (1500 wide), then passes at i=2, so
            // inSampleSize is 4.
            if ((options.outWidth >> i <= 1000) && (options.outHeight >> i <= 1000)) {
                in = new BufferedInputStream(new FileInputStream(new File(path)));
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;
            }
            i += 1;
        }
        return bitmap;
    }

    /**
     * 把图片压成不超过 maxKb 千字节的 JPEG（微信分享缩略图限 32K）：先逐步降质量，仍超出就把尺寸减半再试。
     */
    public static byte[] bitmap2MaxBytes(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return new byte[0];
        }
        Bitmap current = bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            int quality = 100;
            out.reset();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality drops in steps of 10 from 100 to 10. The limit is checked in whole
            // kilobytes, so 33,500 bytes counts as 32 KB and passes a 32 KB limit.
            while (out.size() / 1024 > maxKb && quality > 10) {
                quality -= 10;
                out.reset();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            // The loop ends when the output fits or a side has shrunk to 1 pixel. In the second
            // case the last attempt is returned even if it is still over the limit.
            if (out.size() / 1024 <= maxKb || current.getWidth() <= 1 || current.getHeight() <= 1) {
                break;
            }
            current = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
        }
        return out.toByteArray();
    }
}
