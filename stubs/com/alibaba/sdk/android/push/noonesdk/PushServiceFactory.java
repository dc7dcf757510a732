// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push.noonesdk): entry point.
// Works on this machine only: init keeps the application, the channel counts as connected.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.PushControlService;

public class PushServiceFactory {
    private static final CloudPushService cloudPushService = new CloudPushService();
    private static boolean initialized;

    private static final PushControlService pushControlService = new PushControlService() {
        @Override
        public void setConnectionChangeListener(ConnectionChangeListener listener) {
            // The local channel is up as soon as init has run.
            if (listener != null && initialized) {
                listener.onConnect();
            }
        }
    };

    public static void init(PushInitConfig config) {
        if (config != null) {
            cloudPushService.attach(config.application);
        }
        initialized = true;
    }

    public static CloudPushService getCloudPushService() {
        return cloudPushService;
    }

    public static PushControlService getPushControlService() {
        return pushControlService;
    }
}
