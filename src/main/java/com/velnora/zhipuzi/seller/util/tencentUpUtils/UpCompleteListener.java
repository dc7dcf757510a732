/*
 * Reports the end of an upload; on success UploadEngine passes result JSON as error.
 */
package com.velnora.zhipuzi.seller.util.tencentUpUtils;

public interface UpCompleteListener {
    // 上传完成回调
    void onComplete(boolean success, String error);
}
