// Stand-in for the Getui push SDK (com.igexin.sdk): the service that receives push events.
// An IntentService: each intent it is started with carries one event in its extras (EXTRA_TYPE
// tells which) and is handed to the app's override on the worker thread.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Turns each start intent into one call on the app's abstract handlers, chosen by the EXTRA_TYPE
 * string. An intent with no type but a payload extra counts as a payload message, and any other
 * unknown type is dropped. A payload given as a String becomes UTF-8 bytes, and missing int and
 * boolean extras arrive as 0 and false.
 */
public abstract class GTIntentService extends IntentService {
    /** The intent-filter action the app's subclass is declared with. */
    public static final String ACTION = "com.igexin.sdk.action.service.message";

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_PAYLOAD = "payload";          // byte[] (or String, sent as UTF-8)
    public static final String EXTRA_MESSAGE_ID = "messageid";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_PID = "pid";
    public static final String EXTRA_ONLINE = "online";
    public static final String EXTRA_CMD_ACTION = "action";

    public static final String TYPE_CLIENT_ID = "clientid";
    public static final String TYPE_PAYLOAD = "payload";
    public static final String TYPE_PID = "pid";
    public static final String TYPE_ONLINE = "online";
    public static final String TYPE_COMMAND = "command";
    public static final String TYPE_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String TYPE_NOTIFICATION_CLICKED = "notification_clicked";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (type == null) {
            // An intent that only carries a payload is a pass-through message.
            type = intent.hasExtra(EXTRA_PAYLOAD) ? TYPE_PAYLOAD : "";
        }
        Context context = this;
        String messageId = intent.getStringExtra(EXTRA_MESSAGE_ID);
        switch (type) {
            case TYPE_CLIENT_ID:
                onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
                break;
            case TYPE_PAYLOAD:
                byte[] payload = intent.getByteArrayExtra(EXTRA_PAYLOAD);
                if (payload == null && intent.getStringExtra(EXTRA_PAYLOAD) != null) {
                    payload = intent.getStringExtra(EXTRA_PAYLOAD).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                }
                onReceiveMessageData(context, new GTTransmitMessage(messageId, payload));
                break;
            case TYPE_PID:
                onReceiveServicePid(context, intent.getIntExtra(EXTRA_PID, 0));
                break;
            case TYPE_ONLINE:
                onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE, false));
                break;
            case TYPE_COMMAND:
                onReceiveCommandResult(context, new GTCmdMessage(intent.getIntExtra(EXTRA_CMD_ACTION, 0)));
                break;
            case TYPE_NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(context, new GTNotificationMessage(messageId,
                        intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT)));
                break;
            case TYPE_NOTIFICATION_CLICKED:
                onNotificationMessageClicked(context, new GTNotificationMessage(messageId,
                        intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT)));
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
