/*
 * Reads device images through the content resolver, groups them by bucket id into ImageBucket
 * lists and caches the result. getHelper returns the one instance and init keeps the first context
 * it is given. getImagesBucketList builds the groups on first use or when asked to refresh.
 */
package com.velnora.zhipuzi.seller.util.picutils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从 MediaStore 读出手机里的图片，按相册（bucket）分组。单例，用前先 init。
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    private Context context;
    private ContentResolver cr;
    /**
     * LinkedHashMap keeps buckets in first-seen order. Because rows arrive newest first, the
     * bucket with the newest image comes first.
     */
    private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
    private boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Later init calls are ignored, so the resolver always comes from the first context.
        if (this.context == null) {
            this.context = context;
            cr = context.getContentResolver();
        }
    }

    /**
     * 查询全部图片，按 bucket 分组，最新的在前。
     */
    private void buildImagesBucketList() {
        // Clearing first makes a refresh replace the old buckets instead of adding duplicate
        // images.
        bucketList.clear();
        String[] columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cur != null) {
            try {
                int idIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int pathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cur.moveToNext()) {
                    String path = cur.getString(pathIndex);
                    // Rows with no file path are neither listed nor counted.
                    if (path == null) continue;
                    String bucketId = cur.getString(bucketIdIndex);
                    ImageBucket bucket = bucketList.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.imageList = new ArrayList<ImageItem>();
                        bucket.bucketName = cur.getString(bucketNameIndex);
                        bucketList.put(bucketId, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.imageId = cur.getString(idIndex);
                    item.imagePath = path;
                    // The full image path doubles as the thumbnail path.
                    item.thumbnailPath = path;
                    bucket.imageList.add(item);
                    bucket.count++;
                }
            } finally {
                cur.close();
            }
        }
        // The flag is set even when the query returned no cursor, so an empty result stays cached
        // until a refresh.
        hasBuildImagesBucketList = true;
    }

    /**
     * refresh 为 true 或还没查过时重新查询。
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        // Callers get a new list and can reorder or trim it without touching the cache, though the
        // buckets themselves are shared.
        return new ArrayList<ImageBucket>(bucketList.values());
    }
}
