/*
 * Uploads local files to Tencent Cloud COS through one shared, lazily created CosXmlService, which
 * gets temporary credentials from a server endpoint through SessionCredentialProvider. Callers
 * take the engine from getInstance() and then call formUpload(). That method strips a leading
 * slash from the object key, starts a TransferManager upload and forwards progress and the final
 * outcome to the listeners given. On success the complete listener receives the upload result
 * serialized as JSON. On failure it receives the text of the client or the service exception.
 */
package com.velnora.zhipuzi.seller.util.tencentUpUtils;

import com.google.gson.Gson;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.SessionCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;
import com.velnora.zhipuzi.seller.base.BaseApplication;

import java.net.URL;

public class UploadEngine {

    private static UploadEngine instance;
    private final CosXmlService cosXmlService;

    public static UploadEngine getInstance(){
        // The first check skips the lock once the engine exists. The second check, inside the
        // lock, makes two threads racing on first use build only one engine.
        if(instance == null){
            synchronized (UploadEngine.class){
                if(instance == null){
                    instance = new UploadEngine();
                }
            }
        }
        return instance;
    }

    private UploadEngine(){
        // Region, HTTPS and credential source are fixed here once; every later upload uses this
        // same service.
        String region = "ap-shanghai";
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true)
                .builder();
        URL url = null;
        try {
            url = new URL(com.velnora.zhipuzi.seller.http.HttpHelper.toServer("https://www.shop-server.example/txstsoss"));
        } catch (Exception e) {
        }
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .method("GET")
                .build();
        // The provider gets the credentials the service signs requests with by calling the GET
        // endpoint built above.
        SessionCredentialProvider sessionCredentialProvider = new SessionCredentialProvider(request);
        cosXmlService = new CosXmlService(BaseApplication.getInstance(), serviceConfig, sessionCredentialProvider);
    }

    /**
     * 封装表单上传
     * @param keyName 上传文件key
     * @param srcPath 上传源路径
     * @param completeListener 完成回调
     * @param progressListener 上传进度回调
     */
    public void formUpload(String keyName, String srcPath,
                          final UpCompleteListener completeListener, final UpProgressListener progressListener){
        // Drops one leading slash, e.g. "/img/a.jpg" becomes "img/a.jpg", while "//a" becomes
        // "/a". A null keyName throws here.
        if(keyName.startsWith("/")){
            keyName = keyName.substring(1,keyName.length());
        }
        System.out.println("测试："+keyName);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        String bucket = "BUCKET_NAME-APPID"; //存储桶，格式：BucketName-APPID
        // Each call builds a new TransferManager over the shared service, with default transfer
        // settings.
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // No upload ID is passed. The returned task reports through the two listeners attached
        // next.
        COSXMLTask cosxmlUploadTask = transferManager.upload(bucket, keyName, srcPath, null);
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Progress is dropped when no progress listener was given.
                if(progressListener != null){
                    progressListener.onRequestProgress(complete, target);
                }
            }
        });
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The result is cast to the transfer upload result and the whole object is turned
                // into JSON, so the caller gets every field the SDK filled in.
                COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                Gson gson = new Gson();
                String json = gson.toJson(cOSXMLUploadTaskResult);
                System.out.println("测试上传成功:"+json);
                if(completeListener != null){
                    completeListener.onComplete(true, json);
                }
            }
            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                String ce;
                // The client exception's text is used when present; otherwise the service
                // exception's text is used.
                if(clientException != null) {
                    ce = clientException.toString();
                } else {
                    ce = serviceException.toString();
                }
                System.out.println("测试上传失败:"+ce);
                if(completeListener != null){
                    completeListener.onComplete(false, ce);
                }
            }
        });
    }
}
