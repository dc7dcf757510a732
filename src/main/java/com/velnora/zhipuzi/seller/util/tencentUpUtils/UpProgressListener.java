/*
 * Receives upload progress from UploadEngine as the amount done and the total.
 */
package com.velnora.zhipuzi.seller.util.tencentUpUtils;

public interface UpProgressListener {
    // 上传进度回调
    void onRequestProgress(long current, long max);
}
