// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): the push receiver base.
// A BroadcastReceiver: onReceive reads one event from the intent's extras (EXTRA_TYPE tells which)
// and hands it to the app's override.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    /** The intent-filter action the app's subclass is declared with. */
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_RESULT_CODE = "resultCode";
    public static final String EXTRA_ARGUMENT = "argument";

    public static final String TYPE_PASS_THROUGH = "pass_through";
    public static final String TYPE_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String TYPE_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String TYPE_COMMAND = "command";
    public static final String TYPE_REGISTER = "register";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_TYPE) == null) {
            return;
        }
        switch (intent.getStringExtra(EXTRA_TYPE)) {
            case TYPE_PASS_THROUGH:
                onReceivePassThroughMessage(context, message(intent));
                break;
            case TYPE_NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(context, message(intent));
                break;
            case TYPE_NOTIFICATION_CLICKED:
                onNotificationMessageClicked(context, message(intent));
                break;
            case TYPE_COMMAND:
                onCommandResult(context, command(intent));
                break;
            case TYPE_REGISTER:
                onReceiveRegisterResult(context, command(intent));
                break;
            default:
                break;
        }
    }

    private static MiPushMessage message(Intent intent) {
        return new MiPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_CONTENT));
    }

    private static MiPushCommandMessage command(Intent intent) {
        // A missing result code reads as 0, and the command carries a single argument string,
        // whereas the real MiPushCommandMessage holds its arguments as a list.
        return new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND), intent.getLongExtra(EXTRA_RESULT_CODE, 0),
                intent.getStringExtra(EXTRA_ARGUMENT));
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
