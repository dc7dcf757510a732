// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.transfer): a running transfer. Its work runs
// on a background thread; progress and outcome are handed to the listeners on the main thread, so
// listeners set right after the task was made still hear everything.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

/**
 * Offers no pause, cancel or resume and no transfer-state listener, all of which the SDK's task
 * has, so once started the work always runs to its end.
 */
public abstract class COSXMLTask {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;
    protected final CosXmlRequest request;

    protected COSXMLTask(CosXmlRequest request) {
        this.request = request;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }

    protected void postProgress(final long complete, final long target) {
        main.post(new Runnable() {
            @Override
            public void run() {
                CosXmlProgressListener l = progressListener;
                if (l != null) {
                    l.onProgress(complete, target);
                }
            }
        });
    }

    protected void postSuccess(final CosXmlResult result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                CosXmlResultListener l = resultListener;
                if (l != null) {
                    l.onSuccess(request, result);
                }
            }
        });
    }

    protected void postFail(final CosXmlClientException clientException, final CosXmlServiceException serviceException) {
        main.post(new Runnable() {
            @Override
            public void run() {
                CosXmlResultListener l = resultListener;
                if (l != null) {
                    l.onFail(request, clientException, serviceException);
                }
            }
        });
    }
}
