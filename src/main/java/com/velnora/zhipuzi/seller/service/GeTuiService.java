/*
 * Handles pushes that the GeTui SDK delivers through GTIntentService callbacks. Only transmitted
 * messages carry work; the other callbacks just log. A payload is parsed as JSON into a
 * TuiSongMessage and then drives several steps in order: speech and print queueing for third-party
 * platform orders, a vibration and sound alert chosen by order_type, refresh flags in shared
 * preferences, optional auto-print and auto-confirm queueing, and finally a system notification
 * built by showThirdPartyNotification. The shake and voice settings are read into fields once per
 * service instance and used by both the alert code and the notification builder. No catch
 * rethrows; failures are either ignored or reported to Bugly.
 */
package com.velnora.zhipuzi.seller.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tencent.bugly.crashreport.CrashReport;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.TuiSongMessage;
import com.velnora.zhipuzi.seller.function.fastfood.FastDetailActivity;
import com.velnora.zhipuzi.seller.function.other.CheckStandActivity;
import com.velnora.zhipuzi.seller.function.waimai.OrderDetailActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.HandlerActivity;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.SoundPlayUtils;
import com.velnora.zhipuzi.seller.util.SpeechUtil;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.VibratorUtil;

import org.json.JSONObject;

public class GeTuiService extends GTIntentService {
    /**
     * Shared application preferences, captured when the service object is created, so
     * BaseApplication must already hold its preferences by then.
     */
    SharedPreferences prefs = BaseApplication.getPrefs();

    /**
     * Read once at construction, defaulting to true. A later change to isShake or isTipVoice in
     * preferences only takes effect for a new service instance. Both flags gate vibration and
     * sound in the alert path and in the notification defaults.
     */
    boolean isShake = prefs.getBoolean("isShake", true);
    boolean isTipVoice = prefs.getBoolean("isTipVoice", true);

    /**
     * Only logs; the pid is not used.
     */
    @Override
    public void onReceiveServicePid(Context context, int i) {
        System.out.println("测试推送来了0：");
        Log.e("intentSer", "onReceiveClientId -> " + "测试推送0");
    }

