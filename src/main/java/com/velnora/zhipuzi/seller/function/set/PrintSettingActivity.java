/*
 * Runs the printer settings screen: the user picks one print channel, and the screen keeps the
 * Bluetooth printer list that backs the Bluetooth choice. The choice is stored as boolean flags in
 * SharedPreferences, and the chosen Bluetooth printer is stored as the JSON string under
 * "sureBle"; an empty string means none is chosen. initData reads the flags, builds bleList from
 * the saved printer plus the bonded devices, and registers bondReceiver. initView sets the adapter
 * built in initData, so initData has to run first. Discovery and bonding results reach the list
 * through bondReceiver, which finishes a bond started by connectOrBondDevice through
 * pendingBondIndex. printTest chooses a print service by the same device checks and flags that
 * initView uses.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.bean.BleListInfo;
import com.velnora.zhipuzi.seller.service.NineSiPrintService;
import com.velnora.zhipuzi.seller.service.PrinterQueneService;
import com.velnora.zhipuzi.seller.service.PrinterService;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PrintSettingActivity extends BaseActivity {
    /**
     * Request code for the system enable-Bluetooth prompt; onActivityResult matches it to continue
     * into a scan.
     */
    private static final int MY_REQUEST_ENABLE = 3;
    /**
     * Request code for the location permission request made in startBluetoothScan;
     * onRequestPermissionsResult matches it before starting discovery.
     */
    private static final int PERMISSIONS_REQUEST_COARSE_LOCATION = 5;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.iv_ninesi)
    ImageView mIvNinesi;
    @BindView(R.id.rl_ninesi)
    RelativeLayout mRlNinesi;
    @BindView(R.id.iv_gprs)
    ImageView mIvGprs;
    @BindView(R.id.rl_gprs)
    RelativeLayout mRlGprs;
    @BindView(R.id.iv_bluetooth)
    ImageView mIvBluetooth;
    @BindView(R.id.rl_bluetooth)
    RelativeLayout mRlBluetooth;
    @BindView(R.id.lv_ble_list)
    ListView mLvBleList;
    @BindView(R.id.ll_ble_print)
    LinearLayout mLlBlePrint;
    @BindView(R.id.tv_choose_tips)
    TextView mTvChooseTips;
    @BindView(R.id.ll_receiptset)
    LinearLayout mLlReceiptset;
    @BindView(R.id.ll_xiaopiao)
    LinearLayout mLlXiaopiao;
    @BindView(R.id.cb_auto_print)
    CheckBox mCbAutoPrint;
    @BindView(R.id.cb_auto_sure)
    CheckBox mCbAutoSure;
    @BindView(R.id.ll_refresh)
    LinearLayout mLlRefresh;
    @BindView(R.id.ll_keyong)
    LinearLayout mLlKeyong;
    @BindView(R.id.ll_print_state)
    LinearLayout mLlPrintState;
    @BindView(R.id.rl_l101)
    RelativeLayout mrl101;
    @BindView(R.id.rl_hdx)
    RelativeLayout rl_hdx;
    @BindView(R.id.iv_usb)
    ImageView iv_usb;
    /**
     * Holds the channel flags, the auto print/confirm flags and "sureBle"; every change made on
     * this screen is written back with apply().
     */
    protected SharedPreferences preferences;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * The three channel flags default to true when missing, so the order in which initView and
     * printTest test them decides the channel. With none set, the device-specific flag wins, then
     * GPRS; Bluetooth is used only when both tested flags are false.
     */
    private boolean useGprsPrint;
    private boolean useNinesiPrint = false;
    private boolean useUsbPrint;
    private boolean autoPrint;
    private boolean autoSure;
    /**
     * The adapter wraps this same list object, so any change to it must be followed by
     * printerListAdapter.notifyDataSetChanged() to show on screen.
     */
    private ArrayList<BleListInfo> bleList;
    private BleListAdapter printerListAdapter;
    /**
     * Row index whose bonding was started by connectOrBondDevice, or -1 when none is pending;
     * bondReceiver resets it to -1 once the matching bond result arrives.
     */
    private int pendingBondIndex = -1;
    /**
     * Location-permission tips dialog shown while the system permission prompt is up; it is closed
     * when the permission result arrives.
     */
    private Dialog tipDialog;

    /**
     * Null-safe, because the tips dialog exists only after startBluetoothScan has asked for
     * permission at least once.
     */
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Handles discovery and bond-state broadcasts for the whole screen; registered in initData and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A discovered device with an empty name gets the fallback label followed by its
                // address, so every row has visible text.
                BleListInfo bleListInfo = new BleListInfo();
                bleListInfo.setAddress(device.getAddress());
                bleListInfo.setName(TextUtils.isEmpty(device.getName()) ? "未命名:" + bleListInfo.getAddress() : device.getName());
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    bleListInfo.setIs_bond(true);
                } else {
                    bleListInfo.setIs_bond(false);
                }
                // Skips a device whose address is already listed, compared case-insensitively. For
                // example, the saved "sureBle" printer, or a bonded device found again by
                // discovery, is not added a second time.
                boolean isSame = false;
                for (int i = 0; i < bleList.size(); i++) {
                    if (bleList.get(i).getAddress().equalsIgnoreCase(bleListInfo.getAddress())) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) {
                    bleList.add(bleListInfo);
                    printerListAdapter.notifyDataSetChanged();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // This broadcast fires for any device, so only a device whose address matches
                // the row at pendingBondIndex updates that row.
                BluetoothDevice device =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // str is only used for the log line at the end; the bonded and unknown states
                // return before it.
                String str;
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        str = "正在配对......";
                        break;
                    // BOND_NONE arrives when a bond attempt fails or a bond is removed. The
                    // pending row is reset only if its address matches the broadcast device;
                    // bleList can be rebuilt by refresh, so the index alone could point at another
                    // device.
                    case BluetoothDevice.BOND_NONE:
                        if (pendingBondIndex != -1 && pendingBondIndex < bleList.size()
                                && device.getAddress().equalsIgnoreCase(bleList.get(pendingBondIndex).getAddress())) {
                            bleList.get(pendingBondIndex).setIs_bond(false);
                            bleList.get(pendingBondIndex).setIs_connect(false);
                            pendingBondIndex = -1;
                            printerListAdapter.notifyDataSetChanged();
                        }
                        str = "取消配对";
                        break;
                    // A completed bond makes the pending row the only connected one and saves it
                    // as "sureBle". It then stops PrinterQueneService, which is the same step
                    // connectOrBondDevice takes when the chosen printer changes.
                    case BluetoothDevice.BOND_BONDED:
                        Log.d("蓝牙设备：", "完成配对");
                        if (pendingBondIndex != -1 && pendingBondIndex < bleList.size()
                                && device.getAddress().equalsIgnoreCase(bleList.get(pendingBondIndex).getAddress())) {
                            bleList.get(pendingBondIndex).setIs_bond(true);
                            for (int i = 0; i < bleList.size(); i++) {
                                bleList.get(i).setIs_connect(false);
                            }
                            bleList.get(pendingBondIndex).setIs_connect(true);
                            preferences.edit().putString("sureBle", JSON.toJSONString(bleList.get(pendingBondIndex))).apply();
                            pendingBondIndex = -1;
                            printerListAdapter.notifyDataSetChanged();
                            stopService(new Intent(PrintSettingActivity.this, PrinterQueneService.class));
                        }
                        return;
                    default:
                        return;
                }
                Log.d("蓝牙设备：", str);
            }
        }
    };

    @Override
    public void initData() {
        // Missing keys default to true for every flag; this is what gives the channel priority on
        // a first run.
        preferences = BaseApplication.getPrefs();
        useGprsPrint = preferences.getBoolean("is_use_gprs_print", true);
        useNinesiPrint = preferences.getBoolean("is_use_ninesi_print", true);
        useUsbPrint = preferences.getBoolean("is_use_usb_print", true);
        autoPrint = preferences.getBoolean("is_auto_print", true);
        autoSure = preferences.getBoolean("is_auto_sure", true);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 获取可配对蓝牙设备
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        // onReceive runs on the main thread, so no broadcast can reach bondReceiver before bleList
        // and the adapter are assigned below while initData is still running.
        registerReceiver(bondReceiver, filter);
        bleList = new ArrayList<>();
        // The saved printer goes in first, keeping its stored is_connect flag, so it stays marked
        // as connected after a restart.
        if (!TextUtils.isEmpty(preferences.getString("sureBle", ""))) {
            BleListInfo bleListInfo2 = JSON.parseObject(preferences.getString("sureBle", ""), new TypeReference<BleListInfo>() {
            });
            bleList.add(bleListInfo2);
        }

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                String deviceBTName = device.getName();
                String deviceBTMajor = device.getAddress();
                boolean isExist = false;
                // Bonded devices are matched case-insensitively against the saved entry. A bonded
                // address that equals the saved one is skipped, so the saved copy with its connect
                // flag is the one that remains.
                for (int i = 0; i < bleList.size(); i++) {
                    if (deviceBTMajor.equalsIgnoreCase(bleList.get(i).address)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    BleListInfo bleListInfo = new BleListInfo();
                    bleListInfo.setAddress(deviceBTMajor);
                    bleListInfo.setName(deviceBTName);
                    bleListInfo.setIs_bond(true);
                    bleListInfo.setIs_connect(false);
                    bleList.add(bleListInfo);
                }
            }
        }
        // The adapter is created here but only attached to the ListView in initView.
        printerListAdapter = new BleListAdapter(bleList);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_printsetting);
        ButterKnife.bind(this);
        toolbar = (CustomToolbar) findViewById(R.id.toolbar);
        toolbar.setTitleText("打印机设置");
        toolbar.setMenuText("测试打印");
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                printTest();
            }
        });
        mLvBleList.setAdapter(printerListAdapter);
        mLvBleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Guards against a tap on a row index that the list no longer has.
                if (position < bleList.size()) {
                    View view1 = UIUtils.inflate(R.layout.dialog_template);
                    final Dialog dialog = DialogUtils.centerDialog2(PrintSettingActivity.this, view1);
                    TextView tv_title = view1.findViewById(R.id.tv_title);
                    TextView tv_content = view1.findViewById(R.id.tv_content);
                    view1.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    view1.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the confirm button acts. connectOrBondDevice either toggles the
                            // connection or starts bonding, depending on the row's is_bond flag.
                            connectOrBondDevice(bluetoothAdapter, position, bleList);
                            dialog.dismiss();
                        }
                    });
                    tv_title.setText("小店助手提醒您");
                    // The prompt text follows the row's current is_connect flag, so the same tap
                    // either disconnects or connects.
                    tv_content.setText(bleList.get(position).is_connect() ? "确定断开该打印机，\r\n并取消设为默认打印机吗？" : "确定连接该打印机，\r\n并设为默认打印机吗？");
                    dialog.show();
                }
            }
        });
        // Shows the saved auto print and auto confirm flags; onClick writes them back when the
        // boxes are toggled.
        if (autoSure) {
            mCbAutoSure.setChecked(true);
        } else {
            mCbAutoSure.setChecked(false);
        }
        if (autoPrint) {
            mCbAutoPrint.setChecked(true);
        } else {
            mCbAutoPrint.setChecked(false);
        }
        // Picks one of four layouts. A USB-printer device type shows only the l101 row. Otherwise,
        // a model/manufacturer match shows the ninesi row, IsHDX() shows the USB row, and any
        // other device shows only GPRS and Bluetooth. On a first run on a model-matched device,
        // all flags are true, so the ninesi branch is taken.
        if (HardwareUtils.DeviceType() != HardwareUtils.TYPE_USB_PRINTER) {
            mrl101.setVisibility(View.GONE);
            if (Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
                mRlNinesi.setVisibility(View.VISIBLE);
                rl_hdx.setVisibility(View.GONE);
                if (useNinesiPrint) {
                    mLlBlePrint.setVisibility(View.VISIBLE);
                    mLlKeyong.setVisibility(View.GONE);
                    mIvGprs.setBackgroundResource(R.mipmap.none);
                    mIvBluetooth.setBackgroundResource(R.mipmap.none);
                    mIvNinesi.setBackgroundResource(R.mipmap.existing);
                } else if (useGprsPrint) {
                    mLlBlePrint.setVisibility(View.GONE);
                    mIvGprs.setBackgroundResource(R.mipmap.existing);
                    mIvBluetooth.setBackgroundResource(R.mipmap.none);
                    mIvNinesi.setBackgroundResource(R.mipmap.none);
                } else {
                    mLlBlePrint.setVisibility(View.VISIBLE);
                    mLlKeyong.setVisibility(View.VISIBLE);
                    mIvGprs.setBackgroundResource(R.mipmap.none);
                    mIvBluetooth.setBackgroundResource(R.mipmap.existing);
                    mIvNinesi.setBackgroundResource(R.mipmap.none);
                    // With Bluetooth chosen and the adapter off, the user is asked to turn it on;
                    // onActivityResult then starts the scan. Otherwise the scan starts now.
                    if (!bluetoothAdapter.isEnabled()) {
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableIntent, MY_REQUEST_ENABLE);
                    } else {
                        startBluetoothScan();
                    }
                }
            } else {
                // Same priority as the branch above, with the USB flag in place of the ninesi
                // flag.
                if (HardwareUtils.IsHDX()) {
                    mRlNinesi.setVisibility(View.GONE);
                    rl_hdx.setVisibility(View.VISIBLE);
                    if (useUsbPrint) {
                        mLlBlePrint.setVisibility(View.VISIBLE);
                        mLlKeyong.setVisibility(View.GONE);
                        mIvGprs.setBackgroundResource(R.mipmap.none);
                        mIvBluetooth.setBackgroundResource(R.mipmap.none);
                        iv_usb.setBackgroundResource(R.mipmap.existing);
                    } else if (useGprsPrint) {
                        mLlBlePrint.setVisibility(View.GONE);
                        mIvGprs.setBackgroundResource(R.mipmap.existing);
                        mIvBluetooth.setBackgroundResource(R.mipmap.none);
                        iv_usb.setBackgroundResource(R.mipmap.none);
                    } else {
                        mLlBlePrint.setVisibility(View.VISIBLE);
                        mLlKeyong.setVisibility(View.VISIBLE);
                        mIvGprs.setBackgroundResource(R.mipmap.none);
                        mIvBluetooth.setBackgroundResource(R.mipmap.existing);
                        iv_usb.setBackgroundResource(R.mipmap.none);
                        if (!bluetoothAdapter.isEnabled()) {
                            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableIntent, MY_REQUEST_ENABLE);
                        } else {
                            startBluetoothScan();
                        }
                    }
                } else {
                    // On any other device only GPRS or Bluetooth can apply, so the GPRS flag alone
                    // decides.
                    mRlNinesi.setVisibility(View.GONE);
                    rl_hdx.setVisibility(View.GONE);
                    if (useGprsPrint) {
                        mLlBlePrint.setVisibility(View.GONE);
                        mIvGprs.setBackgroundResource(R.mipmap.existing);
                        mIvBluetooth.setBackgroundResource(R.mipmap.none);
                        mIvNinesi.setBackgroundResource(R.mipmap.none);
                    } else {
                        mLlBlePrint.setVisibility(View.VISIBLE);
                        mLlKeyong.setVisibility(View.VISIBLE);
                        mIvGprs.setBackgroundResource(R.mipmap.none);
                        mIvBluetooth.setBackgroundResource(R.mipmap.existing);
                        mIvNinesi.setBackgroundResource(R.mipmap.none);
                        if (!bluetoothAdapter.isEnabled()) {
                            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableIntent, MY_REQUEST_ENABLE);
                        } else {
                            startBluetoothScan();
                        }
                    }
                }
            }
        } else {
            // A USB-printer device shows the Bluetooth section with the available-list block
            // hidden, and removes the GPRS, Bluetooth and USB choices.
            mLlBlePrint.setVisibility(View.VISIBLE);
            mLlKeyong.setVisibility(View.GONE);
            mRlBluetooth.setVisibility(View.GONE);
            mRlGprs.setVisibility(View.GONE);
            rl_hdx.setVisibility(View.GONE);
            mrl101.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same branching as initView. The GPRS choice returns without starting any service.
     * The Bluetooth choice needs a saved "sureBle" printer, otherwise it shows a toast and
     * returns.
     */
    private void printTest() {
        Intent intent2;
        // A USB-printer device type always prints through USBGpService, whatever the channel flags
        // say.
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
            intent2 = new Intent(PrintSettingActivity.this, USBGpService.class);
        } else {
            if (Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
                if (useNinesiPrint) {
                    intent2 = new Intent(PrintSettingActivity.this, NineSiPrintService.class);
                } else if (useGprsPrint) {
                    return;
                } else {
                    if (TextUtils.isEmpty(preferences.getString("sureBle", ""))) {
                        UIUtils.showToastSafe("打印出错，请确认已经连接打印机,或者重新断开再连接！");
                        return;
                    }
                    // Discovery is cancelled before PrinterService starts, because an ongoing
                    // Bluetooth discovery slows down connections.
                    if (bluetoothAdapter.isDiscovering()) {
                        bluetoothAdapter.cancelDiscovery();
                    }
                    intent2 = new Intent(PrintSettingActivity.this, PrinterService.class);
                }
            } else {
                if (HardwareUtils.IsHDX()) {
                    if (useUsbPrint) {
                        intent2 = new Intent(PrintSettingActivity.this, USBGpService.class);
                    } else if (useGprsPrint) {
                        return;
                    } else {
                        if (TextUtils.isEmpty(preferences.getString("sureBle", ""))) {
                            UIUtils.showToastSafe("打印出错，请确认已经连接打印机,或者重新断开再连接！");
                            return;
                        }
                        if (bluetoothAdapter.isDiscovering()) {
                            bluetoothAdapter.cancelDiscovery();
                        }
                        intent2 = new Intent(PrintSettingActivity.this, PrinterService.class);
                    }
                } else {
                    if (useGprsPrint) {
                        return;
                    }
                    if (TextUtils.isEmpty(preferences.getString("sureBle", ""))) {
                        UIUtils.showToastSafe("打印出错，请确认已经连接打印机,或者重新断开再连接！");
                        return;
                    }
                    if (bluetoothAdapter.isDiscovering()) {
                        bluetoothAdapter.cancelDiscovery();
                    }
                    intent2 = new Intent(PrintSettingActivity.this, PrinterService.class);
                }
            }
        }
        // Every service started here gets the same test-print action.
        intent2.setAction("action_print_test");
        startService(intent2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, the GPRS flag is cleared and saved so that Bluetooth becomes the active
        // channel, and then the scan starts. A refusal only shows a toast.
        if (requestCode == MY_REQUEST_ENABLE) {
            if (resultCode == RESULT_OK) {
                bluetoothAdapter.enable();
                mLlBlePrint.setVisibility(View.VISIBLE);
                useGprsPrint = false;
                preferences.edit().putBoolean("is_use_gprs_print", useGprsPrint).apply();
                startBluetoothScan();
            } else {
                UIUtils.showToastSafe("请允许打开蓝牙才可以连接蓝牙打印机哦！");
            }
        } else if (requestCode == 132 && resultCode == RESULT_OK) {
            String type = data.getStringExtra("print_type");
            String num = data.getStringExtra("print_num");
            if (data.getBooleanExtra("print_code", true)) {
                mLlXiaopiao.setVisibility(View.VISIBLE);
                mTvChooseTips.setText("联数：" + num + "，规格：" + type + "，打印二维码：是");
            } else {
                mLlXiaopiao.setVisibility(View.VISIBLE);
                mTvChooseTips.setText("联数：" + num + "，规格：" + type + "，打印二维码：否");
            }
        }
    }

    /**
     * Each channel row updates the check icons and the flags. rl_ninesi and rl_hdx leave
     * useGprsPrint unchanged; the ninesi and USB flags are tested before GPRS, so those choices
     * still take effect. rl_bluetooth clears all three flags, because Bluetooth is the fallback
     * when they are all false.
     */
    @Override
    @OnClick({R.id.rl_ninesi, R.id.rl_hdx, R.id.rl_gprs, R.id.rl_bluetooth, R.id.cb_auto_print, R.id.cb_auto_sure, R.id.ll_refresh, R.id.ll_receiptset})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ninesi:
                mLlBlePrint.setVisibility(View.VISIBLE);
                mLlKeyong.setVisibility(View.GONE);
                mIvGprs.setBackgroundResource(R.mipmap.none);
                mIvBluetooth.setBackgroundResource(R.mipmap.none);
                mIvNinesi.setBackgroundResource(R.mipmap.existing);
                iv_usb.setBackgroundResource(R.mipmap.none);
                useNinesiPrint = true;
                preferences.edit().putBoolean("is_use_ninesi_print", useNinesiPrint).apply();
                useUsbPrint = false;
                preferences.edit().putBoolean("is_use_usb_print", useUsbPrint).apply();
                break;
            case R.id.rl_gprs:
                mLlBlePrint.setVisibility(View.GONE);
                mIvGprs.setBackgroundResource(R.mipmap.existing);
                mIvBluetooth.setBackgroundResource(R.mipmap.none);
                mIvNinesi.setBackgroundResource(R.mipmap.none);
                iv_usb.setBackgroundResource(R.mipmap.none);
                useGprsPrint = true;
                preferences.edit().putBoolean("is_use_gprs_print", useGprsPrint).apply();
                useNinesiPrint = false;
                preferences.edit().putBoolean("is_use_ninesi_print", useNinesiPrint).apply();
                useUsbPrint = false;
                preferences.edit().putBoolean("is_use_usb_print", useUsbPrint).apply();
                break;
            case R.id.rl_bluetooth:
                mLlBlePrint.setVisibility(View.VISIBLE);
                mLlKeyong.setVisibility(View.VISIBLE);
                mIvGprs.setBackgroundResource(R.mipmap.none);
                mIvBluetooth.setBackgroundResource(R.mipmap.existing);
                mIvNinesi.setBackgroundResource(R.mipmap.none);
                iv_usb.setBackgroundResource(R.mipmap.none);
                useGprsPrint = false;
                preferences.edit().putBoolean("is_use_gprs_print", useGprsPrint).apply();
                useNinesiPrint = false;
                preferences.edit().putBoolean("is_use_ninesi_print", useNinesiPrint).apply();
                useUsbPrint = false;
                preferences.edit().putBoolean("is_use_usb_print", useUsbPrint).apply();
                // Same enable-or-scan step as in initView, so choosing Bluetooth here brings the
                // list up to date.
                if (!bluetoothAdapter.isEnabled()) {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, MY_REQUEST_ENABLE);
                } else {
                    startBluetoothScan();
                }
                break;
            case R.id.rl_hdx:
                mLlBlePrint.setVisibility(View.VISIBLE);
                mLlKeyong.setVisibility(View.GONE);
                mIvGprs.setBackgroundResource(R.mipmap.none);
                mIvBluetooth.setBackgroundResource(R.mipmap.none);
                mIvNinesi.setBackgroundResource(R.mipmap.none);
                iv_usb.setBackgroundResource(R.mipmap.existing);
                useNinesiPrint = false;
                preferences.edit().putBoolean("is_use_ninesi_print", useNinesiPrint).apply();
                useUsbPrint = true;
                preferences.edit().putBoolean("is_use_usb_print", useUsbPrint).apply();
                break;
            case R.id.ll_receiptset:
                Intent intent = new Intent(this, ReceiptsetActivity.class);
                startActivityForResult(intent, 132);
                break;
            // By the time onClick runs the box has already toggled, so isChecked() is the new
            // value.
            case R.id.cb_auto_print:
                autoPrint = mCbAutoPrint.isChecked();
                preferences.edit().putBoolean("is_auto_print", autoPrint).apply();
                break;
            case R.id.cb_auto_sure:
                autoSure = mCbAutoSure.isChecked();
                preferences.edit().putBoolean("is_auto_sure", autoSure).apply();
                break;
            // Rebuilds bleList the same way initData does, then starts a new scan. Discovered
            // devices come back one by one through bondReceiver.
            case R.id.ll_refresh:
                bleList.clear();
                if (!TextUtils.isEmpty(preferences.getString("sureBle", ""))) {
                    BleListInfo bleListInfo2 = JSON.parseObject(preferences.getString("sureBle", ""), new TypeReference<BleListInfo>() {
                    });
                    bleList.add(bleListInfo2);
                }
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        String deviceBTName = device.getName();
                        String deviceBTMajor = device.getAddress();
                        boolean isExist = false;
                        for (int i = 0; i < bleList.size(); i++) {
                            if (deviceBTMajor.equalsIgnoreCase(bleList.get(i).address)) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            BleListInfo bleListInfo = new BleListInfo();
                            bleListInfo.setAddress(deviceBTMajor);
                            bleListInfo.setName(deviceBTName);
                            bleListInfo.setIs_bond(true);
                            bleListInfo.setIs_connect(false);
                            bleList.add(bleListInfo);
                        }
                    }
                }
                printerListAdapter.notifyDataSetChanged();
                startBluetoothScan();
                break;
        }
    }

    /**
     * Pairs with registerReceiver in initData; without it the receiver would outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bondReceiver);
    }

    /**
     * The tips dialog is closed whatever the result. Only grantResults[0], the coarse-location
     * entry of the request, decides whether discovery starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dismissTipDialog();

        if(requestCode == PERMISSIONS_REQUEST_COARSE_LOCATION && grantResults.length > 0){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                if (!bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.startDiscovery();
                }
            }else{
                //否则提示用户引导用户到设置中去进行设置
                showPermissionDeniedDialog();
            }
        }

    }

    /**
     * 显示缺少权限提示框
     * 引导用户到设置中去进行设置
     */
    private void showPermissionDeniedDialog(){
        // The dialog cannot be dismissed by back or outside touch. Cancel finishes the screen, and
        // Settings opens the app's system details page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限--允许位置权限以搜索蓝牙设备。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shown at the same moment the permission request is made, so it sits with the system prompt.
     * onRequestPermissionsResult closes it through dismissTipDialog.
     */
    private void showLocationPermissionTips() {
        View view = UIUtils.inflate(R.layout.layout_show_tips);
        TextView tv_info = view.findViewById(R.id.tv_info);
        tv_info.setText("请允许" + getString(R.string.app_name) + "使用“位置”权限");
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        tv_des.setText("为了使用蓝牙，我们需要您授权存储位置权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用蓝牙打印功能，但不影响您正常使用APP其他功能。");
        tipDialog = DialogUtils.topDialog(this, view);
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.show();
    }

    /**
     * Opens the app's details page in system settings. If the intent cannot be started, a toast
     * asks the user to grant the permission by hand.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }

    /**
     * From API 23 both coarse and fine location must be granted before discovery. When either is
     * missing, the tips dialog is shown and the request is made, and discovery then starts from
     * onRequestPermissionsResult. Below API 23 location permissions are granted at install, so
     * discovery starts at once.
     */
    private void startBluetoothScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int coarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            int finePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

            if (coarsePermission != PackageManager.PERMISSION_GRANTED || finePermission != PackageManager.PERMISSION_GRANTED) {
                showLocationPermissionTips();
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                }, PERMISSIONS_REQUEST_COARSE_LOCATION);
            } else {
                if (!bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.startDiscovery();
                }
            }
        } else {
            if (!bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.startDiscovery();
            }
        }
    }

    /**
     * Cancels discovery first, then acts on the row's bond flag. For a bonded row, it toggles
     * which printer is saved as "sureBle" and stops PrinterQueneService. For an unbonded row, it
     * starts bonding, and bondReceiver finishes the rest.
     */
    private void connectOrBondDevice(BluetoothAdapter bluetoothAdapter, final int position, List<BleListInfo> bleList) {
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        BluetoothDevice btDev = bluetoothAdapter.getRemoteDevice(bleList.get(position).getAddress());
        Intent intent;
        // 判断是否配对过
        if (bleList.get(position).is_bond()) {
            // Disconnecting stores an empty "sureBle", which printTest treats as no printer
            // chosen.
            if (bleList.get(position).is_connect) {
                bleList.get(position).setIs_connect(false);
                preferences.edit().putString("sureBle", "").apply();
                printerListAdapter.notifyDataSetChanged();
                intent = new Intent(PrintSettingActivity.this, PrinterQueneService.class);
            } else {
                // Keeps at most one row connected: every row is cleared before the tapped one is
                // marked and saved.
                for (int i = 0; i < bleList.size(); i++) {
                    bleList.get(i).setIs_connect(false);
                }
                bleList.get(position).setIs_connect(true);
                preferences.edit().putString("sureBle", JSON.toJSONString(bleList.get(position))).apply();
                printerListAdapter.notifyDataSetChanged();
                intent = new Intent(PrintSettingActivity.this, PrinterQueneService.class);
            }
            stopService(intent);
        } else {
            // 配对
            try {
                // pendingBondIndex is set before the bond call so that bondReceiver can match the
                // bond broadcasts to this row. createBond is called through reflection on
                // BluetoothDevice.
                pendingBondIndex = position;
                Method createDevice = BluetoothDevice.class.getMethod("createBond");
                createDevice.invoke(btDev);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows each printer's name, and shows the bond marker only on the row whose is_connect is
     * set.
     */
    public class BleListAdapter extends BaseListAdapter {
        private List<BleListInfo> mDevices;

        private BleListAdapter(List<BleListInfo> mDevices) {
            super(mDevices);
            this.mDevices = mDevices;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final BleListInfo dev = mDevices.get(position);
            ViewHolder holder;
            // Reuses recycled rows; the holder is kept in the view tag so findViewById runs once
            // per inflated row.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_printer_list);
                holder = new ViewHolder();
                holder.bondView = (TextView) convertView.findViewById(R.id.tv_is_bond);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_printer_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both visibilities are set every time, because a recycled row may still show the
            // marker of the device it held before.
            if (dev.is_connect) {
                holder.bondView.setVisibility(View.VISIBLE);
            } else {
                holder.bondView.setVisibility(View.GONE);
            }
            holder.nameView.setText(dev.name);
            return convertView;
        }

        public class ViewHolder {
            private TextView bondView;
            private TextView nameView;
        }
    }
}
