/*
 * Resolves the small-image cache directory and deletes it; deleteDir recomputes the path each
 * time, so it targets whichever storage getSDPATH picks at that moment.
 */
package com.velnora.zhipuzi.seller.util.picutils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 小图（缩略图）缓存目录，和 FileUtils 的大图目录分开存放、分开清理。
 */
public class SmallFileUtils {

    /**
     * Uses the app's external files directory when storage is mounted and that directory exists,
     * else internal files; formats_small/ is always appended.
     */
    private static String getSDPATH(Context context) {
        String base;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalFilesDir("") != null) {
            base = context.getExternalFilesDir("").getPath();
        } else {
            base = context.getFilesDir().getPath();
        }
        return base + "/formats_small/";
    }

    /**
     * 删除小图目录下的全部文件和目录本身。
     */
    public static void deleteDir(Context context) {
        FileUtils.deleteDir(new File(getSDPATH(context)));
    }
}
