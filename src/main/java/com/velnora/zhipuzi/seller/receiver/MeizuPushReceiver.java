/*
 * Receives Meizu push callbacks for the seller app, reacts to order messages and posts clickable
 * system notifications for them. Most callbacks only log; onNotificationArrived does the work. It
 * parses the JSON content into a TuiSongMessage, then plays sounds or vibrates, sets refresh
 * flags, queues print and confirm jobs, and finally calls showTuiSongNotification. That method
 * picks a notification title and one of the create*Intent factories from order_type, third_name,
 * reason_type and status. The shake and voice switches are read from the shared preferences into
 * fields and are used by both paths.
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
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.tencent.bugly.crashreport.CrashReport;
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

/**
 * Registered as the Meizu push receiver; the SDK calls the overridden on* methods below.
 */
public class MeizuPushReceiver extends MzPushMessageReceiver {

    /**
     * These three values are read once, when the receiver object is constructed, not on each
     * message. Both flags default to true when the keys have never been written.
     */
    SharedPreferences prefs = BaseApplication.getPrefs();
    boolean shakeEnabled = prefs.getBoolean("isShake", true);
    boolean tipVoiceEnabled = prefs.getBoolean("isTipVoice", true);

    /**
     * Opens the dine-in handling screen for the order, passing order_id under the key
     * handler_orderId.
     */
    public PendingIntent createHandlerIntent(Context context, TuiSongMessage tuiSongMessage) {
        Intent intent = new Intent(context, HandlerActivity.class);
        intent.putExtra("handler_orderId", tuiSongMessage.order_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each PendingIntent carrying an order takes its request code from the order id, so with
        // FLAG_UPDATE_CURRENT only a message for the same order replaces the extras of an earlier
        // notification.
        return PendingIntent.getActivity(context, String.valueOf(tuiSongMessage.order_id).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Carries no extras, and every checkout-counter notification uses request code 0, so all of
     * them share one PendingIntent.
     */
    public PendingIntent createCheckStandIntent(Context context, TuiSongMessage tuiSongMessage) {
        Intent intent = new Intent(context, CheckStandActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 堂食订单跳转
     */
    public PendingIntent createFastDetailIntent(Context context, TuiSongMessage tuiSongMessage) {
        Intent intent = new Intent(context, FastDetailActivity.class);
        intent.putExtra("orderId", tuiSongMessage.order_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, String.valueOf(tuiSongMessage.order_id).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 外卖点击跳转详情
     */
    public PendingIntent createOrderDetailIntent(Context context, TuiSongMessage tuiSongMessage) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", tuiSongMessage.order_id);
        intent.putExtra("take_orderNo", tuiSongMessage.order_no);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, String.valueOf(tuiSongMessage.order_id).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Builds the same intent as createOrderDetailIntent: order id, order number and the same
     * request code. The switch in showTuiSongNotification uses this one for takeaway order and
     * cancel types.
     */
    public PendingIntent createOrderDetailWithNoIntent(Context context, TuiSongMessage tuiSongMessage) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", tuiSongMessage.order_id);
        intent.putExtra("take_orderNo", tuiSongMessage.order_no);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, String.valueOf(tuiSongMessage.order_id).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Registers the channel and returns its id on Android O and later. On older versions it
     * returns null, which the compat builder accepts there because channels do not exist. Creating
     * a channel again with the same id does not add a second one.
     */
    private String createNotificationChannel3(Context context, String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            return channelId;
        } else {
            return null;
        }
    }

    /**
     * 显示通知栏点击跳转详情
     */
    private void showTuiSongNotification(Context context, MzPushMessage push) {

        // The push content is parsed again here, separately from onNotificationArrived. A parse
        // failure escapes to the caller's try block, which reports it.
        TuiSongMessage tuiSongMessage = JSON.parseObject(push.getContent(), new TypeReference<TuiSongMessage>() {
        });
        // type is used as a switch key in the non-third-party branch. A null order_type there
        // throws, and onNotificationArrived reports it.
        String type = tuiSongMessage.getOrder_type();
        String third_name = tuiSongMessage.third_name;
        // Defaulting to an empty string lets the equals calls below run when the field is missing;
        // an empty reason matches none of the codes.
        String reason_type = tuiSongMessage.reason_type == null ? "" : tuiSongMessage.reason_type;
        String orderNO = tuiSongMessage.restaurant_number;
        String status = tuiSongMessage.status;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Filled only by the refund path and the ordinary path. The cancel path posts its own
        // notification and returns early.
        Notification notification = null;
        NotificationCompat.Builder builcer = null;
        String channelIds = 1972184156 + "";
        // Third-party cancellations and refunds are recognised by either platform name inside
        // third_name. A missing reason_type is read as an empty string.
        if (!TextUtils.isEmpty(third_name) && (third_name.contains("美团") || third_name.contains("饿了么"))) {
            // A toast shows on every third-party message with reason 1, 2 or 4, whatever the
            // status. Example: reason "4" with status "1" toasts the refund, then builds a refund
            // notification further down.
            if (reason_type.equals("1") || reason_type.equals("2")) {
                UIUtils.showToastSafe("订单取消成功，流水号" + orderNO);
            } else if (reason_type.equals("4")) {
                UIUtils.showToastSafe("订单退款成功，流水号" + orderNO);
            }
            // Any status other than "1", a null status included, posts at once. Reasons 1 and 2
            // get a cancel title and every other reason a refund title. Example: third_name
            // "美团外卖", reason "2", status "0" gives the Meituan cancel notice.
            if (!"1".equals(status)) {
                String content;
                if (reason_type.equals("1") || reason_type.equals("2")) {
                    if (third_name.contains("美团")) {
                        content = "取消通知：您有美团订单取消，流水号" + orderNO + "，请及时处理";
                    } else {
                        content = "取消通知：您有饿了么订单取消，流水号" + orderNO + "，请及时处理";
                    }
                } else {
                    if (third_name.contains("美团")) {
                        content = "退款通知：您有美团订单退款，流水号" + orderNO + "，请及时处理";
                    } else {
                        content = "退款通知：您有饿了么订单退款，流水号" + orderNO + "，请及时处理";
                    }
                }
                // Every notification in this method uses the same high-importance channel, named
                // after the package.
                String channelIds2 = createNotificationChannel3(context, channelIds, context.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
                builcer = new NotificationCompat.Builder(context, channelIds2);
                builcer.setContentTitle(content);
                builcer.setContentText(tuiSongMessage.getContent());
                builcer.setSmallIcon(R.mipmap.logo_aphla);
                builcer.setAutoCancel(true);
                builcer.setOngoing(false);
                builcer.setPriority(NotificationCompat.PRIORITY_HIGH);
                // The three checks run in order and each call replaces the last value. The final
                // result is 3 (sound and vibrate) when both switches are on, 1 (sound) when only
                // voice is on, 2 (vibrate) when only shake is on, and the builder's default when
                // both are off.
                if (shakeEnabled) {
                    builcer.setDefaults(2);
                }
                if (tipVoiceEnabled) {
                    builcer.setDefaults(1);
                }
                if (shakeEnabled && tipVoiceEnabled) {
                    builcer.setDefaults(3);
                }
                builcer.setWhen(System.currentTimeMillis());
                builcer.setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.logo_notify));
                // Third-party notifications always open takeaway order details, keyed by order_id.
                builcer.setContentIntent(createOrderDetailIntent(context, tuiSongMessage));
                // The notification is posted here and stays in the list; the method then returns
                // before the final notify below.
                manager.notify(push.getTaskId().hashCode(), builcer.build());
                return;
            }
            // Reached only when status is "1". Only reasons 3, 4 and 5 go on to a refund
            // notification. Example: status "1" with reason "2" returns here after the toast and
            // posts nothing.
            if (!reason_type.equals("3") && !reason_type.equals("4") && !reason_type.equals("5")) {
                return;
            }
            String content;
            if (third_name.contains("美团")) {
                content = "退款通知：您有美团订单退款，流水号" + orderNO + "，请及时处理";
            } else {
                content = "退款通知：您有饿了么订单退款，流水号" + orderNO + "，请及时处理";
            }
            String channelIds2 = createNotificationChannel3(context, channelIds, context.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
            builcer = new NotificationCompat.Builder(context, channelIds2);
            builcer.setContentTitle(content);
            builcer.setContentText(tuiSongMessage.getContent());
            builcer.setSmallIcon(R.mipmap.logo_aphla);
            builcer.setAutoCancel(true);
            builcer.setOngoing(false);
            builcer.setPriority(NotificationCompat.PRIORITY_HIGH);
            if (shakeEnabled) {
                builcer.setDefaults(2);
            }
            if (tipVoiceEnabled) {
                builcer.setDefaults(1);
            }
            if (shakeEnabled && tipVoiceEnabled) {
                builcer.setDefaults(3);
            }
            builcer.setWhen(System.currentTimeMillis());
            builcer.setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.logo_notify));
            builcer.setContentIntent(createOrderDetailIntent(context, tuiSongMessage));
            // The refund notification is kept and posted by the shared notify at the end of the
            // method.
            notification = builcer.build();

        } else {
            String content = tuiSongMessage.getContent();
            String channelIds2 = createNotificationChannel3(context, channelIds, context.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
            builcer = new NotificationCompat.Builder(context, channelIds2);
            builcer.setContentTitle(tuiSongMessage.getTitle());
            builcer.setContentText(content);
            builcer.setSmallIcon(R.mipmap.logo_aphla);
            builcer.setAutoCancel(true);
            builcer.setOngoing(false);
            builcer.setPriority(NotificationCompat.PRIORITY_HIGH);
            if (shakeEnabled) {
                builcer.setDefaults(2);
            }
            if (tipVoiceEnabled) {
                builcer.setDefaults(1);
            }
            if (shakeEnabled && tipVoiceEnabled) {
                builcer.setDefaults(3);
            }
            builcer.setWhen(System.currentTimeMillis());
            builcer.setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.logo_notify));

            // Types not listed here, such as yuyue_order or tangshi_service, get a notification
            // with no content intent, so tapping it opens nothing.
            switch (type) {
                case "zhengcan_kaitai_h5":
                case "zhengcan_jiacai_h5":
                    //  调取处理证餐接单界面
                    PendingIntent handlerIntent = createHandlerIntent(context, tuiSongMessage);
                    builcer.setContentIntent(handlerIntent);
                    break;
                case "waimai_order":
                case "waimai_order_cancel":
                    PendingIntent mPendingIntent = createOrderDetailWithNoIntent(context, tuiSongMessage);
                    builcer.setContentIntent(mPendingIntent);
                    break;
                case "shouyintai_order":
                    PendingIntent mCheckStand = createCheckStandIntent(context, tuiSongMessage);
                    builcer.setContentIntent(mCheckStand);
                    break;
                case "tangshi_order":
                    PendingIntent mFastDetailIntent = createFastDetailIntent(context, tuiSongMessage);
                    builcer.setContentIntent(mFastDetailIntent);
                    break;
            }
            notification = builcer.build();
        }
        // The id comes from the push task id's hash, so a later message with the same task id
        // replaces this notification instead of adding a new one.
        manager.notify(push.getTaskId().hashCode(), notification);
    }

    @Override
    public void onMessage(Context applicationContext, String s) {
        MyLogUtils.printf(1, "NotificationPush", "meizupush onMessage msg= " + s);
    }

    @Override
    @Deprecated
    public void onRegister(Context context, String pushId) {
        MyLogUtils.printf(1, "NotificationPush", "meizupush onRegister pushid= " + pushId);
    }

    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean flag) {

    }

    /**
     * 用户调用开启或关闭推送接口后，返回的结果
     */
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        // Logs the result of a push on/off switch request.
        MyLogUtils.printf(1, "NotificationPush", "meizupush onPushStatus PushSwitchStatus= " + pushSwitchStatus.toString());
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // Logs the registration result reported by the SDK.
        MyLogUtils.printf(1, "NotificationPush", "meizupush onRegisterStatus RegisterStatus= " + registerStatus.toString());
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        // Logs the unregistration result reported by the SDK.
        MyLogUtils.printf(1, "NotificationPush", "meizupush onUnRegisterStatus UnRegisterStatus= " + unRegisterStatus.toString());
    }

    /**
     * Runs for notifications that the SDK itself builds. After the default setup it swaps in the
     * app's status-bar and large icons.
     */
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        //该方法用户可以方便的指定自己的样式
        super.onUpdateNotificationBuilder(pushNotificationBuilder);
        pushNotificationBuilder.setmStatusbarIcon(R.mipmap.logo_aphla);
        pushNotificationBuilder.setmLargIcon(R.mipmap.logo_notify);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        // Logs the result of a tag subscription request.
        MyLogUtils.printf(1, "NotificationPush", "meizupush onSubTagsStatus SubTagsStatus= " + subTagsStatus.toString());
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        // Logs the result of an alias subscription request.
        MyLogUtils.printf(1, "NotificationPush", "meizupush onSubAliasStatus SubAliasStatus= " + subAliasStatus.toString());

    }

