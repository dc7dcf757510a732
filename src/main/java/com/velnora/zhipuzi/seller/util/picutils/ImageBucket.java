/*
 * Plain album record; count is stored on its own and not derived from imageList.
 */
package com.velnora.zhipuzi.seller.util.picutils;

import java.util.List;

/**
 * 一个相册（MediaStore 的 bucket）：名称、图片数和图片列表。
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
