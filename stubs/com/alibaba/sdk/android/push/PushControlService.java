// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): push channel connection state.
package com.alibaba.sdk.android.push;

public interface PushControlService {

    interface ConnectionChangeListener {
        void onConnect();

        void onDisconnect(String errorCode, String errorMessage);
    }

    void setConnectionChangeListener(ConnectionChangeListener listener);
}
