// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk): the push receiver base.
// A BroadcastReceiver: onReceive reads one event from the intent's extras (EXTRA_TYPE tells which)
// and hands it to the app's override.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    /** The intent-filter action the app's subclass is declared with. */
    public static final String ACTION = "com.meizu.flyme.push.intent.MESSAGE";

    public static final String EXTRA_TYPE = "type";
    /** Message text (type message), task id, title, content (notification types), push id (register). */
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TASK_ID = "taskId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_PUSH_ID = "pushId";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_VALUE = "value";

    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String TYPE_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String TYPE_NOTIFICATION_DELETED = "notification_deleted";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_UNREGISTER = "unregister";
    public static final String TYPE_PUSH_STATUS = "push_status";
    public static final String TYPE_SUB_TAGS = "sub_tags";
    public static final String TYPE_SUB_ALIAS = "sub_alias";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_TYPE) == null) {
            return;
        }
        // A missing code extra counts as "200", the Meizu SDK's success code, and every status
        // object built below gets an empty message.
        String code = intent.hasExtra(EXTRA_CODE) ? intent.getStringExtra(EXTRA_CODE) : "200";
        String value = intent.getStringExtra(EXTRA_VALUE);
        switch (intent.getStringExtra(EXTRA_TYPE)) {
            case TYPE_MESSAGE:
                onMessage(context, intent.getStringExtra(EXTRA_MESSAGE));
                break;
            case TYPE_NOTIFICATION_ARRIVED:
                // The builder that the override fills is thrown away and no notification is ever
                // shown here, whereas the real Meizu SDK posts the notification itself using that
                // builder.
                onUpdateNotificationBuilder(new PushNotificationBuilder());
                onNotificationArrived(context, message(intent));
                break;
            case TYPE_NOTIFICATION_CLICKED:
                onNotificationClicked(context, message(intent));
                break;
            case TYPE_NOTIFICATION_DELETED:
                onNotificationDeleted(context, message(intent));
                break;
            case TYPE_REGISTER:
                String pushId = intent.getStringExtra(EXTRA_PUSH_ID);
                onRegister(context, pushId);
                onRegisterStatus(context, new RegisterStatus(code, "", pushId));
                break;
            case TYPE_UNREGISTER:
                // onUnRegister always gets true, whatever the code extra says.
                onUnRegister(context, true);
                onUnRegisterStatus(context, new UnRegisterStatus(code, "", value));
                break;
            case TYPE_PUSH_STATUS:
                onPushStatus(context, new PushSwitchStatus(code, "", value));
                break;
            case TYPE_SUB_TAGS:
                onSubTagsStatus(context, new SubTagsStatus(code, "", value));
                break;
            case TYPE_SUB_ALIAS:
                onSubAliasStatus(context, new SubAliasStatus(code, "", value));
                break;
            default:
                break;
        }
    }

    private static MzPushMessage message(Intent intent) {
        return new MzPushMessage(intent.getStringExtra(EXTRA_TASK_ID), intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_CONTENT));
    }

    public void onMessage(Context context, String message) {
    }

    public abstract void onRegister(Context context, String pushId);

    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
    }

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
    }
}