    /**
     * Handles each arriving notification message. It runs in two independent try blocks, so a
     * failure in the third-party step does not stop the general handling.
     */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {

        // Writes the whole push message to the app log before any parsing, so the raw payload is
        // kept even if the steps below fail.
        MyLogUtils.printf(1, "NotificationPush", "meizupush onNotificationArrived MzPushMessage= " + mzPushMessage.toString());
        // The same raw JSON is parsed twice, with org.json for optional fields and fastjson for
        // TuiSongMessage. An exception anywhere in the first block is caught and ignored.
        final String data = mzPushMessage.getContent();
        try {
            System.out.println("测试：third:---data:  " + data + ":::" + mzPushMessage.getTitle());
            JSONObject s = new JSONObject(data);
            TuiSongMessage tuiSongMessage = JSON.parseObject(data, new TypeReference<TuiSongMessage>() {
            });
            String order_id = tuiSongMessage.getOrder_id();
            String third_name = s.optString("third_name");
            if (!TextUtils.isEmpty(third_name) && (third_name.contains("美团") || third_name.contains("饿了么"))) {
                // optInt returns 0 when reason_type is missing or not a number. That 0 is then
                // passed to the print queue as is.
                int reason_type = s.optInt("reason_type");
                if (reason_type == 3)
                    SpeechUtil.getInstance(context.getApplicationContext()).speak(s.optString("content"));
                // Every Meituan or Eleme message queues a takeaway print job labelled "第三方" and
                // tagged with the reason code. Reason 3 is also read aloud first.
                BaseApplication.getPrintQueue().addOrder("waimai", tuiSongMessage.order_id, tuiSongMessage.order_no, "第三方", reason_type);
            }
        } catch (Exception e) {

        }
        // Everything from here on sits inside one outer try. If order_type is missing,
        // equalsIgnoreCase throws and the outer catch reports the content.
        try {
            System.out.println("测试：data:  " + data + ":::" + mzPushMessage.getTitle());
            final TuiSongMessage tuiSongMessage = JSON.parseObject(data, new TypeReference<TuiSongMessage>() {
            });
            final String type = tuiSongMessage.getOrder_type();
            final String order_id = tuiSongMessage.getOrder_id();
            // Non-takeaway types vibrate first, then play a sound chosen by type. shouyintai_order
            // speaks the message content instead of a fixed sound. Types not listed stay silent,
            // but they still vibrate when shake is on.
            if (!type.equalsIgnoreCase("waimai_order")) {
                if (shakeEnabled) {
                    long[] mOffLongArray = new long[]{
                            1000, 1500, 1000, 1500, 1000, 1500,
                    };
                    VibratorUtil.vibrate(context.getApplicationContext(), mOffLongArray, false);
                }
                switch (type) {
                    case "waimai_order_cancel":
                        if (tipVoiceEnabled)
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_WAIMAICANCEL");
                        break;
                    case "tangshi_order":
                        if (tipVoiceEnabled)
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_TANGSHI");
                        break;
                    case "shouyintai_order":
                        if (tipVoiceEnabled)
                            SoundPlayUtils.newInstance().playContent(tuiSongMessage.getContent());
                        break;
                    case "zhengcan_kaitai_h5":
                        if (tipVoiceEnabled)
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ZHENGCAN_KAITAI");
                        break;
                    case "zhengcan_jiacai_h5":
                        if (tipVoiceEnabled)
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ZHENGCAN_JIACAI");
                        break;
                    case "yuyue_order":
                        if (tipVoiceEnabled)
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_YUYUE");
                        break;
                    case "tangshi_service":
                        if (tipVoiceEnabled)
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_NOTIFY");
                        break;
                }
            } else {
                try {
                    // Sets two separate refresh flags in the shared preferences for takeaway order
                    // lists. Each apply writes in the background.
                    prefs.edit().putBoolean("waimaiorderHBrefresh", true).apply();
                    prefs.edit().putBoolean("waimaiorderRBrefresh", true).apply();
                    // In each device and print-setting branch the same one-time sound plays when
                    // voice is on.
                    if (HardwareUtils.DeviceType() != HardwareUtils.TYPE_USB_PRINTER) {//其它设备
                        if (!prefs.getBoolean("is_use_gprs_print", true) && prefs.getBoolean("is_auto_print", true)) {
                            if (tipVoiceEnabled) {
                                SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ONCE");
                            }
                        } else {
                            if (tipVoiceEnabled) {
                                SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ONCE");
                            }
                        }
                    } else {
                        if (prefs.getBoolean("is_auto_print", true)) {
                            if (tipVoiceEnabled) {
                                SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ONCE");
                            }
                        } else {

                            if (tipVoiceEnabled) {
                                SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ONCE");
                            }
                        }
                    }
                } catch (Exception e) {
                    // Shown only when preference access or the sound calls inside this try throw.
                    // The vibration below still runs.
                    UIUtils.showToastSafe("您的手机未正常开启服务，订单提醒功能可能受影响，请允许应用自启动！");
                }
                /**
                 * 判断震动是否开启
                 */
                if (shakeEnabled) {
                    // A takeaway order vibrates after the sound, while other types vibrate before
                    // theirs.
                    long[] mOffLongArray = new long[]{
                            1000, 1500, 1000, 1500, 1000, 1500,
                    };
                    VibratorUtil.vibrate(context.getApplicationContext(), mOffLongArray, false);
                }
            }
            /**
             * 判断是否自动打印
             */

            if (prefs.getBoolean("is_auto_print", true)) {
                // Auto-print is on unless the setting has been saved as false. Only takeaway,
                // dine-in and checkout-counter orders are queued, each with an empty label and
                // code 1.
                switch (type) {
                    case "waimai_order":
                        BaseApplication.getPrintQueue().addOrder("waimai", tuiSongMessage.order_id, tuiSongMessage.order_no, "", 1);
                        break;
                    case "tangshi_order":
                        BaseApplication.getPrintQueue().addOrder("tangshi", tuiSongMessage.order_id, tuiSongMessage.order_no, "", 1);
                        break;
                    case "shouyintai_order":
                        BaseApplication.getPrintQueue().addOrder("shouyintai", tuiSongMessage.order_id, tuiSongMessage.order_no, "", 1);
                        break;
                }

            }// end （自动打印）
            /**
             * 判断是否勾选 自动接单
             */
            if (prefs.getBoolean("is_auto_sure", true)) {
                // Auto-confirm also defaults to true and queues only takeaway and dine-in orders
                // by id.
                switch (type) {
                    case "waimai_order":
                        BaseApplication.getSureQueue().addOrder("waimai", tuiSongMessage.order_id);
                        break;
                    case "tangshi_order":
                        BaseApplication.getSureQueue().addOrder("tangshi", tuiSongMessage.order_id);
                        break;
                }
            }


            // The notification step has its own catch, so a failure there is reported under the
            // key tuiSongMessage after printing, confirming and sounds have already run.
            try {
                showTuiSongNotification(context, mzPushMessage);//判断处理推送信息
            } catch (Exception e) {
                // Prints the exception to standard output before the crash report is filled in.
                System.out.println("测试错了：" + e.toString());
                // The user data set below is attached to the exception posted next, together with
                // the saved username and device id.
                CrashReport.putUserData(context, "location", "推送错误");
                CrashReport.putUserData(context, "tuiSongMessage", "" + mzPushMessage.getContent());
                CrashReport.putUserData(context, "username", BaseApplication.getPrefs().getString("username", ""));
                CrashReport.putUserData(context, "deviceId", BaseApplication.getPrefs().getString("deviceId", ""));
                CrashReport.postCatchedException(e);
            }
        } catch (Exception e) {
            // Handles failures in the second block outside the notification step. The content is
            // stored under the key message, so these reports can be told apart from notification
            // failures.
            CrashReport.putUserData(context, "location", "推送错误");
            CrashReport.putUserData(context, "message", "" + mzPushMessage.getContent());
            CrashReport.putUserData(context, "username", BaseApplication.getPrefs().getString("username", ""));
            CrashReport.putUserData(context, "deviceId", BaseApplication.getPrefs().getString("deviceId", ""));
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // The click itself is handled by the content intent set in showTuiSongNotification; this
        // callback only logs.
        MyLogUtils.printf(1, "NotificationPush", "meizupush onNotificationClicked MzPushMessage= " + mzPushMessage.toString());
    }

    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        // Only logs when the user clears a notification; no state changes.
        MyLogUtils.printf(1, "NotificationPush", "meizupush onNotificationDeleted MzPushMessage= " + mzPushMessage.toString());
    }
}
