/*
 * Image helpers for picked pictures: one decodes a file into a bitmap of an exact size, the other
 * turns a gallery Uri into a file path.
 */
package com.velnora.zhipuzi.seller.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtil {

    /**
     * 按路径读取图片并缩放到 w×h（先按 2 的幂降采样再精确缩放）；文件不存在或无法解码时返回 null
     */
    public static Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixel memory is allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample size while the halved image still covers both targets; 4000×3000 to
        // 500×400 stops at 4, decoding about 1000×750. Expects positive w and h.
        while (width / (sample * 2) >= w && height / (sample * 2) >= h) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        if (decoded == null) {
            return null;
        }
        if (decoded.getWidth() == w && decoded.getHeight() == h) {
            return decoded;
        }
        // Stretches to exactly w×h, so the aspect ratio is not kept.
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, w, h, true);
        // createScaledBitmap can return the same object when no scaling is needed, and recycling
        // it then would free the result.
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }

    /**
     * 图库返回的 Uri 转文件绝对路径：file:// 直接取路径，content:// 查 MediaStore 的 DATA 列
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // The cursor is closed in finally even when the row is returned from inside the try.
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // When the query yields no row, falls back to the Uri's own path part.
        return contentUri.getPath();
    }
}
