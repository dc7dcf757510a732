// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.CosXmlService). There is no cloud here: the
// "bucket" is a folder on this machine, <cache dir>/cos/<bucket>/, and an object is a file under it.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.SessionCredentialProvider;

import java.io.File;

public class CosXmlService {
    private final Context context;
    private final CosXmlServiceConfig config;
    private final SessionCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, SessionCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** Where an object of this bucket and key is kept on this machine. */
    public File getObjectFile(String bucket, String key) {
        File root = new File(context.getCacheDir(), "cos");
        return new File(new File(root, bucket), key);
    }

    /** The address the object would have in COS, made from bucket, region and key. */
    public String getAccessUrl(String bucket, String key) {
        String scheme = config != null && config.isHttps() ? "https" : "http";
        String region = config != null ? config.getRegion() : null;
        return scheme + "://" + bucket + ".cos." + region + ".myqcloud.com/" + key;
    }
}
