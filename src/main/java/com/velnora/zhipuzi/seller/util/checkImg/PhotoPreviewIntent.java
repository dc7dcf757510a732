/*
 * Builds the Intent that opens PhotoPreviewActivity, carrying the picture list under
 * "extra_photos" and the starting index under "extra_current_item".
 */
package com.velnora.zhipuzi.seller.util.checkImg;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开大图预览页 PhotoPreviewActivity 的 Intent：图片地址（网络地址或本地路径）和初始显示的位置。
 */
public class PhotoPreviewIntent extends Intent {

    /**
     * These keys are package-private, so code in the same package can read the extras back under
     * the same names.
     */
    static final String EXTRA_PHOTOS = "extra_photos";
    static final String EXTRA_CURRENT_ITEM = "extra_current_item";

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    /**
     * A null list adds no extra at all; otherwise a new ArrayList copy is stored.
     */
    public void setPhotoPaths(List<String> paths) {
        if (paths != null) {
            this.putStringArrayListExtra(EXTRA_PHOTOS, new ArrayList<String>(paths));
        }
    }

    /**
     * 位置超出图片数时预览页停在最后一张。
     */
    public void setCurrentItem(int currentItem) {
        this.putExtra(EXTRA_CURRENT_ITEM, currentItem);
    }
}
