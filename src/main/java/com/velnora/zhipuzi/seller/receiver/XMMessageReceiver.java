/*
 * Receives push messages from the Xiaomi push SDK and turns order pushes into sounds, vibration,
 * print and confirm queue entries and a system notification. The work runs in
 * onNotificationMessageClicked: it parses the JSON content into a TuiSongMessage, handles
 * third-party cancel and refund pushes, picks a sound by order type, queues auto-print and
 * auto-confirm jobs, and then calls showPushNotification. showPushNotification builds the
 * notification, and one of the create...Intent helpers chooses where a tap on it leads. The
 * vibrate and voice switches are read from shared preferences once, in the constructor, and both
 * paths use them. The other callbacks only log.
 */
package com.velnora.zhipuzi.seller.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.TuiSongMessage;
import com.velnora.zhipuzi.seller.function.fastfood.FastDetailActivity;
import com.velnora.zhipuzi.seller.function.other.CheckStandActivity;
import com.velnora.zhipuzi.seller.function.waimai.OrderDetailActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.HandlerActivity;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.MyLogUtils;
import com.velnora.zhipuzi.seller.util.SoundPlayUtils;
import com.velnora.zhipuzi.seller.util.SpeechUtil;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.VibratorUtil;

import org.json.JSONObject;

public class XMMessageReceiver extends PushMessageReceiver {
    /**
     * Vibration switch, read from the "isShake" preference (default true) when the receiver is
     * built and not re-read for each message; it controls both the vibration pattern and the
     * notification's default vibrate.
     */
    boolean shakeEnabled;
    SharedPreferences prefs;
    /**
     * Voice switch from "isTipVoice" (default true), read once like shakeEnabled; it controls the
     * played sounds and the notification's default sound.
     */
    boolean isTipVoice;

    public XMMessageReceiver() {
        // The constructor reads preferences at once, so BaseApplication.getPrefs() must already
        // return a usable instance when the push SDK creates this receiver.
        prefs = BaseApplication.getPrefs();
        shakeEnabled = prefs.getBoolean("isShake", true);
        isTipVoice = prefs.getBoolean("isTipVoice", true);
    }

