// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): the message receiver base.
// A BroadcastReceiver: onReceive reads the message from the intent's extras and hands it to the
// app's overrides (onMessage, onNotification, onNotificationOpened, ...), chosen by the intent action.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns a broadcast into calls of the overridable hooks: onReceive ignores an intent with no
 * action, reads the title, summary and extraMap extras, and picks the hook by action, with the
 * inApp and noAction extras choosing between hook pairs. Hooks for a received notification get
 * extraMap parsed by toMap into a string map, which is empty when the extra is absent or not valid
 * JSON; hooks for an opened notification get the raw text.
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    /** A pass-through message: extras msgId, title, content. */
    public static final String ACTION_MESSAGE_RECEIVED = "com.alibaba.push2.action.MESSAGE_RECEIVED";
    /** A notification arrived: extras title, summary, extraMap (JSON object text), inApp (boolean), openType, openActivity, openUrl. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "com.alibaba.push2.action.NOTIFICATION_RECEIVED";
    /** A notification was tapped: extras title, summary, extraMap, noAction (boolean). */
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    /** A notification was removed: extra msgId. */
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extra = intent.getStringExtra("extraMap");
        switch (intent.getAction()) {
            case ACTION_MESSAGE_RECEIVED:
                onMessage(context, new CPushMessage(intent.getStringExtra("msgId"), title, intent.getStringExtra("content")));
                break;
            case ACTION_NOTIFICATION_RECEIVED:
                if (intent.getBooleanExtra("inApp", false)) {
                    onNotificationReceivedInApp(context, title, summary, toMap(extra), intent.getIntExtra("openType", 0),
                            intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
                } else {
                    onNotification(context, title, summary, toMap(extra));
                }
                break;
            case ACTION_NOTIFICATION_OPENED:
                if (intent.getBooleanExtra("noAction", false)) {
                    onNotificationClickedWithNoAction(context, title, summary, extra);
                } else {
                    onNotificationOpened(context, title, summary, extra);
                }
                break;
            case ACTION_NOTIFICATION_REMOVED:
                onNotificationRemoved(context, intent.getStringExtra("msgId"));
                break;
            default:
                break;
        }
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject o = new JSONObject(json);
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, o.optString(k));
            }
        } catch (Exception e) {
        }
        return map;
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
