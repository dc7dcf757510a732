// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.transfer): an upload. The source file is
// copied to the bucket folder on this machine (see CosXmlService.getObjectFile), with progress after
// every chunk, and the result carries the object's access URL made from the key.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class COSXMLUploadTask extends COSXMLTask {

    public static class COSXMLUploadTaskResult extends CosXmlResult {
        public String eTag;
    }

    private final CosXmlService service;
    private final String srcPath;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        super(new CosXmlRequest(bucket, cosPath));
        this.service = service;
        this.srcPath = srcPath;
    }

    void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }, "cos-upload").start();
    }

    private void upload() {
        File src = new File(srcPath == null ? "" : srcPath);
        if (!src.isFile()) {
            postFail(new CosXmlClientException(10000, "source file not found: " + srcPath, null), null);
            return;
        }
        File dest = service.getObjectFile(request.getBucket(), request.getCosPath());
        long total = src.length();
        try {
            File parent = dest.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            long done = 0;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    md5.update(buf, 0, n);
                    done += n;
                    postProgress(done, total);
                }
            }
            if (total == 0) {
                postProgress(0, 0);
            }
            StringBuilder etag = new StringBuilder();
            for (byte b : md5.digest()) {
                etag.append(String.format("%02x", b));
            }
            COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
            // Fixed to 200 and OK here, where the SDK takes the code and message from the COS
            // server's reply.
            result.httpCode = 200;
            result.httpMessage = "OK";
            result.accessUrl = service.getAccessUrl(request.getBucket(), request.getCosPath());
            // The stub makes the ETag itself as the quoted MD5 of the copied bytes; in the SDK it
            // comes back from the server.
            result.eTag = "\"" + etag + "\"";
            postSuccess(result);
        } catch (Exception e) {
            postFail(new CosXmlClientException(10001, e.toString(), e), null);
        }
    }
}
