/*
 * Serializable so lists of these can travel as Intent extras; isSelected starts false.
 */
package com.velnora.zhipuzi.seller.util.picutils;

import java.io.Serializable;

/**
 * 相册里的一张图片：原图路径、缩略图路径和是否被选中。
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
}
