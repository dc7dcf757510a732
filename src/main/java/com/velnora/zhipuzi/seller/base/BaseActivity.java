/*
 * Base activity for every screen. It keeps a newest-first static list of live instances and a
 * pointer to the last resumed one, and onCreate calls the subclass hooks initNavigation, initData
 * and initView in that order. It tracks foreground state in the preferences flag "AppIsTop" and
 * turns NFC foreground dispatch on in onResume and off in onPause. When HardwareUtils.IsHDX() is
 * true, each instance builds a serial listener that turns framed bytes into an amount, opens
 * TraditionActivity with it and broadcasts it. onDestroy hands the serial port to the newest
 * remaining instance's listener.
 */
package com.velnora.zhipuzi.seller.base;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.welberia.tec.modelbus.SerialPortNative.SerialPortUtil;
import com.velnora.zhipuzi.seller.function.scancashier.TraditionActivity;
import com.velnora.zhipuzi.seller.util.HardwareUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Set in every onResume and never cleared on pause or destroy, so it points at the last
     * resumed instance.
     */
    private static BaseActivity currentActivity;
    /**
     * Kept newest first: onCreate inserts at index 0 and onDestroy removes, so index 0 is the most
     * recently created live instance, which onDestroy relies on.
     */
    public static final List<BaseActivity> activityList = new LinkedList<BaseActivity>();
    private BaseActivity.SystemDialogReceiver receiver;
    private NfcAdapter nfcAdapter = null;
    private PendingIntent pi = null;
    private IntentFilter tagDetected = null;
    private String[][] mTechLists;
    /**
     * Static, so the last initNFCData call decides it for all instances; onResume and onPause read
     * it.
     */
    public static boolean isNFC_support = false;

    /**
     * Finishes a snapshot taken under the class lock, so the loop is unaffected if activityList
     * changes while it runs.
     */
    public static void finishAll() {
        List<BaseActivity> copy;
        synchronized (BaseActivity.class) {
            copy = new ArrayList<BaseActivity>(activityList);
        }
        for (BaseActivity activity : copy) {
            activity.finish();
        }
    }

    public static BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * With finish true the caller closes right after starting clazz, so Back from the new screen
     * skips it.
     */
    protected void entryActivity(Class<? extends BaseActivity> clazz, boolean finish) {
        startActivity(new Intent(this, clazz));
        if (finish) {
            finish();
        }
    }

    /**
     * Every tracked activity is finished before the process is killed.
     */
    public void exitApp() {
        BaseActivity.finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * Empty by default; runs before initData and initView.
     */
    protected void initNavigation() {

    }

    @Override
    public abstract void onClick(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 检测当前 apk 的 api 等级
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        // Front insertion keeps activityList newest first.
        activityList.add(0, this);
        // Fixed order: navigation, then data, then view, so initView can use what initData loaded.
        initNavigation();
        initData();
        initView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Registered on each create and unregistered in onDestroy; it hears the
        // close-system-dialogs broadcast that reports Home and recent-apps presses.
        receiver = new SystemDialogReceiver();
        IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(receiver, filter);
        // Decides isNFC_support and, if NFC is on, starts dispatch already here, before the first
        // onResume.
        initNFCData();
        if (HardwareUtils.IsHDX()) {
            // 接受串口数据
            base_temp = new byte[520];
            // base_temp holds up to 520 bytes and base_tempstart counts the valid bytes at its
            // start.
            base_tempstart = 0;
            // Always two decimals: 12.5 becomes "12.50", 3 becomes "3.00".
            base_df = new DecimalFormat("#0.00");
            // The serial port holds one listener at a time, so the one installed below replaces
            // the previous activity's.
            serialListener = new SerialPortUtil.OnDataReceiveListener() {

                @Override
                public void onDataReceive(byte[] buffer, int size) {
                    if (buffer == null || size <= 0) {
                        return;
                    }
                    // If one read is larger than the whole buffer, offset skips its head so only
                    // the last 520 bytes are kept.
                    size = Math.min(size, buffer.length);
                    int offset = 0;
                    if (size > base_temp.length) {
                        offset = size - base_temp.length;
                        size = base_temp.length;
                    }
                    // When new bytes would overflow, buffered data is dropped and writing restarts
                    // at 0, so a frame split across that point is lost.
                    if (base_tempstart + size > base_temp.length) {
                        base_tempstart = 0;
                    }
                    System.arraycopy(buffer, offset, base_temp, base_tempstart, size);
                    base_tempstart += size;
                    // Fewer than 4 bytes cannot hold the 3-byte header plus the terminator, so
                    // wait for more data.
                    if (base_tempstart < 4) {
                        return;
                    }
                    int start = -1;
                    int mark = 0;
                    int first_dou = 0;
                    // 查找帧头 ESC 'Q' 'A'
                    for (int i = 0; i < base_tempstart - 2; i++) {
                        if ((base_temp[i] == 27) && base_temp[i + 1] == 81 && (base_temp[i + 2] == 65)) {
                            // The first header wins; bytes before it are dropped along with the
                            // frame once a terminator is found.
                            start = i;
                            break;
                        }
                    }
                    if (start != -1) {
                        // 查找帧尾回车符
                        for (int i = start; i < base_tempstart; i++) {
                            // The first byte 13 after the header ends the frame; without one,
                            // everything stays buffered until a later read completes it.
                            if (base_temp[i] == 13) {
                                mark = 1;
                                first_dou = i;
                                break;
                            }
                        }
                        if (mark != 0) {
                            // Byte 46 becomes a dot and any other byte has 48 subtracted and the
                            // result appended as a decimal number, e.g. 49 50 46 53 gives "12.5".
                            String back = "";
                            for (int i = start + 3; i < first_dou; i++) {
                                if (base_temp[i] == 46) {
                                    back += ".";
                                } else {
                                    back += (base_temp[i] - 48);
                                }
                            }
                            // ".5" becomes "0.5" before parsing.
                            if (back.startsWith(".")) back = "0" + back;
                            // The frame is removed from the buffer before parsing, so a frame that
                            // fails to parse is still consumed. Bytes after it stay buffered.
                            int rest = base_tempstart - (first_dou + 1);
                            // Example: base_tempstart 20 and terminator at index 11 give rest 8,
                            // so bytes 12..19 move to 0..7 and everything from index 8 on is
                            // zeroed.
                            System.arraycopy(base_temp, first_dou + 1, base_temp, 0, rest);
                            base_tempstart = rest;
                            for (int i = rest; i < base_temp.length; i++) {
                                base_temp[i] = 0;
                            }
                            try {
                                // A body that is not a number throws here and the catch drops it
                                // silently; the frame is already consumed.
                                double base_value = Double.parseDouble(back);
                                base_shouyin_value = base_df.format(base_value);
                                // Compares class names relative to the package; unless one of the
                                // two cashier screens is current, TraditionActivity starts with
                                // the amount in extra "value".
                                if (!BaseActivity.currentActivity.getLocalClassName().equalsIgnoreCase("function.scancashier.TraditionActivity") && !BaseActivity.currentActivity.getLocalClassName().equalsIgnoreCase("function.scancashier.FixedAmountCashierActivity")) {
                                    Intent intent = new Intent(
                                            getApplicationContext(),
                                            TraditionActivity.class);
                                    intent.putExtra("value", base_df.format(base_value));
                                    startActivity(intent);
                                }
                                // Sent in every case, so a cashier screen already in front gets
                                // the amount through "action_traditon_value" instead of a new
                                // launch.
                                Intent intent = new Intent();
                                intent.setAction("action_traditon_value");
                                intent.putExtra("value", base_df.format(base_value));
                                sendBroadcast(intent);
                            } catch (Exception e) {

                            }
                            return;
                        }
                    }
                }
            };
            // The first getSerialPort call also opens the port.
            BaseApplication.getSerialPort().setOnDataReceiveListener(serialListener);
        }

    }

    /**
     * isNFC_support ends false when there is no adapter, it is disabled, or any call throws; only
     * when it is true does init_NFC build the dispatch data.
     */
    private void initNFCData() {
        try {
            isNFC_support = true;
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
                isNFC_support = false;
            }
            if (isNFC_support) {
                init_NFC();
            }
        } catch (Exception e) {
            isNFC_support = false;
        }
    }

    private void init_NFC() {
        // SINGLE_TOP delivers tag intents to the running instance instead of stacking a new copy.
        // Mutable, since the system puts the discovered tag into this intent.
        pi = PendingIntent.getActivity(this, 0, new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        // Each inner array of mTechLists is one alternative, so a tag with any one of the four
        // technologies is dispatched to this activity.
        tagDetected = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        tagDetected.addCategory("*/*");
        mTechLists = new String[][]{new String[]{MifareClassic.class.getName()},
                new String[]{NfcA.class.getName()},
                new String[]{NdefFormatable.class.getName()},
                new String[]{Ndef.class.getName()}
        };
        startNFC_Listener();
    }

    /**
     * Exceptions are swallowed; the platform accepts foreground dispatch only while the activity
     * is in the foreground, which is why onResume restarts it.
     */
    private void startNFC_Listener() {
        try {
            if (nfcAdapter != null) {
                nfcAdapter.enableForegroundDispatch(this, pi, new IntentFilter[]{tagDetected}, mTechLists);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Counterpart of startNFC_Listener, called from onPause; failures are ignored.
     */
    private void stopNFC_Listener() {
        try {
            if (nfcAdapter != null) {
                nfcAdapter.disableForegroundDispatch(this);
            }
        } catch (Exception e) {

        }
    }

    private DecimalFormat base_df;
    /**
     * Count of valid bytes at the start of base_temp and the next write position.
     */
    private int base_tempstart;
    /**
     * Allocated only when IsHDX() is true; null otherwise.
     */
    private byte[] base_temp;
    private String base_shouyin_value;
    private SerialPortUtil.OnDataReceiveListener serialListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        activityList.remove(this);
        if (HardwareUtils.IsHDX()) {
            // Gives the port to the newest remaining activity's listener, or null when no activity
            // remains.
            SerialPortUtil.OnDataReceiveListener next = activityList.isEmpty() ? null : activityList.get(0).serialListener;
            BaseApplication.getSerialPort().setOnDataReceiveListener(next);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Menu key is consumed and does nothing.
        if (KeyEvent.KEYCODE_MENU == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only the "homekey" reason changes state, clearing "AppIsTop"; "recentapps" is matched but
     * ignored.
     */
    class SystemDialogReceiver extends BroadcastReceiver {
        public SystemDialogReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception, such as from a null action, is swallowed.
            try {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");
                    if (reason != null) {
                        if (reason.equals("homekey")) {
                            //点击Home键退出
                            System.out.println("测试home");
                            BaseApplication.getPrefs().edit().putBoolean("AppIsTop", false).apply();
                        } else if (reason.equals("recentapps")) {
                            //点击最近任务键
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Default "1" when unset; BaseApplication.updateVersionType maps the same key.
     */
    public String getVersionType() {
        return BaseApplication.getPrefs().getString("version_type", "1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!getLocalClassName().equals("MainActivity") && !getLocalClassName().equals("LoginActivity") && !getLocalClassName().equals("AgreementActivity")) {
            boolean isFirstShowXieyi = BaseApplication.getPrefs().getBoolean("isFirstShowXieyi", false);
            if (isFirstShowXieyi) {
                String sUserName = BaseApplication.getPrefs().getString("password", "");
                if (!TextUtils.isEmpty(sUserName)) {
                }
            }
        }

        // Both follow whichever screen is in front, because every resume sets them.
        currentActivity = this;
        BaseApplication.getPrefs().edit().putBoolean("AppIsTop", true).apply();
        // Restarts dispatch that onPause stopped.
        if (isNFC_support) {
            startNFC_Listener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on every pause; when switching within the app, the next activity's onResume sets
        // it again.
        BaseApplication.getPrefs().edit().putBoolean("AppIsTop", false).apply();
        if (isNFC_support) {
            stopNFC_Listener();
        }
    }
}
