/*
 * Resolves app-specific directories for cached images and downloaded update packages, then saves,
 * deletes and names files in them. baseDir picks the external files directory when it is usable,
 * else the internal one. getSDPATH and getUpdateFilePath add fixed subdirectories to it.
 */
package com.velnora.zhipuzi.seller.util.picutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缓存目录工具：压缩后的图片存在 getSDPATH 下（外部存储可用时在应用的外部文件目录，否则在内部文件目录），
 * 文件名为 名字 + ".JPEG"；更新安装包下载到 update 目录。
 */
public class FileUtils {

    private static String baseDir(Context context) {
        // Both checks are needed: storage can report mounted while getExternalFilesDir still
        // returns null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalFilesDir("") != null) {
            return context.getExternalFilesDir("").getPath();
        }
        return context.getFilesDir().getPath();
    }

    /**
     * 图片缓存目录，以 "/" 结尾，调用方直接拼文件名。
     */
    public static String getSDPATH(Context context) {
        return baseDir(context) + "/formats/";
    }

    /**
     * 以 JPEG 质量 90 保存到 getSDPATH + picName + ".JPEG"，目录不存在时先建。
     */
    public static void saveBitmap(Bitmap bm, String picName, Context context) {
        if (bm == null) return;
        try {
            // The directory is created on demand. If that fails, opening the stream throws and the
            // catch below handles it.
            File dir = new File(getSDPATH(context));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File f = new File(getSDPATH(context), picName + ".JPEG");
            // Any existing file with the same name is deleted first, so the new image replaces it.
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除 getSDPATH 下的全部文件和目录本身。
     */
    public static void deleteDir(Context context) {
        deleteDir(new File(getSDPATH(context)));
    }

    /**
     * Null, missing or non-directory arguments return at once. Files are deleted first and
     * subdirectories recursively, so the directory is empty when it is deleted at the end.
     */
    static void deleteDir(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteDir(file);
                }
            }
        }
        dir.delete();
    }

    /**
     * 下载地址最后一个 "/" 之后的部分，如 http://x/app/seller_2.1.apk 得 seller_2.1.apk。
     */
    public static String getFileName(String url) {
        if (url == null) return "";
        int index = url.lastIndexOf("/");
        String name = index >= 0 ? url.substring(index + 1) : url;
        // Anything from "?" on is cut, so ".../c.apk?v=3" gives "c.apk". A URL without "/" is used
        // whole, and null gives "".
        int query = name.indexOf("?");
        return query >= 0 ? name.substring(0, query) : name;
    }

    /**
     * 更新包的保存路径：update 目录（不存在就建）下的 fileName。
     */
    public static String getUpdateFilePath(Context context, String fileName) {
        // The update directory is created on demand, and the returned path is not checked for an
        // existing file.
        File dir = new File(baseDir(context) + "/update/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getPath();
    }
}