    /**
     * Runs two independent passes over the same payload: the first acts only on third-party
     * platform orders, the second on every non-null payload. Each pass has its own try, so a
     * failure in the first never stops the second.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // A null payload stays null. Any exception it causes in the first pass is ignored, and the
        // null check below skips the second pass.
        final String payloadStr = gtTransmitMessage.getPayload() == null ? null : new String(gtTransmitMessage.getPayload());
        System.out.println("测试个推推送来了0：");
        try {
            // The payload is parsed twice: org.json for loose field reads with defaults, and
            // fastjson for the typed order fields.
            JSONObject jsonStr = new JSONObject(payloadStr);
            TuiSongMessage tuiSongMessage = JSON.parseObject(payloadStr, new TypeReference<TuiSongMessage>() {
            });
            String order_id = tuiSongMessage.getOrder_id();
            String third_name = jsonStr.optString("third_name");
            // Only messages whose third_name contains one of the two listed platform names reach
            // the speech and print steps. A missing third_name gives an empty string from
            // optString and is skipped.
            if (!TextUtils.isEmpty(third_name) && (third_name.contains("美团") || third_name.contains("饿了么"))) {
                // optInt returns 0 when reason_type is missing or not numeric, and coerces a
                // numeric string such as "3" to 3.
                int reason_type = jsonStr.optInt("reason_type");

                // Reason type 3 is the only one read aloud, and the spoken text is the content
                // field.
                if (reason_type == 3) {
                    SpeechUtil speechUtil = SpeechUtil.getInstance(context.getApplicationContext());
                    speechUtil.speak(jsonStr.optString("content"));
                }

                // Queued for printing under the waimai kind with the raw reason_type, so a missing
                // field queues with reason 0.
                BaseApplication.getPrintQueue().addOrder("waimai", tuiSongMessage.order_id, tuiSongMessage.order_no, "第三方", reason_type);
            }
        } catch (Exception e) {
        }

        if (gtTransmitMessage.getPayload() != null) {
            Log.e("intentSer", "onReceiveClientId -> " + "测试推送1" + payloadStr);
            try {
                TuiSongMessage tuiSongMessage = JSON.parseObject(payloadStr, new TypeReference<TuiSongMessage>() {
                });
                // A missing order_type leaves this null. The equalsIgnoreCase call below then
                // throws into the outer catch, so that message gets no alert, queueing or
                // notification, only a crash report.
                String order_iType = tuiSongMessage.getOrder_type();
                String order_id = tuiSongMessage.getOrder_id();
                String content = tuiSongMessage.getContent();
                // Every type except waimai_order vibrates first and then picks a sound. This
                // comparison ignores case but the switches below match exact case, so a
                // differently cased waimai_order takes the else branch yet queues nothing below.
                if (!order_iType.equalsIgnoreCase("waimai_order")) {
                    if (isShake) {
                        // Six durations in milliseconds summing to 7500; the waimai branch uses
                        // the same pattern.
                        long[] pattern = {1000, 1500, 1000, 1500, 1000, 1500};
                        VibratorUtil.vibrate(context.getApplicationContext(), pattern, false);
                    }
                    // Each case plays a prepared sound only when isTipVoice is set. Types with no
                    // case get the vibration alone.
                    switch (order_iType) {
                        case "zhengcan_kaitai_h5":
                            if (isTipVoice) {
                                SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ZHENGCAN_KAITAI");
                            }
                            break;
                        case "zhengcan_jiacai_h5":
                            if (isTipVoice) {
                                SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ZHENGCAN_JIACAI");
                            }
                            break;
                        case "waimai_order_cancel":
                            if (isTipVoice) {
                                SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_WAIMAICANCEL");
                            }
                            break;
                        case "tangshi_order":
                            if (isTipVoice) {
                                SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_TANGSHI");
                            }
                            break;
                        case "tangshi_service":
                            if (isTipVoice) {
                                SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_NOTIFY");
                            }
                            break;
                        // Cashier orders speak their own content text instead of playing a fixed
                        // sound.
                        case "shouyintai_order":
                            if (isTipVoice) {
                                SoundPlayUtils.newInstance().playContent(tuiSongMessage.getContent());
                            }
                            break;
                        case "yuyue_order":
                            if (isTipVoice) {
                                SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_YUYUE");
                            }
                            break;
                        // This case follows a separate isNoice preference rather than isTipVoice,
                        // read fresh from preferences for each message.
                        case "lewaimai_notify":
                            try {
                                boolean isNoice = BaseApplication.getPrefs().getBoolean("isNoice", true);
                                if (isNoice) {
                                    SpeechUtil speechUtil = SpeechUtil.getInstance(context.getApplicationContext());
                                    speechUtil.speak(content);
                                }
                            } catch (Exception e) {
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // New delivery orders set two refresh flags. Any failure inside this try,
                    // sound playback included, shows a toast asking the user to allow auto-start.
                    try {
                        // Each flag is written by its own edit, and apply writes to disk in the
                        // background.
                        prefs.edit().putBoolean("waimaiorderHBrefresh", true).apply();
                        prefs.edit().putBoolean("waimaiorderRBrefresh", true).apply();
                        // The printer type and auto-print settings choose a branch, but every
                        // branch plays the same PLAY_MUSIC_ONCE sound when isTipVoice is set. The
                        // alert therefore does not depend on those settings.
                        if (HardwareUtils.DeviceType() != HardwareUtils.TYPE_USB_PRINTER) {
                            if (!prefs.getBoolean("is_use_gprs_print", true) && prefs.getBoolean("is_auto_print", true)) {
                                if (isTipVoice) {
                                    SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ONCE");
                                }
                            } else {
                                if (isTipVoice) {
                                    SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ONCE");
                                }
                            }
                        } else {
                            if (prefs.getBoolean("is_auto_print", true)) {
                                if (isTipVoice) {
                                    SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ONCE");
                                }
                            } else {
                                if (isTipVoice) {
                                    SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ONCE");
                                }
                            }
                        }
                    } catch (Exception e) {
                        UIUtils.showToastSafe("您的手机未正常开启服务，订单提醒功能可能受影响，请允许应用自启动！");
                    }
                    // Here vibration comes after the sound, and it still runs when the try above
                    // failed.
                    if (isShake) {
                        long[] pattern = {1000, 1500, 1000, 1500, 1000, 1500};
                        VibratorUtil.vibrate(context.getApplicationContext(), pattern, false);
                    }
                }
                // Auto-print defaults to on. Only these three order types are queued, each with an
                // empty label and the value 1 in the slot where the third-party pass passes
                // reason_type.
                if (prefs.getBoolean("is_auto_print", true)) {
                    switch (order_iType) {
                        case "waimai_order":
                            BaseApplication.getPrintQueue().addOrder("waimai", tuiSongMessage.order_id, tuiSongMessage.order_no, "", 1);
                            break;
                        case "tangshi_order":
                            BaseApplication.getPrintQueue().addOrder("tangshi", tuiSongMessage.order_id, tuiSongMessage.order_no, "", 1);
                            break;
                        case "shouyintai_order":
                            BaseApplication.getPrintQueue().addOrder("shouyintai", tuiSongMessage.order_id, tuiSongMessage.order_no, "", 1);
                            break;
                        default:
                            break;
                    }
                }
                // Auto-confirm also defaults to on, but covers only delivery and dine-in orders.
                // Cashier orders are printed but not confirmed.
                if (prefs.getBoolean("is_auto_sure", true)) {
                    switch (order_iType) {
                        case "waimai_order":
                            BaseApplication.getSureQueue().addOrder("waimai", tuiSongMessage.order_id);
                            break;
                        case "tangshi_order":
                            BaseApplication.getSureQueue().addOrder("tangshi", tuiSongMessage.order_id);
                            break;
                        default:
                            break;
                    }
                }
                // The notification step has its own try, so its failures are reported with the
                // payload under the key tuiSongMessage. Earlier failures in this pass use the key
                // message instead.
                try {
                    System.out.println("\u6d4b\u8bd5\u63a8\u900122222222222");
                    // The notification id is the hash of the push message id, so a repeated
                    // message id replaces its earlier notification instead of adding a new one. A
                    // null message id throws here and is reported.
                    showThirdPartyNotification(
                            context,
                            payloadStr, // 推送内容
                            gtTransmitMessage.getMessageId().hashCode()
                    );
                    System.out.println("\u6d4b\u8bd5\u63a8\u90011111111111");
                } catch (Exception e) {
                    System.out.println("测试错了：" + e.toString());
                    CrashReport.putUserData(context, "location", "推送错误");
                    CrashReport.putUserData(context, "tuiSongMessage", "" + payloadStr);
                    CrashReport.putUserData(context, "username", BaseApplication.getPrefs().getString("username", ""));
                    CrashReport.putUserData(context, "deviceId", BaseApplication.getPrefs().getString("deviceId", ""));
                    CrashReport.postCatchedException(e);
                }

            } catch (Exception e) {
                // Each report carries the raw payload plus the user name and device id from
                // preferences, which are empty strings when unset.
                CrashReport.putUserData(context, "location", "推送错误");
                CrashReport.putUserData(context, "message", "" + payloadStr);
                CrashReport.putUserData(context, "username", BaseApplication.getPrefs().getString("username", ""));
                CrashReport.putUserData(context, "deviceId", BaseApplication.getPrefs().getString("deviceId", ""));
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * The online-state, command-result and client-id callbacks only log. Nothing here stores or
     * registers the client id.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        System.out.println("测试推送来了2：");
        Log.e("intentSer", "onReceiveClientId -> " + "测试推送2");
    }


    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        System.out.println("测试推送来了3：");
        Log.e("intentSer", "onReceiveClientId -> " + "测试推送3");
    }

    /**
     * The SDK's notification arrival and click callbacks are left empty. Clicks on notifications
     * built here go through the PendingIntents below.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        Log.e("intentSer", "onReceiveClientId -> " + "clientid = " + s);
        Log.e("intentSer", "onReceiveClientId -> " + "测试推送");
    }

    /**
     * Extras are ignored when matching PendingIntents, so each one carrying an order takes its
     * request code from the order id, and FLAG_UPDATE_CURRENT replaces only the extras of a
     * notification for the same order.
     */
    private PendingIntent orderDetailIntent(Context context, TuiSongMessage TuiSongMessage) {
        // Opens the delivery order detail screen with the order id and number.
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is launched from outside any
        // activity task.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", TuiSongMessage.order_id);
        intent.putExtra("take_orderNo", TuiSongMessage.order_no);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // String.valueOf turns a null order id into the string "null", so all such intents share
        // one request code. Recent Android versions require an explicit mutability flag, which
        // FLAG_IMMUTABLE supplies.
        return PendingIntent.getActivity(context, String.valueOf(TuiSongMessage.order_id).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Opens the dine-in detail screen using the same order-id request code scheme. Matching also
     * compares the target activity, so this intent never replaces one aimed at another screen.
     */
    public PendingIntent fastDetailIntent(Context context, TuiSongMessage TuiSongMessage) {
        Intent intent = new Intent(context, FastDetailActivity.class);
        intent.putExtra("orderId", TuiSongMessage.order_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, String.valueOf(TuiSongMessage.order_id).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The cashier screen gets no extras and a fixed request code of 0, so every cashier
     * notification shares one PendingIntent.
     */
    public PendingIntent checkStandIntent(Context context, TuiSongMessage TuiSongMessage) {
        Intent intent = new Intent(context, CheckStandActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Passes the order id under the key handler_orderId, unlike the orderId key used for the other
     * screens.
     */
    public PendingIntent handlerIntent(Context context, TuiSongMessage TuiSongMessage) {
        Intent intent = new Intent(context, HandlerActivity.class);
        intent.putExtra("handler_orderId", TuiSongMessage.order_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, String.valueOf(TuiSongMessage.order_id).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Builds the same target, extras and request code as orderDetailIntent, so for a given order
     * both methods resolve to one PendingIntent.
     */
    public PendingIntent orderDetailWithNoIntent(Context context, TuiSongMessage TuiSongMessage) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", TuiSongMessage.order_id);
        intent.putExtra("take_orderNo", TuiSongMessage.order_no);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, String.valueOf(TuiSongMessage.order_id).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * On Android 8.0 and later, registers the channel and returns its id; on earlier versions it
     * returns null, and NotificationCompat.Builder ignores the channel there. Registering an
     * existing id again leaves that channel's importance unchanged.
     */
    private String createChannel(Context context, String id, String name, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(id,
                    name, importance);
            notifyManager.createNotificationChannel(channel);
            return id;
        } else {
            return null;
        }
    }

    /**
     * Builds and posts one notification from the payload. Third-party platform orders get a
     * generated cancel or refund title and always open the order detail screen. Other orders use
     * the payload's own title and open a screen chosen by order_type. The payload is parsed again
     * here, and exceptions propagate to the caller's catch.
     */
    public void showThirdPartyNotification(
            Context context, String payload, int notificationId
    ) {
        // 解析原始数据
        TuiSongMessage tuiSongMessage = JSON.parseObject(payload, new TypeReference<TuiSongMessage>() {});
        String thirdName = tuiSongMessage.third_name;
        // A null reason_type becomes empty so the equals calls below cannot throw. Unlike the
        // first pass, the value is compared as a string, so only "1", "2" and "4" match.
        String reasonType = tuiSongMessage.reason_type == null ? "" : tuiSongMessage.reason_type;
        String restaurantNumber = tuiSongMessage.restaurant_number;
        String status = tuiSongMessage.status;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification shares this one fixed channel id, whose channel is named after the
        // package.
        String id = 1972184156 + "";
        NotificationCompat.Builder mBuilder;

        // 第三方自定义标题
        if (!TextUtils.isEmpty(thirdName) && (thirdName.contains("美团") || thirdName.contains("饿了么"))) {
            // 订单取消/退款成功提示
            if (reasonType.equals("1") || reasonType.equals("2")) {
                // Reasons 1 and 2 toast a cancellation and reason 4 a refund, whatever the status;
                // other reasons show no toast.
                UIUtils.showToastSafe("订单取消成功，流水号" + restaurantNumber);
            } else if (reasonType.equals("4")) {
                UIUtils.showToastSafe("订单退款成功，流水号" + restaurantNumber);
            }

            // 第三方订单，强制第三方样式
            if (!"1".equals(status)) {
                // Any status other than "1", null included, takes this branch. Reasons 1 and 2 get
                // a cancel title and every other reason a refund title, each ending with the
                // restaurant number.
                String title;
                if (reasonType.equals("1") || reasonType.equals("2")) {
                    title = thirdName.contains("美团") ? "取消通知：您有美团订单取消，流水号" : "取消通知：您有饿了么订单取消，流水号";
                } else {
                    title = thirdName.contains("美团") ? "退款通知：您有美团订单退款，流水号" : "退款通知：您有饿了么订单退款，流水号";
                }
                title = title + restaurantNumber + "，请及时处理";

                String channelId = createChannel(context, id, context.getPackageName(), NotificationManager.IMPORTANCE_HIGH);

                // 构建通知（第三方类型）
                mBuilder = new NotificationCompat.Builder(context, channelId);
                mBuilder.setContentTitle(title);
                mBuilder.setContentText(tuiSongMessage.getContent());
                mBuilder.setSmallIcon(R.mipmap.logo_aphla);
                mBuilder.setAutoCancel(true);
                mBuilder.setOngoing(false);
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

                // 震动/铃声
                if (isShake) {
                    // Each setDefaults call replaces the previous value, so the last matching line
                    // wins. Shake only gives 2 (vibrate), voice only gives 1 (sound), both give 3
                    // (sound and vibrate), and neither leaves the builder's default.
                    mBuilder.setDefaults(2); // 震动
                }
                if (isTipVoice) {
                    mBuilder.setDefaults(1); // 铃声
                }
                if (isShake && isTipVoice) {
                    mBuilder.setDefaults(3); // 震动和铃声
                }

                mBuilder.setWhen(System.currentTimeMillis());
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo_notify));

                // 第三方一律跳订单详情
                mBuilder.setContentIntent(orderDetailIntent(context, tuiSongMessage));

                // This branch posts and returns early, while the status "1" path below falls
                // through to the shared notify at the end.
                manager.notify(notificationId, mBuilder.build());
                return;
            }

            // status 为 1 时发送退款通知
            String title = thirdName.contains("美团") ? "退款通知：您有美团订单退款，流水号" : "退款通知：您有饿了么订单退款，流水号";
            // Status "1" always gets the refund title, whatever the reason type.
            title = title + restaurantNumber + "，请及时处理";

            String channelId = createChannel(context, id, context.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
            mBuilder = new NotificationCompat.Builder(context, channelId);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(tuiSongMessage.getContent());
            mBuilder.setSmallIcon(R.mipmap.logo_aphla);
            mBuilder.setAutoCancel(true);
            mBuilder.setOngoing(false);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

            // In this path only vibration can be set. With shake on, the defaults become 2 whether
            // or not isTipVoice is set; with shake off, no defaults are set.
            if (isShake) {
                mBuilder.setDefaults(2); // 震动
            }
            if (isShake && isTipVoice) {
                mBuilder.setDefaults(2);
            }

            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo_notify));
            mBuilder.setContentIntent(orderDetailIntent(context, tuiSongMessage));
        } else {
            String channelId = createChannel(context, id, context.getPackageName(), NotificationManager.IMPORTANCE_HIGH);

            // 构建通知（普通订单）
            mBuilder = new NotificationCompat.Builder(context, channelId);
            // Messages from other sources keep the title and content sent in the payload.
            mBuilder.setContentTitle(tuiSongMessage.getTitle());
            mBuilder.setContentText(tuiSongMessage.getContent());
            mBuilder.setSmallIcon(R.mipmap.logo_aphla);
            mBuilder.setAutoCancel(true);
            mBuilder.setOngoing(false);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

            // 声音/震动设置
            if (isShake) mBuilder.setDefaults(2);
            if (isTipVoice) mBuilder.setDefaults(1);
            if (isShake && isTipVoice) mBuilder.setDefaults(3);

            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo_notify));

            // 按订单类型跳转对应页面
            switch (tuiSongMessage.order_type) {
                // order_type picks the click target. A type with no case leaves the notification
                // without a content intent, and a null order_type makes the switch throw before
                // anything is posted.
                case "waimai_order":
                case "waimai_order_cancel":
                    mBuilder.setContentIntent(orderDetailWithNoIntent(context, tuiSongMessage));
                    break;
                case "zhengcan_kaitai_h5":
                case "zhengcan_jiacai_h5":
                    mBuilder.setContentIntent(handlerIntent(context, tuiSongMessage));
                    break;
                case "shouyintai_order":
                    mBuilder.setContentIntent(checkStandIntent(context, tuiSongMessage));
                    break;
                case "tangshi_order":
                    mBuilder.setContentIntent(fastDetailIntent(context, tuiSongMessage));
                    break;
            }
        }

        // 最终发送通知
        manager.notify(notificationId, mBuilder.build());
    }
}
