/*
 * Handles custom push messages for orders. onMessage parses the JSON content into TuiSongMessage,
 * then by order type plays a sound, vibrates or speaks the text, sets refresh flags in shared
 * preferences, queues orders for printing and auto-accept, and last calls showOrderNotification.
 * That method posts a system notification whose tap intent opens the order screen for that type,
 * built by one of the build*Intent methods. The shake and voice switches are read from preferences
 * once, in the constructor, and both paths share them. Failures are reported to CrashReport with
 * the raw content attached, and the notification callbacks at the end only log.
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
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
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

import java.util.Map;

import org.json.JSONObject;

public class AliPushReceiver extends MessageReceiver {
    /**
     * Cached at construction, so a preference changed later is not seen by this receiver instance.
     */
    boolean isShake;
    boolean isTipVoice;
    /**
     * Field initializers run before the constructor body, so preferences is already set when the
     * constructor reads from it.
     */
    SharedPreferences preferences = BaseApplication.getPrefs();

    public AliPushReceiver() {
        // Both switches default to true when the key was never saved.
        isShake = preferences.getBoolean("isShake", true);
        isTipVoice = preferences.getBoolean("isTipVoice", true);
    }


    /**
     * 创建通知渠道
     *
     * @param context     上下文
     * @param channelId   渠道ID
     * @param channelName 渠道名称
     * @param level       通知的重要程度
     * @return 渠道ID
     */
    private String createNotificationChannel2(Context context, String channelId,
                                              String channelName, int level) {
        // Channels exist only from API 26. Below that the method returns null, and the builder
        // gets null as its channel id, which older versions ignore. Creating a channel whose id
        // already exists does not add a second one, so the repeated calls with the same NOTIFY_ID
        // reuse one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId, channelName, level);
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            return channelId;
        } else {
            return null;
        }
    }

    /**
     * 构建一个Intent
     */
    public PendingIntent buildHandlerIntent(Context context, TuiSongMessage tuiSongMessage) {
        Intent notificationIntent = new Intent(context, HandlerActivity.class);
        // This screen reads the id under "handler_orderId", while the other order screens get it
        // under "orderId".
        notificationIntent.putExtra("handler_orderId", tuiSongMessage.order_id);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT replaces the extras of a PendingIntent with the same request code
        // for the same activity, so each one carrying an order takes its request code from the
        // order id, and only a message for the same order replaces them.
        PendingIntent contentIntent = PendingIntent.getActivity(context, String.valueOf(tuiSongMessage.order_id).hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return contentIntent;
    }

    /**
     * 构建一个Intent
     */
    public PendingIntent buildCheckStandIntent(Context context, TuiSongMessage tuiSongMessage) {
        Intent notificationIntent = new Intent(context, CheckStandActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 is fixed and there are no extras, so every checkstand notification shares
        // one PendingIntent and opens the same screen.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return contentIntent;
    }

    /**
     * 构建一个Intent
     */
    public PendingIntent buildFastDetailIntent(Context context, TuiSongMessage tuiSongMessage) {
        Intent notificationIntent = new Intent(context, FastDetailActivity.class);
        notificationIntent.putExtra("orderId", tuiSongMessage.order_id);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // String.valueOf turns a null order_id into "null", so every message without an id shares
        // one request code for this activity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, String.valueOf(tuiSongMessage.order_id).hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return contentIntent;
    }

    /**
     * 构建一个Intent
     */
    public PendingIntent buildOrderDetailIntent(Context context, TuiSongMessage tuiSongMessage) {
        Intent notificationIntent = new Intent(context, OrderDetailActivity.class);
        notificationIntent.putExtra("orderId", tuiSongMessage.order_id);
        notificationIntent.putExtra("take_orderNo", tuiSongMessage.order_no);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Used for the third-party cancel and refund notifications; the order number goes along as
        // take_orderNo.
        PendingIntent contentIntent = PendingIntent.getActivity(context, String.valueOf(tuiSongMessage.order_id).hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return contentIntent;
    }

    /**
     * 构建一个Intent
     */
    public PendingIntent buildOrderNoticeIntent(Context context, TuiSongMessage tuiSongMessage) {
        // Builds the same intent as buildOrderDetailIntent; showOrderNotification uses it for the
        // ordinary waimai_order and waimai_order_cancel types.
        Intent notificationIntent = new Intent(context, OrderDetailActivity.class);
        notificationIntent.putExtra("orderId", tuiSongMessage.order_id);
        notificationIntent.putExtra("take_orderNo", tuiSongMessage.order_no);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, String.valueOf(tuiSongMessage.order_id).hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return contentIntent;
    }

    /**
     * 根据推送消息弹出订单通知
     */
    public void showOrderNotification(Context context, CPushMessage message) {
        // The content is parsed here a second time, separately from onMessage. Any exception
        // thrown in this method reaches the catch around the call in onMessage, which reports it
        // to CrashReport.
        TuiSongMessage tuiSongMessage = JSON.parseObject(message.getContent(), new TypeReference<TuiSongMessage>() {
        });

        String orderType = tuiSongMessage.getOrder_type();


        String thirdName = tuiSongMessage.third_name;
        // reason_type is mapped to "" so the equals calls below cannot throw. A null thirdName is
        // caught by TextUtils.isEmpty.
        String reason_type = tuiSongMessage.reason_type == null ? "" : tuiSongMessage.reason_type;
        String restaurant_number = tuiSongMessage.restaurant_number;
        String status = tuiSongMessage.status;


        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Used as the channel id only. Each notification's id is the hash of the push message id,
        // so each message gets its own entry, and a message with the same id replaces the earlier
        // one.
        String NOTIFY_ID = 1972184156 + "";
        String channelId;

        // Third-party cancel or refund messages. A missing reason_type is read as an empty string.
        if (!TextUtils.isEmpty(thirdName) && (thirdName.contains("美团") || thirdName.contains("饿了么"))) {

            // The toast does not depend on status: reason 1 or 2 shows a cancel toast, 4 shows a
            // refund toast, and any other value, including empty, shows none.
            if (reason_type.equals("1") || reason_type.equals("2")) {
                String text;
                text = "订单取消成功，流水号" + restaurant_number;
                UIUtils.showToastSafe(text);
            } else if (reason_type.equals("4")) {
                String text = "订单退款成功，流水号" + restaurant_number;
                UIUtils.showToastSafe(text);
            }


            String string;
            //status为1时只对退款类原因发通知
            if ("1".equals(status)) {
                // With status "1", reason 1 or 2 (a cancel) posts nothing; it only gets the toast
                // above.
                if (reason_type.equals("3") || reason_type.equals("4") || reason_type.equals("5")) {
                    // The outer condition guarantees one of the two names is present, so not
                    // matching the first means the second.
                    if (thirdName.contains("美团")) {
                        string = "退款通知：您有美团订单退款，流水号" + restaurant_number + "，请及时处理";
                    } else {
                        string = "退款通知：您有饿了么订单退款，流水号" + restaurant_number + "，请及时处理";
                    }

                    channelId = createNotificationChannel2(context, NOTIFY_ID, context.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
                    NotificationCompat.Builder builder;
                    builder = new NotificationCompat.Builder(context, channelId);
                    builder.setContentTitle(string);//设置下拉列表中的标题
                    builder.setContentText(tuiSongMessage.getContent());//设置详细内容
                    builder.setSmallIcon(R.mipmap.logo_aphla);//设置通知小ICON
                    builder.setAutoCancel(true);//点击通知时自动从通知栏移除，等价于. setFlags(Notification.FLAG_AUTO_CANCEL)
                    builder.setOngoing(false);//设置是否一直显示在通知栏，不能滑动移除，等价于. setFlags(Notification.FLAG_ONGOING_EVENT)
                    builder.setPriority(NotificationCompat.PRIORITY_HIGH);//设置通知重要程度（WEIGHT）， 优先级Priority是来辅助系统对通知的排序，通知是否具有打扰性
                    // Each setDefaults call replaces the previous value, so the third check is
                    // what gives sound and vibration together. With both switches off, the
                    // builder's defaults are left as they were.
                    if (isShake) {
                        builder.setDefaults(Notification.DEFAULT_VIBRATE);//设置震动
                    }
                    if (isTipVoice) {
                        builder.setDefaults(Notification.DEFAULT_SOUND);//设置提示音
                    }
                    if (isShake && isTipVoice) {
                        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);//设置提示音和震动
                    }
                    builder.setWhen(System.currentTimeMillis());//设置通知发生时间
                    builder.setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.logo_notify));//设置大的百图标

                    builder.setContentIntent(buildOrderDetailIntent(context, tuiSongMessage));
                    // Posted under the push message id's hash, as noted at NOTIFY_ID.
                    manager.notify(message.getMessageId().hashCode(), builder.build());
                }
            } else {
                // Runs when status is anything but "1", null included. Reason 1 or 2 gets a cancel
                // title; any other reason, empty included, gets a refund title. For example,
                // status "2" with reason "" gives the refund title.
                if (reason_type.equals("1") || reason_type.equals("2")) {
                    if (thirdName.contains("美团")) {
                        string = "取消通知：您有美团订单取消，流水号" + restaurant_number + "，请及时处理";
                    } else {
                        string = "取消通知：您有饿了么订单取消，流水号" + restaurant_number + "，请及时处理";
                    }
                } else {
                    if (thirdName.contains("美团")) {
                        string = "退款通知：您有美团订单退款，流水号" + restaurant_number + "，请及时处理";
                    } else {
                        string = "退款通知：您有饿了么订单退款，流水号" + restaurant_number + "，请及时处理";
                    }
                }

                channelId = createNotificationChannel2(context, NOTIFY_ID, context.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
                NotificationCompat.Builder builder;
                builder = new NotificationCompat.Builder(context, channelId);
                builder.setContentTitle(string);//设置下拉列表中的标题
                builder.setContentText(tuiSongMessage.getContent());//设置详细内容
                builder.setSmallIcon(R.mipmap.logo_aphla);//设置通知小ICON
                builder.setAutoCancel(true);//点击通知时自动从通知栏移除，等价于. setFlags(Notification.FLAG_AUTO_CANCEL)
                builder.setOngoing(false);//设置是否一直显示在通知栏，不能滑动移除，等价于. setFlags(Notification.FLAG_ONGOING_EVENT)
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);//设置通知重要程度（WEIGHT）， 优先级Priority是来辅助系统对通知的排序，通知是否具有打扰性
                if (isShake) {
                    builder.setDefaults(Notification.DEFAULT_VIBRATE);//设置震动
                }
                if (isTipVoice) {
                    builder.setDefaults(Notification.DEFAULT_SOUND);//设置提示音
                }
                if (isShake && isTipVoice) {
                    builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);//设置提示音和震动
                }
                builder.setWhen(System.currentTimeMillis());//设置通知发生时间
                builder.setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.logo_notify));//设置大的百图标

                builder.setContentIntent(buildOrderDetailIntent(context, tuiSongMessage));
                manager.notify(message.getMessageId().hashCode(), builder.build());
            }


        } else {

            // Messages without a third-party name use the title and content sent in the push.
            channelId = createNotificationChannel2(context, NOTIFY_ID, context.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
            NotificationCompat.Builder builder;
            builder = new NotificationCompat.Builder(context, channelId);
            builder.setContentTitle(tuiSongMessage.getTitle());//设置下拉列表中的标题
            builder.setContentText(tuiSongMessage.getContent());//设置详细内容
            builder.setSmallIcon(R.mipmap.logo_aphla);//设置通知小ICON
            builder.setAutoCancel(true);//点击通知时自动从通知栏移除，等价于. setFlags(Notification.FLAG_AUTO_CANCEL)
            builder.setOngoing(false);//设置是否一直显示在通知栏，不能滑动移除，等价于. setFlags(Notification.FLAG_ONGOING_EVENT)
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);//设置通知重要程度（WEIGHT）， 优先级Priority是来辅助系统对通知的排序，通知是否具有打扰性
            if (isShake) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);//设置震动
            }
            if (isTipVoice) {
                builder.setDefaults(Notification.DEFAULT_SOUND);//设置提示音
            }
            if (isShake && isTipVoice) {
                builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);//设置提示音和震动
            }
            builder.setWhen(System.currentTimeMillis());//设置通知发生时间
            builder.setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.logo_notify));//设置大的百图标


            // A null orderType would throw here, but onMessage has already called equalsIgnoreCase
            // on it before this point. Types not listed get no content intent, so tapping the
            // notification opens no screen.
            switch (orderType) {
                case "waimai_order_cancel":
                case "waimai_order":
                    PendingIntent orderNoticeIntent = buildOrderNoticeIntent(context, tuiSongMessage);
                    builder.setContentIntent(orderNoticeIntent);
                    break;
                case "tangshi_order":
                    PendingIntent buildFastDetailIntent = buildFastDetailIntent(context, tuiSongMessage);
                    builder.setContentIntent(buildFastDetailIntent);
                    break;
                case "shouyintai_order":
                    PendingIntent checkStandIntent = buildCheckStandIntent(context, tuiSongMessage);
                    builder.setContentIntent(checkStandIntent);
                    break;
                case "zhengcan_kaitai_h5":
                case "zhengcan_jiacai_h5":
                    PendingIntent pendingIntent = buildHandlerIntent(context, tuiSongMessage);
                    builder.setContentIntent(pendingIntent);
                    break;
            }

            // Posted even when the switch set no intent.
            manager.notify(message.getMessageId().hashCode(), builder.build());
        }

    }

    /**
     * The two try blocks run in order and apart from each other. A failure in the third-party
     * block is swallowed, so the general block still runs for the same message.
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {

        String data=cPushMessage.getContent();


        try {
            System.out.println("测试：third:---data2:  "+data+":::"+cPushMessage.getTitle());
            // org.json parses the same content to use optString and optInt. optInt returns 0 when
            // reason_type is missing and turns a numeric string such as "3" into 3.
            JSONObject jsonObject=new JSONObject(data);
            TuiSongMessage tuiSongMessage = JSON.parseObject(data, new TypeReference<TuiSongMessage>() {
            });
            String order_id= tuiSongMessage.getOrder_id();
            String thirdName=jsonObject.optString("third_name");
            if(!TextUtils.isEmpty(thirdName)&&(thirdName.contains("美团")||thirdName.contains("饿了么")))
                            {
                                // Only reason 3 is spoken aloud, using the message's content text.
                                if(jsonObject.optInt("reason_type")==3)
                                {
                                    SpeechUtil.getInstance(context.getApplicationContext()).speak(jsonObject.optString("content"));
                                }
                                // Every third-party message is queued for printing with its reason
                                // code. Nothing in this block checks is_auto_print or status.
                                BaseApplication.getPrintQueue().addOrder("waimai", tuiSongMessage.order_id, tuiSongMessage.order_no, "第三方",jsonObject.optInt("reason_type"));
                            }

        }
        catch(Exception e)
        {
        }

        try {
            System.out.println("测试：data:  "+data+":::"+cPushMessage.getTitle());
            // The content is parsed again here. A null orderType makes equalsIgnoreCase throw, and
            // the outermost catch reports it, so no sound, print, accept or notification follows.
            TuiSongMessage tuiSongMessage = JSON.parseObject(data, new TypeReference<TuiSongMessage>() {
            });
            String orderType = tuiSongMessage.getOrder_type();
            String orderId = tuiSongMessage.getOrder_id();
            String content = tuiSongMessage.getContent();

            if (orderType.equalsIgnoreCase("waimai_order")) {//新建了订单
                try {
                    // Two refresh flags are set for each new waimai order, before the sound step,
                    // so a failure there does not skip them.
                    preferences.edit().putBoolean("waimaiorderHBrefresh", true).apply();
                    preferences.edit().putBoolean("waimaiorderRBrefresh", true).apply();

                    if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
                        if (preferences.getBoolean("is_auto_print", true) ? isTipVoice : isTipVoice) {
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ONCE");
                        }

                    } else {
                        if (!preferences.getBoolean("is_use_gprs_print", true) && preferences.getBoolean("is_auto_print", true) ? isTipVoice : isTipVoice) {
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ONCE");
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the preference reads or from playing the sound ends up
                    // here. Because the vibration below is outside this try, it still runs.
                    UIUtils.showToastSafe("您的手机未正常开启服务，订单提醒功能可能受影响，请允许应用自启动！");
                }
                if (isShake) {
                    long[] pattern = {1000, 1500, 1000, 1500, 1000, 1500};   // 震动输入
                    VibratorUtil.vibrate(context.getApplicationContext(), pattern, false);
                }

            } else {//播放其他订单语音
                // For every other type the phone vibrates before the type's sound, with the same
                // pattern as for new orders.
                if (isShake) {
                    long[] pattern = {1000, 1500, 1000, 1500, 1000, 1500};   // 震动输入
                    VibratorUtil.vibrate(context.getApplicationContext(), pattern, false);
                }
                // A type not listed here only vibrates.
                switch (orderType) {
                    case "tangshi_order":
                        if (isTipVoice) {
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_TANGSHI");
                        }
                        // The tangshi refresh flags are set even when the voice switch is off.
                        preferences.edit().putBoolean("tangshiorderRBrefresh", true).apply();
                        preferences.edit().putBoolean("tangshiorderHBrefresh", true).apply();
                        break;
                    case "waimai_order_cancel":
                        if (isTipVoice) {
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_WAIMAICANCEL");
                        }
                        break;
                    case "zhengcan_jiacai_h5"://正餐加菜
                        if (isTipVoice) {
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ZHENGCAN_JIACAI");
                        }
                        break;
                    case "zhengcan_kaitai_h5"://正餐开台
                        if (isTipVoice) {
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_ZHENGCAN_KAITAI");
                        }
                        break;
                    case "tangshi_service"://叫服务
                        if (isTipVoice) {
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_NOTIFY");
                        }
                        break;
                    case "lewaimai_notify"://这里处理新订单的语音播报
                        // This type follows the isNoice preference, read live on each message, not
                        // the cached isTipVoice, and speaks the content through SpeechUtil.
                        if (BaseApplication.getPrefs().getBoolean("isNoice", true)) {
                            SpeechUtil.getInstance(context.getApplicationContext()).speak(content);
                        }
                        break;
                    case "yuyue_order"://预约
                        if (isTipVoice) {
                            SoundPlayUtils.newInstance().playSound("PLAY_MUSIC_YUYUE");
                        }
                        break;
                    case "shouyintai_order":
                        if (isTipVoice) {
                            // Plays the message's own content text instead of a fixed sound.
                            SoundPlayUtils.newInstance().playContent(tuiSongMessage.getContent());
                            System.out.println("测试是否正在播放：" + SoundPlayUtils.newInstance().IsPlaying());
                        }
                        break;
                }
            }
            try {
                // is_auto_print defaults to true. Only these three types are queued, each with an
                // empty source label and code 1.
                if (preferences.getBoolean("is_auto_print", true)) {
                    switch (orderType) {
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

                }
                //是否自动接单
                if (preferences.getBoolean("is_auto_sure", true)) {
                    switch (orderType) {
                        case "waimai_order":
                            BaseApplication.getSureQueue().addOrder("waimai", tuiSongMessage.order_id);
                            break;
                        case "tangshi_order":
                            BaseApplication.getSureQueue().addOrder("tangshi", tuiSongMessage.order_id);
                            break;
                    }
                }

                // The notification comes last and sits in its own try. If it fails, the print and
                // accept queueing above stays in place and the error is reported with the content
                // under its own key.
                try {
                    showOrderNotification(context, cPushMessage);

                } catch (Exception e) {
                    System.out.println("测试错了：" + e.toString());
                    CrashReport.putUserData(context, "location", "推送错误");
                    CrashReport.putUserData(context, "tuiSongMessage", "" + cPushMessage.getContent());
                    CrashReport.putUserData(context, "username", BaseApplication.getPrefs().getString("username", ""));
                    CrashReport.putUserData(context, "deviceId", BaseApplication.getPrefs().getString("deviceId", ""));
                    CrashReport.postCatchedException(e);
                }


            } catch (Exception e) {
                CrashReport.putUserData(context, "location", "推送错误");
                CrashReport.putUserData(context, "message", "" + cPushMessage.getContent());
                CrashReport.putUserData(context, "username", BaseApplication.getPrefs().getString("username", ""));
                CrashReport.putUserData(context, "deviceId", BaseApplication.getPrefs().getString("deviceId", ""));
                CrashReport.postCatchedException(e);

            }

        } catch (Exception e) {
            CrashReport.putUserData(context, "location", "推送错误");
            CrashReport.putUserData(context, "message", "" + cPushMessage.getContent());
            CrashReport.putUserData(context, "username", BaseApplication.getPrefs().getString("username", ""));
            CrashReport.putUserData(context, "deviceId", BaseApplication.getPrefs().getString("deviceId", ""));
            CrashReport.postCatchedException(e);
        }


    }


    /**
     * 应用处于前台时通知到达回调
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // Only logs. Order handling for custom messages happens in onMessage.
        Log.e("MyMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        // Only logs; it keeps no record of removed notifications.
        Log.e("MyMessageReceiver", "onNotificationRemoved");
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        // Only logs. No screen is opened for such a click.
        Log.e("MyMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }


    @Override
    public void onNotification(Context context, String s, String s1, Map<String, String> map) {
        // Only logs the title, summary and extras. This path does no sound, printing or queueing.
        Log.e("MyMessageReceiver", "Receive notification, title: " + s + ", summary: " + s1 + ", extraMap: " + map);
    }


    @Override
    public void onNotificationOpened(Context context, String s, String s1, String s2) {
        // Only logs the opened notification's fields.
        Log.e("MyMessageReceiver", "onNotificationOpened, title: " + s + ", summary: " + s1 + ", extraMap:" + s2);
    }

}