    /**
     * Posts a notification for one push, or posts none for some third-party pushes. There are
     * three routes: third-party with status other than "1", third-party with status "1", and every
     * other push. The first two always open the order detail screen; the last picks its tap target
     * from the order type.
     */
    private void showPushNotification(Context context, MiPushMessage miPushMessage) {
        TuiSongMessage data = JSON.parseObject(miPushMessage.getContent(), new TypeReference<TuiSongMessage>() {
        });
        String type = data.getOrder_type();
        String third_name = data.third_name;
        // A missing reason_type becomes "" so the equals checks below are false rather than
        // throwing.
        String reason_type = data.reason_type == null ? "" : data.reason_type;
        String restaurantNumber = data.restaurant_number;
        String status = data.status;
        NotificationCompat.Builder builder;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent intent;
        // Every notification posted here goes to this one channel id, whatever its route.
        String channelId = 1972184156 + "";


        // A third-party order is one whose third_name contains either of the two platform names
        // checked here; all other pushes skip to the generic route below.
        if (!TextUtils.isEmpty(third_name) && (third_name.contains("美团") || third_name.contains("饿了么"))) {

            // 美团、饿了么 取消订单和退款
            String content;
            // The toasts depend only on reason_type and appear whatever the status: "1" or "2"
            // gives the cancel toast, "4" gives the refund toast, and any other reason gives no
            // toast.
            if (reason_type.equals("1") || reason_type.equals("2")) {
                String msg = "订单取消成功，流水号" + restaurantNumber;
                UIUtils.showToastSafe(msg);  // 保证在主线程
            } else if (reason_type.equals("4")) {
                String msg = "订单退款成功，流水号" + restaurantNumber;
                UIUtils.showToastSafe(msg);  // 保证在主线程
            }

            // For any status other than "1", the title says cancel for reason "1" or "2" and
            // refund for every other reason, including "".
            if (!"1".equals(status)) {
                if (reason_type.equals("1") || reason_type.equals("2")) {
                    if (third_name.contains("美团")) {
                        content = "取消通知：您有美团订单取消，流水号" + restaurantNumber + "，请及时处理";
                    } else {
                        content = "取消通知：您有饿了么订单取消，流水号" + restaurantNumber + "，请及时处理";
                    }

                } else {

                    if (third_name.contains("美团")) {

                        content = "退款通知：您有美团订单退款，流水号" + restaurantNumber + "，请及时处理";
                    } else {

                        content = "退款通知：您有饿了么订单退款，流水号" + restaurantNumber + "，请及时处理";
                    }
                }

                // The channel is created before the builder because the builder needs its id; on
                // releases below Android O the id is null and the builder ignores it.
                String mChannelID = createNotificationChannel4(context, channelId, context.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
                builder = new NotificationCompat.Builder(context, mChannelID);
                builder.setContentTitle(content);
                builder.setContentText(data.getContent());
                builder.setSmallIcon(R.mipmap.logo_aphla);
                builder.setAutoCancel(true);
                builder.setOngoing(false);
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                // setDefaults replaces rather than adds flags, so when both switches are on the
                // third check is the one that sets sound and vibrate together.
                if (shakeEnabled) {
                    builder.setDefaults(Notification.DEFAULT_VIBRATE);
                }
                if (isTipVoice) {
                    builder.setDefaults(Notification.DEFAULT_SOUND);
                }
                if (shakeEnabled && isTipVoice) {
                    builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
                }
                builder.setWhen(System.currentTimeMillis());
                builder.setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.logo_notify));
                intent = createOrderDetailIntent(context, data);
                builder.setContentIntent(intent);
                // The notification id is the hash of the push message id, so a push that repeats a
                // message id replaces its earlier notification instead of adding one.
                manager.notify(miPushMessage.getMessageId().hashCode(), builder.build());
                return;
            }

            // With status "1", only reasons "3", "4" and "5" notify, always as a refund. For
            // example, reason "4" with status "1" shows the refund toast and then this refund
            // notification, while reason "1" with status "1" shows only the cancel toast.
            if (!reason_type.equals("3") && !reason_type.equals("4") && !reason_type.equals("5")) {
                return;
            }

            if (third_name.contains("美团")) {

                content = "退款通知：您有美团订单退款，流水号" + restaurantNumber + "，请及时处理";
            } else {

                content = "退款通知：您有饿了么订单退款，流水号" + restaurantNumber + "，请及时处理";
            }

            String mChannelID = createNotificationChannel4(context, channelId, context.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
            builder = new NotificationCompat.Builder(context, mChannelID);
            builder.setContentTitle(content);
            builder.setContentText(data.getContent());
            builder.setSmallIcon(R.mipmap.logo_aphla);
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            if (shakeEnabled) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
            }
            if (isTipVoice) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
            if (shakeEnabled && isTipVoice) {
                builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            }
            builder.setWhen(System.currentTimeMillis());
            builder.setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.logo_notify));
            intent = createOrderDetailIntent(context, data);
            builder.setContentIntent(intent);
            manager.notify(miPushMessage.getMessageId().hashCode(), builder.build());
            return;
        }

        // Generic route: the title and text come straight from the push, with the same sound and
        // vibrate defaults as above.
        String mChannelID = createNotificationChannel4(context, channelId, context.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
        builder = new NotificationCompat.Builder(context, mChannelID);
        builder.setContentTitle(data.getTitle());
        builder.setContentText(data.getContent());
        builder.setSmallIcon(R.mipmap.logo_aphla);

        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        if (shakeEnabled) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        if (isTipVoice) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        if (shakeEnabled && isTipVoice) {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }
        builder.setWhen(System.currentTimeMillis());
        builder.setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.logo_notify));
        // Order types with no case here, such as "tangshi_service" or "yuyue_order", still get a
        // notification but with no content intent, so tapping it opens nothing.
        switch (type) {
            case "waimai_order":
            case "waimai_order_cancel":
                intent = createWaimaiOrderIntent(context, data);
                builder.setContentIntent(intent);
                break;
            case "tangshi_order":
                intent = createFastDetailIntent(context, data);
                builder.setContentIntent(intent);
                break;


            case "zhengcan_kaitai_h5":
                intent = createHandlerIntent(context, data);
                builder.setContentIntent(intent);
                break;

            case "zhengcan_jiacai_h5":
                intent = createHandlerIntent(context, data);
                builder.setContentIntent(intent);
                break;
            case "shouyintai_order":
                intent = createCheckStandIntent(context, data);
                builder.setContentIntent(intent);

                break;

        }


        manager.notify(miPushMessage.getMessageId().hashCode(), builder.build());


    }



    /**
     * On Android O and later this registers a channel named after the package name; registering an
     * existing id again is allowed and updates that channel. Below O it returns null.
     */
    private String createNotificationChannel4(Context mContext, String channelId, String channelName, int importance) {
        String mChannelID = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mNotificationChannel = new NotificationChannel(channelId, channelName, importance);
            mNotificationManager.createNotificationChannel(mNotificationChannel);
            mChannelID = channelId;
        }
        return mChannelID;
    }



    /**
     * Used for both the table-opening and the add-dish pushes; unlike the other helpers, it passes
     * the order id under "handler_orderId".
     */
    public PendingIntent createHandlerIntent(Context context, TuiSongMessage data) {
        Intent intent = new Intent(context, HandlerActivity.class);
        intent.putExtra("handler_orderId", data.order_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each PendingIntent carrying an order uses a request code derived from its order id with
        // FLAG_UPDATE_CURRENT. Intents for the same activity match regardless of extras, so only
        // a notification for the same order overwrites the extras of an older one's intent.
        PendingIntent pending_intent = PendingIntent.getActivity(context, String.valueOf(data.order_id).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pending_intent;
    }

    /**
     * This uses the fixed request code 0 and no extras, so every check-stand notification shares
     * one PendingIntent.
     */
    public PendingIntent createCheckStandIntent(Context context, TuiSongMessage data) {
        Intent intent = new Intent(context, CheckStandActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending_intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pending_intent;
    }

    /**
     * Same scheme as the other order helpers: an "orderId" extra, and a request code from the
     * order id's string hash. A null order id becomes "null" through String.valueOf, so all such
     * pushes share that code.
     */
    public PendingIntent createFastDetailIntent(Context context, TuiSongMessage data) {
        Intent intent = new Intent(context, FastDetailActivity.class);
        intent.putExtra("orderId", data.order_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending_intent = PendingIntent.getActivity(context, String.valueOf(data.order_id).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pending_intent;
    }

    /**
     * Builds the same intent as createWaimaiOrderIntent; the third-party routes in
     * showPushNotification use this one.
     */
    public PendingIntent createOrderDetailIntent(Context context, TuiSongMessage data) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", data.order_id);
        intent.putExtra("take_orderNo", data.order_no);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending_intent = PendingIntent.getActivity(context, String.valueOf(data.order_id).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pending_intent;
    }

    /**
     * Used for "waimai_order" and "waimai_order_cancel"; it carries the order id and the order
     * number under "take_orderNo".
     */
    public PendingIntent createWaimaiOrderIntent(Context context, TuiSongMessage data) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", data.order_id);
        intent.putExtra("take_orderNo", data.order_no);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending_intent = PendingIntent.getActivity(context, String.valueOf(data.order_id).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pending_intent;
    }


    /**
     * Only logs the result of SDK commands after the superclass handles them.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        MyLogUtils.printf(1, "NotificationPush", "xiaomipush onCommandResult MiPushCommandMessage= " + message.toString());
    }

    /**
     * Only logs the arrival; the alerts, queues and notification all run when the message is
     * clicked.
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);

        MyLogUtils.printf(1, "NotificationPush", "xiaomipush onNotificationMessageArrived MiPushMessage= " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);

        MyLogUtils.printf(1, "NotificationPush", "xiaomipush onNotificationMessageClicked MiPushMessage= " + message.toString());
        // The content is parsed twice: org.json for the loose third_name and reason_type lookups,
        // and fastjson for the typed TuiSongMessage fields.
        String data = message.getContent();
        try {
            System.out.println("测试：" + "third:" + "---data:  " + data + ":::" + message.getTitle());
            JSONObject jsonObject = new JSONObject(data);
            TuiSongMessage tuiSongMessage = JSON.parseObject(data, new TypeReference<TuiSongMessage>() {

            });
            String orderId = tuiSongMessage.getOrder_id();
            String third_name = jsonObject.optString("third_name");
            if (!TextUtils.isEmpty(third_name) && (third_name.contains("美团") || third_name.contains("饿了么"))) {

                // optInt returns 0 for a missing or non-numeric reason_type. Only reason 3 reads
                // the push content aloud.
                int reason_type = jsonObject.optInt("reason_type");
                if (reason_type == 3) {

                    String content = jsonObject.optString("content");
                    SpeechUtil.getInstance(context.getApplicationContext()).speak(content);
                }

                // Every third-party push is queued for printing, whatever the reason, with the
                // reason passed as the last argument and the fixed source label.
                BaseApplication.getPrintQueue().addOrder("waimai", tuiSongMessage.order_id, tuiSongMessage.order_no, "第三方", reason_type);

            }

        } catch (Exception e) {
            // 第三方订单处理失败时继续后续处理
        }

        // This second block runs even after a third-party push or a failure above, so third-party
        // orders also go through the sound, queue and notification steps below.
        try {
            System.out.println("测试：" + "data:  " + data + ":::" + message.getTitle());
            TuiSongMessage tuiSongMessage = JSON.parseObject(data, new TypeReference<TuiSongMessage>() {

            });
            String type = tuiSongMessage.getOrder_type();
            String orderId = tuiSongMessage.getOrder_id();
            // The check ignores case, but the switches below are exact. For example,
            // "WAIMAI_ORDER" takes this branch but matches no print, confirm or notification
            // intent case.
            if (type.equalsIgnoreCase("waimai_order")) {
                try {
                    // Both refresh flags are written first, so a failure in the sound logic below
                    // still leaves them set.
                    prefs.edit().putBoolean("waimaiorderHBrefresh", true).apply();
                    prefs.edit().putBoolean("waimaiorderRBrefresh", true).apply();
                    // In every branch below, the single sound plays only when isTipVoice is on, so
                    // the device type and print preferences do not change whether it plays.
                    if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
                        if (prefs.getBoolean("is_auto_print", true)) {
                            if (isTipVoice) {
                                SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ONCE");
                            }
                        } else if (isTipVoice) {
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ONCE");
                        }

                    } else {
                        if (!prefs.getBoolean("is_use_gprs_print", true) && prefs.getBoolean("is_auto_print", true)) {
                            if (isTipVoice) {
                                SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ONCE");
                            }
                        } else if (isTipVoice) {
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ONCE");
                        }
                    }

                } catch (Exception e) {
                    // Any exception in the block above ends in this toast instead of aborting the
                    // message handling.
                    UIUtils.showToastSafe("您的手机未正常开启服务，订单提醒功能可能受影响，请允许应用自启动！");
                }

                if (shakeEnabled) {
                    // The same six-entry pattern, 7500 ms in total, is used for every order type
                    // when vibration is on.
                    long[] pattern = {1000, 1500, 1000, 1500, 1000, 1500};
                    VibratorUtil.vibrate(context.getApplicationContext(), pattern, false);
                }
            } else {
                if (shakeEnabled) {
                    long[] pattern = {1000, 1500, 1000, 1500, 1000, 1500};
                    VibratorUtil.vibrate(context.getApplicationContext(), pattern, false);
                }

                // Maps the order type to a sound. For example, "tangshi_order" gives 2 and plays
                // the dine-in sound; an unknown type gives -1, which matches no case below, so
                // nothing plays.
                int soundIndex = 4;

                switch (type) {

                    case "waimai_order_cancel":
                        soundIndex = 4;
                        break;
                    case "tangshi_order":
                        soundIndex = 2;
                        break;
                    case "tangshi_service":
                        soundIndex = 6;
                        break;
                    case "yuyue_order":
                        soundIndex = 5;
                        break;
                    case "zhengcan_kaitai_h5":
                        soundIndex = 1;
                        break;
                    case "zhengcan_jiacai_h5":
                        soundIndex = 0;
                        break;
                    case "shouyintai_order":
                        soundIndex = 3;
                        break;
                    default:
                        soundIndex = -1;
                        break;

                }

                if (isTipVoice) {
                    switch (soundIndex) {
                        case 0:

                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ZHENGCAN_JIACAI");
                            break;
                        case 1:

                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ZHENGCAN_KAITAI");
                            break;
                        case 2:

                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_TANGSHI");
                            break;
                        case 3:
                            // Check-stand orders play the push's own content instead of a fixed
                            // sound.
                            SoundPlayUtils.newInstance().playContent(tuiSongMessage.getContent());
                            break;

                        case 4:
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_WAIMAICANCEL");
                            break;

                        case 5:
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_YUYUE");
                            break;

                        case 6:

                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_NOTIFY");
                            break;


                    }


                }
            }

            // Auto-print defaults to on. Only these three order types are queued, each with the
            // empty label and the value 1 as the last argument.
            if (prefs.getBoolean("is_auto_print", true)) {
                switch (type) {

                    case "waimai_order":

                        BaseApplication.getPrintQueue().addOrder("waimai", tuiSongMessage.order_id, tuiSongMessage.order_no, "", 1);

                        break;

                    case "shouyintai_order":
                        BaseApplication.getPrintQueue().addOrder("shouyintai", tuiSongMessage.order_id, tuiSongMessage.order_no, "", 1);

                        break;
                    case "tangshi_order":
                        BaseApplication.getPrintQueue().addOrder("tangshi", tuiSongMessage.order_id, tuiSongMessage.order_no, "", 1);
                        break;


                }


            }
            // Auto-confirm also defaults to on and queues only these two order types, by order id
            // alone.
            if (prefs.getBoolean("is_auto_sure", true)) {
                switch (type) {

                    case "waimai_order":

                        BaseApplication.getSureQueue().addOrder("waimai", tuiSongMessage.order_id);

                        break;

                    case "tangshi_order":

                        BaseApplication.getSureQueue().addOrder("tangshi", tuiSongMessage.order_id);

                        break;
                }

            }

            // The notification has its own try, so a failure while building it is reported with
            // the raw content under "tuiSongMessage" rather than reaching the outer catch.
            try {
                showPushNotification(context, message);
            } catch (Exception e) {
                System.out.println("测试错了：" + e.toString());
                CrashReport.putUserData(context, "location", "推送错误");
                CrashReport.putUserData(context, "tuiSongMessage", message.getContent() + "");
                CrashReport.putUserData(context, "username", BaseApplication.getPrefs().getString("username", ""));
                CrashReport.putUserData(context, "deviceId", BaseApplication.getPrefs().getString("deviceId", ""));
                CrashReport.postCatchedException(e);
            }
        } catch (Exception e) {

            // Any other failure, such as content that fastjson cannot parse or a missing order
            // type, is reported here with the raw content, user name and device id attached.
            CrashReport.putUserData(context, "location", "推送错误");
            CrashReport.putUserData(context, "message", message.getContent() + "");
            CrashReport.putUserData(context, "username", BaseApplication.getPrefs().getString("username", ""));
            CrashReport.putUserData(context, "deviceId", BaseApplication.getPrefs().getString("deviceId", ""));
            CrashReport.postCatchedException(e);
        }


    }

    /**
     * Pass-through messages are only logged; they get no sound, queue entry or notification.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        MyLogUtils.printf(1, "NotificationPush", "xiaomipush onReceivePassThroughMessage MiPushMessage= " + message.toString());
    }

    /**
     * Only logs the registration result; nothing in this class stores the registration id.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        MyLogUtils.printf(1, "NotificationPush", "xiaomipush onReceiveRegisterResult MiPushCommandMessage= " + message.toString());
    }
}
