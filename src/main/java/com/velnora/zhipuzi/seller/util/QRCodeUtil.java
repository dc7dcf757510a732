/*
 * Turns text into a QR image, can put a logo at its center, and writes the result to a file as
 * JPEG. createQRImage encodes with the ZXing QRCodeWriter and paints the bit matrix pixel by
 * pixel. createQRImage2 gets its bitmap from the Encoder builder and first creates the folder from
 * FileUtils.getSDPATH if it is absent. Both then go through addLogo and saveJpeg, and report the
 * outcome as a boolean instead of throwing.
 */
package com.velnora.zhipuzi.seller.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.velnora.zhipuzi.seller.util.ZXing.encode.Encoder;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
* 生成二维码的工具类
*/

public class QRCodeUtil {
    /** Writes the bitmap to filePath as JPEG at quality 100 and closes the file. */
    private static boolean saveJpeg(Bitmap bitmap, String filePath) throws IOException {
        // Opening the stream creates or truncates the file. An IOException from opening or closing
        // goes to the caller, and the finally block closes the stream even when compress throws.
        FileOutputStream out = new FileOutputStream(filePath);
        try {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }

    /**
     * Returns null when the QR bitmap is missing, has zero size or fails to draw. Returns the QR
     * bitmap unchanged when the logo is missing or empty. Otherwise it returns a new ARGB_8888
     * bitmap with the logo drawn over the center of the QR code.
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBm) {
         if (qrBitmap== null){
             return null;
         }
         if (logoBm==null){
             return qrBitmap;
         }
        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoBmWidth = logoBm.getWidth();
        int logoBmHeight = logoBm.getHeight();
        if (qrBitmapWidth == 0 ||
                qrBitmapHeight == 0) {
            return null;
        }
        if (logoBmWidth == 0 ||
                logoBmHeight == 0) {
            return qrBitmap;
        }
        // logo宽度缩放为二维码宽度的1/5
        float scaleFactor = qrBitmapWidth * 1.0f / 5 / logoBmWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // The canvas is scaled around the QR center and the logo is drawn at its unscaled
            // centered offset, so the logo stays centered. With a 500 px QR and a 200 px logo, the
            // factor is 0.5 and the logo covers 100 px around the middle.
            canvas.scale(scaleFactor, scaleFactor, qrBitmapWidth / 2, qrBitmapHeight / 2);
            canvas.drawBitmap(logoBm, (qrBitmapWidth - logoBmWidth) / 2, (qrBitmapHeight - logoBmHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    /**
     * 创建二维码图片
     * @param content 二维码图片的内容
     * @param QR_WIDTH 二维码的宽（单位象素）
     * @param QR_HEIGHT 二维码的高（单位象素）
     * @param mBitmap 放置在二维码中间的图标（如果不需要使用，没有就传 null）
     * @param filePath 二维码图片的保存路径
     * @return 是否保存成功
     */
    public static boolean createQRImage(String content, int QR_WIDTH,
                                        int QR_HEIGHT, Bitmap mBitmap,String filePath) {
        try {
            // Null or empty content returns false before any encoding is done.
            if (content == null || "".equals(content)) {
                return false;
            }
            // 配置参数
            Map<EncodeHintType, Object> hst = new HashMap<>();
            //设置字符编码
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置容错率 H = 30%
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN,0);// 二维码图片不留白边
            // 生成二维码矩阵信息
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT,hst);
            // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Rows are stored one after another, so pixel (x, y) goes to index y * QR_WIDTH + x.
            // In a 300 px wide image, (2, 1) is index 302. Set modules become opaque black and all
            // other modules opaque white.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        // 记录黑块信息
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    }else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            // The stride is QR_WIDTH because the array has no padding between rows.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            if (mBitmap != null) {
                // 向二维码中间添加Bitmap图片
                bitmap = addLogo(bitmap, mBitmap);
            }
            // A null from addLogo counts as failure, so no file is written in that case.
            if (bitmap != null && saveJpeg(bitmap, filePath)) {
                return true;
            }
        } catch (WriterException | IOException e) {
            // Encoding errors and file write errors are printed and returned as false.
            e.printStackTrace();
        }
        return false;
    }
    public static boolean createQRImage2(String content, int QR_WIDTH,
                                        int QR_HEIGHT, Bitmap mBitmap,String filePath,Context context) {
        try {
            if (content == null || "".equals(content)) {
                return false;
            }
            // This bitmap comes from the project's Encoder, set to the requested width and height
            // with zero output padding.
            Bitmap bitmap = new Encoder.Builder()
                    .setBackgroundColor(0xffffff)
                    .setCodeColor(0xff000000)
                    .setOutputBitmapPadding(0)
                    .setOutputBitmapWidth(QR_WIDTH)
                    .setOutputBitmapHeight(QR_HEIGHT)
                    .build()
                    .encode(content);
            if (mBitmap != null) {
                // 向二维码中间添加Bitmap图片
                bitmap = addLogo(bitmap, mBitmap);
            }
            // mkdir creates only the last level of the path, so the parent folders must already
            // exist.
            File filesToSendFolder = new File(FileUtils.getSDPATH(context));
            if(!filesToSendFolder.exists()){
                filesToSendFolder.mkdir();
            }
            File photoFile = new File(filePath);
            if (bitmap != null && saveJpeg(bitmap, filePath)) {
                return true;
            }
        } catch (Exception e) {
            // Any exception, including a failed write, is printed and returned as false.
            System.out.println("测试二维码5"+e.toString());
        }
        return false;
    }
}
