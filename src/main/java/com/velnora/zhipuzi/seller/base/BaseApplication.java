/*
 * Sets up process-wide state. attachBaseContext installs MultiDex and opens the "config"
 * preferences; onCreate records the main thread and handler and starts the push service. initSdks
 * registers push, sets the version type and HTTP domain, and starts crash reporting, the X5 web
 * core, the WeChat API, an optional printer service and the PrintQueue and SureQueue. It is public
 * and never called in this class, so getPrintQueue, getSureQueue and getWxApi return null until it
 * runs. The serial port opens lazily on first request.
 */
package com.velnora.zhipuzi.seller.base;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.PushControlService;
import com.alibaba.sdk.android.push.noonesdk.PushInitConfig;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.welberia.tec.modelbus.SerialPortNative.SerialPortUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.http.HttpHelper;
import com.velnora.zhipuzi.seller.util.AidlUtil;
import com.velnora.zhipuzi.seller.util.ForegroundNotification;
import com.velnora.zhipuzi.seller.util.ForegroundNotificationClickListener;
import com.velnora.zhipuzi.seller.util.PrintQueue;
import com.velnora.zhipuzi.seller.util.SureQueue;
import com.velnora.zhipuzi.seller.util.UIUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class BaseApplication extends Application {

    private static BaseApplication instance;
    private static SharedPreferences prefs;
    private static Thread mainThread;
    private static int mainThreadId = -1;
    private static Handler mainHandler;
    private static IWXAPI wxApi;
    private static SerialPortUtil serialPort = null;

    /**
     * Changed only by updateVersionType, which runs from initSdks.
     */
    public static int versionType;//版本类型，version_type为"2"时为2，否则为1

    /**
     * Any value but "2", including a missing key, gives 1; HttpHelper.changeUrl runs after
     * versionType is set, and exceptions are swallowed.
     */
    private static void updateVersionType() {
        try {
            if (prefs.getString("version_type", "1").equals("2")) {
                versionType = 2;
            } else {
                versionType = 1;
            }
            //改变域名
            HttpHelper.changeUrl();
        } catch (Exception e) {

        }
    }


    /**
     * First call opens /dev/ttyS0 at 2400 baud, 8 data bits, 1 stop bit, no parity. The field is
     * set before the open, so if the open throws, a toast shows the error and later calls return
     * that instance without retrying.
     */
    public static SerialPortUtil getSerialPort() {
        try {
            if (serialPort == null) {
                serialPort = SerialPortUtil.getInstance();
                serialPort.openSerialPort("/dev/ttyS0", 2400, 8, 1, 'N');
            }
        } catch (Exception e) {
            UIUtils.showToastSafe("测试" + e.toString());
        }
        return serialPort;
    }

    /**
     * Builds a new ForegroundNotification on each call, with an empty click handler, and shows or
     * hides it.
     */
    public static void showForegroundNotification(boolean isShow) {
        ForegroundNotification foregroundNotification = new ForegroundNotification("示例店铺商家版", "示例店铺，智慧门店服务商", R.mipmap.logo_aphla, new ForegroundNotificationClickListener() {
            @Override
            public void onNotificationClick(Context context, Intent intent) {
            }
        });
        foregroundNotification.setIsShow(isShow);
    }

    private void createNotificationChannel() {
        // Channels exist only on API 26 and later; this one has high importance, lights and a
        // vibration pattern.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(
                    NOTIFICATION_SERVICE);
            String id = (1972184156) + "";
            System.out.println("绑定：" + id);
            String name = "示例店铺商家版";
            String description = "示例店铺，智慧门店服务商";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * -1 until onCreate has run.
     */
    public static long getMainThreadId() {
        return mainThreadId;
    }


    private static PrintQueue printQueue;

    public static PrintQueue getPrintQueue() {
        return printQueue;
    }

    private static SureQueue sureQueue;

    // 读取指定进程的进程名
    private static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline is NUL-separated; String.trim strips the trailing NUL characters too. Any
            // failure returns null.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
            }
        }
        return null;
    }

    public static SureQueue getSureQueue() {
        return sureQueue;
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }

    private void registerPush(Context applicationContext) {
        // The channel is created before registration, so push notifications on API 26+ have a
        // channel to post to.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel();
        }


        // Both callbacks are empty, so the outcome of registration is not kept.
        PushServiceFactory.getCloudPushService().register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }

        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before classes from secondary dex files are loaded.
        MultiDex.install(this);
        // 接收器可能先于 onCreate 创建，并在构造时读取 prefs
        prefs = this.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public void initSdks() {
        registerPush(this);
        // The crash-report strategy below compares the process name against the package name.
        String mainProcessName = instance.getPackageName();
        int myPid = android.os.Process.myPid();
        String processName = readProcessName(myPid);
        updateVersionType();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(instance);
        // Uploads from the main process, or whenever the process name could not be read.
        strategy.setUploadProcess(processName == null || processName.equals(mainProcessName));
        CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false, strategy);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.d("app", " onViewInitFinished is " + arg0);
            }

        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
        // 微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");

        // Connects the printer service only when the model contains "v7" and the manufacturer
        // contains "simcom", both compared in lower case.
        if (Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
            AidlUtil.getInstance().connectPrinterService(this);
        }
        printQueue = PrintQueue.newInstance();
        printQueue.With(this);

        sureQueue = SureQueue.newInstance();
        sureQueue.With(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 检测当前 apk 的 api 等级
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Installs an empty VM policy on API 24 and later.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        mainThread = Thread.currentThread();
        // new Handler() binds to the calling thread's looper, here the main thread.
        mainHandler = new Handler();
        mainThreadId = android.os.Process.myTid();
        instance = this;

        // Push init with channel start looping every 30 * 1000 ms, i.e. 30 seconds.
        PushServiceFactory.init(new PushInitConfig.Builder()
                .application(this)
                .loopStartChannel(true)
                .loopInterval(30 * 1000)
                .build());

        // Both results are only logged.
        PushServiceFactory.getCloudPushService().checkPushChannelStatus(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                System.out.println("测试阿里云通道链接成功1！");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                System.out.println("测试阿里云通道链接失败1！" + errorCode + ":" + errorMessage);
            }
        });

        // 注册监听阿里云通道链接状态
        PushServiceFactory.getPushControlService().setConnectionChangeListener(new PushControlService.ConnectionChangeListener() {
            @Override
            public void onDisconnect(String s, String s1) {
                System.out.println("测试阿里云通道链接失败！" + s + ":" + s1);
            }

            @Override
            public void onConnect() {
                System.out.println("测试阿里云通道链接成功！");
            }
        });
        System.out.println("测试来了咯2：" + getApplicationContext().getPackageName());
    }
}
