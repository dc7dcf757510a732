/*
 * Lets the user choose how the app prints, pick a default Bluetooth printer and run a test print,
 * saving every choice in the app's shared preferences. initData reads the saved flags and any
 * saved printer, registers bondReceiver for discovery and bond broadcasts, and builds the adapter
 * over bleList. initView's call to refreshPrinterState needs that adapter, so initData must run
 * first. refreshPrinterState shows the sections that suit the device and may start discovery, and
 * bondReceiver appends each found device to bleList. Tapping a row confirms and calls
 * connectPrinter, which switches the saved default or starts pairing, and bondReceiver finishes
 * the pairing case.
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
import android.provider.Settings;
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

/**
 * 打印机设置Activity new
 *
 */

public class PrintSettingActivity2 extends BaseActivity {

    /**
     * Single list shared by the adapter, bondReceiver and connectPrinter: first the saved printer
     * restored from "sureBle", if any, then discovered devices, with at most one row per address.
     */
    private ArrayList<BleListInfo> bleList;
    private BluetoothAdapter bluetoothAdapter;
    protected SharedPreferences sharedPreferences;
    private PrinterListAdapter adapter;

    /**
     * These route flags mirror the "is_use_*" and "is_auto_print" preference keys. initData
     * defaults each one to true when its key has never been written.
     */
    private boolean autoPrint;
    private boolean useGprsPrint;
    private boolean useUsbPrint;

    @BindView(R.id.cb_auto_print)
    CheckBox mCbAutoPrint;
    @BindView(R.id.iv_bluetooth)
    ImageView mIvBluetooth;
    @BindView(R.id.ll_ble_print)
    LinearLayout mLlBlePrint;

    @BindView(R.id.ll_go)
    LinearLayout ll_go;

    @BindView(R.id.lv_ble_list)
    ListView mLvBleList;
    @BindView(R.id.ll_refresh)
    LinearLayout mLlRefresh;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.ll_xiaopiao)
    LinearLayout mLlXiaopiao;
    @BindView(R.id.ll_receiptset)
    LinearLayout mLlReceiptset;
    @BindView(R.id.tv_choose_tips)
    TextView mTvChooseTips;
    @BindView(R.id.ll_keyong)
    LinearLayout mLlKeyong;

    @BindView(R.id.tv_test)
    TextView tv_test;
    @BindView(R.id.rl_bluetooth)
    RelativeLayout mRlBluetooth;
    @BindView(R.id.rl_ninesi)
    RelativeLayout mRlNinesi;
    @BindView(R.id.iv_ninesi)
    ImageView mIvNinesi;

    @BindView(R.id.rl_l101)
    RelativeLayout mrl101;
    @BindView(R.id.ll_print_state)
    LinearLayout mLlPrintState;

    @BindView(R.id.rl_hdx)
    RelativeLayout rl_hdx;
    @BindView(R.id.iv_usb)
    ImageView iv_usb;
    /**
     * Handles the four actions registered in initData: a found device becomes a new row, and a
     * bond change finishes or undoes a pairing started by connectPrinter. The discovery started
     * and finished actions change nothing.
     */
    private BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 所有蓝牙相关信息都是通过广播对象intent获取出来的
            // 对应的 --> 蓝牙扫描事件, 配对状态等
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                //扫到一个蓝牙设备就会被调用一次
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                BleListInfo info = new BleListInfo();
                info.setAddress(device.getAddress());
                // A device that reports no name is still listed, labelled with the "未命名:" prefix
                // followed by its hardware address.
                info.setName(TextUtils.isEmpty(device.getName()) ? "未命名:" + info.getAddress() : device.getName());
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    info.setIs_bond(true);
                } else {
                    info.setIs_bond(false);
                }

                // The address is compared case-insensitively against every row, including the
                // restored saved printer. A device reported by several ACTION_FOUND broadcasts is
                // therefore added only once.
                boolean contains = false;
                for (int i = 0; i < bleList.size(); i++) {
                    if (bleList.get(i).getAddress().equalsIgnoreCase(info.getAddress())) {
                        contains = true;
                    }
                }
                if (!contains) {
                    bleList.add(info);
                    adapter.notifyDataSetChanged();
                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {

            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Computed before the switch. It is -1 unless this broadcast concerns the device
                // that connectPrinter is currently pairing and that device still has a row.
                int row = pendingBondRow(device);
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        Log.d("蓝牙设备：", "正在配对......");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.d("蓝牙设备：", "完成配对");

                        // The pending row is looked up again by the address saved in connectPrinter,
                        // because "重新搜索" clears and refills bleList while pairing may still be in
                        // progress, and other devices may bond in the meantime.
                        if (row != -1) {
                            // A finished pairing does the same as a plain connect in
                            // connectPrinter: this row becomes the only connected one, is saved as
                            // "sureBle" and PrinterQueneService is stopped. Because is_connect is
                            // set before serialising, the saved JSON restores as connected.
                            bleList.get(row).setIs_bond(true);
                            for (int i = 0; i < bleList.size(); i++) {
                                bleList.get(i).setIs_connect(false);
                            }
                            bleList.get(row).setIs_connect(true);
                            sharedPreferences.edit().putString("sureBle", JSON.toJSONString(bleList.get(row))).apply();
                            // Clearing the marker makes pendingBondRow return -1 from now on.
                            // Later bond changes for the same device are ignored until
                            // connectPrinter starts another pairing.
                            pendingBondPosition = -1;
                            adapter.notifyDataSetChanged();
                            Intent printServiceIntent = new Intent(BaseActivity.getCurrentActivity(), PrinterQueneService.class);
                            stopService(printServiceIntent);
                        }
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.d("蓝牙设备：", "取消配对");
                        // When pairing ends in BOND_NONE, only the row's flags are reset. The
                        // "sureBle" preference is not touched here.
                        if (row != -1) {
                            bleList.get(row).setIs_bond(false);
                            bleList.get(row).setIs_connect(false);
                            pendingBondPosition = -1;
                            adapter.notifyDataSetChanged();
                        }

                    default:
                        break;
                }
            }
        }
    };
    /**
     * Set only by connectPrinter just before createBond is invoked, and reset to -1 when the bond
     * result arrives. It marks that a pairing is pending; the row itself is found again through
     * pendingBondAddress, not through this index.
     */
    private int pendingBondPosition = -1;
    private String pendingBondAddress;
    private boolean useNinesiPrint = false;

    /**
     * Returns the current index of the pending device's row, or -1 when nothing is pending, the
     * broadcast is for another device, or the row is gone. Example: pairing started on row 3, then
     * a refresh left the saved printer at 0 and rediscovered the device at 1, so this returns 1.
     */
    private int pendingBondRow(BluetoothDevice device) {
        if (pendingBondPosition == -1 || pendingBondAddress == null
                || !pendingBondAddress.equalsIgnoreCase(device.getAddress())) {
            return -1;
        }
        for (int i = 0; i < bleList.size(); i++) {
            if (pendingBondAddress.equalsIgnoreCase(bleList.get(i).getAddress())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void initData() {
        // Reads every flag before any view state is derived from them. refreshPrinterState and
        // startTestPrint both rely on these values.
        sharedPreferences = BaseApplication.getPrefs();
        useGprsPrint = sharedPreferences.getBoolean("is_use_gprs_print", true);
        useNinesiPrint = sharedPreferences.getBoolean("is_use_ninesi_print", true);
        useUsbPrint = sharedPreferences.getBoolean("is_use_usb_print", true);
        autoPrint = sharedPreferences.getBoolean("is_auto_print", true);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(bondReceiver, filter);
        bleList = new ArrayList<>();
        // The saved printer is put in the list first so it shows as connected before any scan
        // runs. Both places that save it set is_connect to true first.
        if (!TextUtils.isEmpty(sharedPreferences.getString("sureBle", ""))) {
            BleListInfo info = JSON.parseObject(sharedPreferences.getString("sureBle", ""), new TypeReference<BleListInfo>() {
            });
            bleList.add(info);
        }

        adapter = new PrinterListAdapter(bleList);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_printsetting2);
        ButterKnife.bind(this);

        toolbar = (CustomToolbar) findViewById(R.id.toolbar);
        toolbar.setTitleText("打印机设置");
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Must come after ButterKnife.bind, because it sets the adapter and visibility on the
        // bound views.
        refreshPrinterState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result of the ACTION_REQUEST_ENABLE requests, all of which use code 3. When the user
            // accepts, the Bluetooth route is chosen by clearing the gprs flag, the list section
            // is shown and discovery starts.
            case 3://请求打开蓝牙响应
                if (resultCode == RESULT_OK) {
                    bluetoothAdapter.enable();
                    mLlBlePrint.setVisibility(View.VISIBLE);
                    useGprsPrint = false;
                    sharedPreferences.edit().putBoolean("is_use_gprs_print", useGprsPrint).apply();
                    startBluetoothDiscovery();
                } else {
                    UIUtils.showToastSafe("请允许打开蓝牙才可以连接蓝牙打印机哦！");
                }
                break;
            // Result of ReceiptsetActivity, started with code 132. Its extras are turned into the
            // summary line, and "print_code" counts as yes when it is missing.
            case 132:
                if (resultCode == RESULT_OK) {
                    String type = data.getStringExtra("print_type");
                    String num = data.getStringExtra("print_num");
                    boolean ifchecked = data.getBooleanExtra("print_code", true);
                    if (ifchecked) {
                        mTvChooseTips.setText("联数：" + num + "，规格：" + type + "，打印二维码：是");
                    } else {
                        mTvChooseTips.setText("联数：" + num + "，规格：" + type + "，打印二维码：否");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the clicks that ButterKnife binds for the listed ids. Every branch that changes a
     * setting writes it to preferences straight away.
     */
    @Override
    @OnClick({R.id.cb_auto_print, R.id.iv_bluetooth, R.id.ll_refresh, R.id.ll_receiptset, R.id.tv_test,
            R.id.ll_go,R.id.rl_ninesi, R.id.rl_bluetooth,R.id.rl_hdx})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_auto_print:
                autoPrint = mCbAutoPrint.isChecked();
                sharedPreferences.edit().putBoolean("is_auto_print", autoPrint).apply();
                break;
            case R.id.iv_bluetooth:
                // The switch is drawn "on" when gprs is off. Turning it on goes through
                // setSwitchState, which also enables Bluetooth or starts discovery.
                useGprsPrint = !useGprsPrint;
                System.out.println("测试" + useGprsPrint);
                setSwitchState(mIvBluetooth, !useGprsPrint);
                setVisible(mLlBlePrint, !useGprsPrint);
                sharedPreferences.edit().putBoolean("is_use_gprs_print", useGprsPrint).apply();
                break;

            case R.id.tv_test:
                // Whatever route is selected, this button refuses a test print until a Bluetooth
                // printer has been saved.
                if (!TextUtils.isEmpty(sharedPreferences.getString("sureBle", ""))) {
                    startTestPrint();
                } else {
                    UIUtils.showToastSafe("请先连接蓝牙打印机");
                }
                break;
            case R.id.ll_refresh://重新搜索打印机
                // A rescan rebuilds the list from the saved printer alone, then scans again. A
                // pairing that is still pending is matched afterwards by address, because row
                // indexes may change here.
                bleList.clear();
                if (!TextUtils.isEmpty(sharedPreferences.getString("sureBle", ""))) {
                    BleListInfo info = JSON.parseObject(sharedPreferences.getString("sureBle", ""), new TypeReference<BleListInfo>() {
                    });
                    bleList.add(info);
                }
                adapter.notifyDataSetChanged();
                startBluetoothDiscovery();
                break;
            case R.id.ll_go:
                Intent intent = new Intent(BaseActivity.getCurrentActivity(), KictenPrintActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_receiptset:
                startActivityForResult(new Intent(this, ReceiptsetActivity.class), 132);
                break;
            case R.id.rl_bluetooth:
                // The three route rows map to types "2", "3" and "4". Type "1" is not reached from
                // this screen.
                applyPrintType("2");
                break;
            case R.id.rl_ninesi:
                applyPrintType("3");
                break;
            case R.id.rl_hdx:
                applyPrintType("4");
                break;
        }
    }

    /**
     * Picks the service by device first, then by flags. Nothing is started while the gprs route is
     * active. Before starting PrinterService, any running scan is cancelled, because Android
     * advises that discovery slows new Bluetooth connections.
     */
    private void startTestPrint() {
        Intent i = null;
        // Devices whose type is TYPE_USB_PRINTER always use USBGpService, whatever the flags say.
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {//L101
            i = new Intent(this, USBGpService.class);
        } else if (Build.MODEL.toLowerCase().contains("V7".toLowerCase()) &&
                (Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase()))){
            // Precedence on this model is the ninesi flag, then gprs, then Bluetooth. For IsHDX
            // devices the usb flag takes the place of ninesi.
            if (useNinesiPrint) {
                i = new Intent(this, NineSiPrintService.class);
            } else if (useGprsPrint) {
                return;
            } else {
                if (TextUtils.isEmpty(sharedPreferences.getString("sureBle", ""))) {
                    UIUtils.showToastSafe("打印出错，请确认已经连接打印机,或者重新断开再连接！");
                    return;
                }
                if (bluetoothAdapter.isDiscovering())
                    bluetoothAdapter.cancelDiscovery();
                i = new Intent(this, PrinterService.class);
            }

        }else if (HardwareUtils.IsHDX()){
            if (useUsbPrint) {
                i = new Intent(this, USBGpService.class);
            } else if (useGprsPrint) {
                return;
            } else {
                if (TextUtils.isEmpty(sharedPreferences.getString("sureBle", ""))) {
                    UIUtils.showToastSafe("打印出错，请确认已经连接打印机,或者重新断开再连接！");
                    return;
                }
                if (bluetoothAdapter.isDiscovering())
                    bluetoothAdapter.cancelDiscovery();
                i = new Intent(this, PrinterService.class);
            }
        } else {
            if (useGprsPrint) {
                System.out.println("测试；：：：");
                return;
            } else {
                if (TextUtils.isEmpty(sharedPreferences.getString("sureBle", ""))) {
                    UIUtils.showToastSafe("打印出错，请确认已经连接打印机,或者重新断开再连接！");
                    return;
                }
                if (bluetoothAdapter.isDiscovering())
                    bluetoothAdapter.cancelDiscovery();
                i = new Intent(this, PrinterService.class);
            }
        }

        // i is non-null here, because every branch either assigns it or returns first.
        i.setAction("action_print_test");
        startService(i);
    }

    /**
     * Switches the exclusive route flags and switch images and saves them. Types "3" and "4" leave
     * the gprs flag as it is; that causes no conflict, because the ninesi and usb flags are
     * checked before gprs in both startTestPrint and refreshPrinterState.
     */
    private void applyPrintType(String type) {
        if (type.equals("1")) {
            useGprsPrint = true;
            useNinesiPrint = false;
            useUsbPrint = false;
            mLlBlePrint.setVisibility(View.GONE);
            mIvBluetooth.setBackgroundResource(R.mipmap.btn_off);
            mIvNinesi.setBackgroundResource(R.mipmap.btn_off);
            iv_usb.setBackgroundResource(R.mipmap.btn_off);
            sharedPreferences.edit().putBoolean("is_use_gprs_print", useGprsPrint).apply();
            sharedPreferences.edit().putBoolean("is_use_ninesi_print", useNinesiPrint).apply();
            sharedPreferences.edit().putBoolean("is_use_usb_print", useUsbPrint).apply();
        } else if (type.equals("2")) {
            useGprsPrint = false;
            useNinesiPrint = false;
            useUsbPrint = false;
            mLlBlePrint.setVisibility(View.VISIBLE);
            mLlKeyong.setVisibility(View.VISIBLE);
            mIvBluetooth.setBackgroundResource(R.mipmap.btn_on);
            mIvNinesi.setBackgroundResource(R.mipmap.btn_off);
            iv_usb.setBackgroundResource(R.mipmap.btn_off);
            sharedPreferences.edit().putBoolean("is_use_gprs_print", useGprsPrint).apply();
            sharedPreferences.edit().putBoolean("is_use_ninesi_print", useNinesiPrint).apply();
            sharedPreferences.edit().putBoolean("is_use_usb_print", useUsbPrint).apply();
            //判断设备上蓝牙是否开启
            if (!bluetoothAdapter.isEnabled()) {
                // While Bluetooth is off, the system enable dialog is shown and discovery
                // continues in onActivityResult under code 3. Otherwise the scan starts at once.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 3);
            } else {
                startBluetoothDiscovery();
            }
        } else if (type.equals("3")) {
            useNinesiPrint = true;
            useUsbPrint = false;
            mLlBlePrint.setVisibility(View.VISIBLE);
            mLlKeyong.setVisibility(View.GONE);
            mIvBluetooth.setBackgroundResource(R.mipmap.btn_off);
            mIvNinesi.setBackgroundResource(R.mipmap.btn_on);
            iv_usb.setBackgroundResource(R.mipmap.btn_off);
            sharedPreferences.edit().putBoolean("is_use_ninesi_print", useNinesiPrint).apply();
            sharedPreferences.edit().putBoolean("is_use_usb_print", useUsbPrint).apply();
        }else if (type.equals("4")) {
            // Choosing USB also clears the ninesi flag, so only one of the two device-specific
            // routes is ever saved as true.
            useUsbPrint = true;
            useNinesiPrint = false;
            sharedPreferences.edit().putBoolean("is_use_ninesi_print", useNinesiPrint).apply();
            sharedPreferences.edit().putBoolean("is_use_usb_print", useUsbPrint).apply();
            mLlBlePrint.setVisibility(View.VISIBLE);
            mLlKeyong.setVisibility(View.GONE);
            mIvBluetooth.setBackgroundResource(R.mipmap.btn_off);
            mIvNinesi.setBackgroundResource(R.mipmap.btn_off);
            iv_usb.setBackgroundResource(R.mipmap.btn_on);

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters what initData registered; without this the receiver would outlive the
        // activity.
        super.onDestroy();
        // 解除注册蓝牙配对广播
        unregisterReceiver(bondReceiver);

    }

    /**
     * The dialog cannot be cancelled, so the user has to choose. "取消" closes this screen and "设置"
     * opens the app's settings page.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder permiss = new AlertDialog.Builder(this);
        permiss.setTitle("提示");
        permiss.setMessage("当前应用缺少必要权限--允许位置权限以搜索蓝牙设备。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        permiss.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        permiss.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        permiss.setCancelable(false);
        permiss.show();
    }

    /**
     * Code 5 comes from startBluetoothDiscovery. An empty result, such as an interrupted request,
     * does nothing. Only the first entry, coarse location, decides whether to scan or show the
     * dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 5: {
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//权限打开
                    if (!bluetoothAdapter.isDiscovering()) {
                        bluetoothAdapter.startDiscovery();
                    }
                } else {
                    showPermissionDialog();
                }
            }
        }
    }

    private void openAppSettings() {
        try {
            // Opens the system details page for this package. If no activity can handle the
            // intent, a toast asks the user to grant permissions by hand.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }

    /**
     * 开始搜索蓝牙设备
     */
    private void startBluetoothDiscovery() {
        // On API 23 and later, scanning here needs both location permissions. If either one is
        // missing, both are requested and the scan resumes in onRequestPermissionsResult. The
        // isDiscovering guard avoids restarting a scan that is already running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck1 = ContextCompat.checkSelfPermission(BaseActivity.getCurrentActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            int permissionCheck2 = ContextCompat.checkSelfPermission(BaseActivity.getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCheck1 != PackageManager.PERMISSION_GRANTED || permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BaseActivity.getCurrentActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 5);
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
     * 连接打印机
     */
    private void connectPrinter(final BluetoothAdapter bluetoothAdapter, final int position, List<BleListInfo> list) {
        // Three cases. A bonded and connected row is disconnected and "sureBle" is cleared. A
        // bonded but unconnected row becomes the only connected one and is saved. An unbonded row
        // is recorded as pending and createBond is invoked, with bondReceiver finishing the job.
        // Example: rows [A connected, B bonded], tap B, so A becomes false, B true, and "sureBle"
        // holds B's JSON.
        if (bluetoothAdapter.isDiscovering())
            bluetoothAdapter.cancelDiscovery();
        // The remote device object is used only by the pairing branch below.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(list.get(position).getAddress());
        if (list.get(position).is_bond()) {
            if (list.get(position).is_connect) {
                list.get(position).setIs_connect(false);
                // This class treats an empty "sureBle" as "no printer", since every check uses
                // TextUtils.isEmpty.
                sharedPreferences.edit().putString("sureBle", "").apply();

                adapter.notifyDataSetChanged();

                Intent printServiceIntent = new Intent(BaseActivity.getCurrentActivity(), PrinterQueneService.class);
                stopService(printServiceIntent);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIs_connect(false);
                }
                list.get(position).setIs_connect(true);
                sharedPreferences.edit().putString("sureBle", JSON.toJSONString(list.get(position))).apply();
                adapter.notifyDataSetChanged();
                Intent printServiceIntent = new Intent(BaseActivity.getCurrentActivity(), PrinterQueneService.class);
                stopService(printServiceIntent);
            }


        } else {
            try {
                // The pending position and address are set before createBond is invoked, so the
                // bond broadcast that follows can be matched to this row.
                pendingBondPosition = position;
                pendingBondAddress = list.get(position).getAddress();
                Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                createBondMethod.invoke(device);
            } catch (Exception e) {
            }
        }
    }


    /**
     * 刷新列表
     */

    private void refreshPrinterState() {
        // Sets up the list and the row click, then sets the check box, switch images and section
        // visibility from the flags loaded in initData.
        mLvBleList.setAdapter(adapter);
        mLvBleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {
                // The bounds check skips taps on positions that are no longer in bleList.
                if (i < bleList.size()) {
                    final View dialogView = UIUtils.inflate(R.layout.dialog_template);
                    final Dialog dialog = DialogUtils.centerDialog2(BaseActivity.getCurrentActivity(), dialogView);
                    TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
                    TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
                    dialogView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialogView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            connectPrinter(bluetoothAdapter, i, bleList);
                            dialog.dismiss();
                        }
                    });
                    tvTitle.setText("智铺子提醒您");
                    // The confirmation text depends only on is_connect: disconnect for the
                    // connected row, connect for any other.
                    tvContent.setText(bleList.get(i).is_connect() ? "确定断开该打印机，\r\n并取消设为默认打印机吗？" : "确定连接该打印机，\r\n并设为默认打印机吗？");
                    dialog.show();
                }
            }
        });

        if (autoPrint) {
            mCbAutoPrint.setChecked(true);
        } else {
            mCbAutoPrint.setChecked(false);
        }

        // Visibility tree: a TYPE_USB_PRINTER device shows only its own row; the model and
        // manufacturer match shows the ninesi row; IsHDX shows the hdx row; any other device shows
        // only Bluetooth. Within each, the device-specific flag wins over gprs, and gprs wins over
        // Bluetooth. The Bluetooth case also enables the adapter or starts a scan.
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
            mLlBlePrint.setVisibility(View.VISIBLE);
            mLlKeyong.setVisibility(View.GONE);
            mRlBluetooth.setVisibility(View.GONE);
            rl_hdx.setVisibility(View.GONE);
            mrl101.setVisibility(View.VISIBLE);
        } else {
            mrl101.setVisibility(View.GONE);
            if (Build.MODEL.toLowerCase().contains("V7".toLowerCase()) &&
                    (Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase()))) {
                mRlNinesi.setVisibility(View.VISIBLE);
                rl_hdx.setVisibility(View.GONE);
                if (useNinesiPrint) {
                    mLlBlePrint.setVisibility(View.VISIBLE);
                    mLlKeyong.setVisibility(View.GONE);
                    mIvBluetooth.setBackgroundResource(R.mipmap.btn_off);
                    mIvNinesi.setBackgroundResource(R.mipmap.btn_on);
                } else if (useGprsPrint) {
                    mLlBlePrint.setVisibility(View.GONE);
                    mIvBluetooth.setBackgroundResource(R.mipmap.btn_off);
                    mIvNinesi.setBackgroundResource(R.mipmap.btn_off);
                } else {
                    mLlBlePrint.setVisibility(View.VISIBLE);
                    mLlKeyong.setVisibility(View.VISIBLE);
                    mIvBluetooth.setBackgroundResource(R.mipmap.btn_on);
                    mIvNinesi.setBackgroundResource(R.mipmap.btn_off);
                    if (!bluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, 3);
                    } else {
                        startBluetoothDiscovery();
                    }
                }
            } else {
                mRlNinesi.setVisibility(View.GONE);
                if (HardwareUtils.IsHDX()) {
                    rl_hdx.setVisibility(View.VISIBLE);
                    if (useUsbPrint) {

                        mLlBlePrint.setVisibility(View.VISIBLE);
                        mLlKeyong.setVisibility(View.GONE);
                        mIvBluetooth.setBackgroundResource(R.mipmap.btn_off);
                        iv_usb.setBackgroundResource(R.mipmap.btn_on);
                    } else if (useGprsPrint) {
                        mLlBlePrint.setVisibility(View.GONE);
                        mIvBluetooth.setBackgroundResource(R.mipmap.btn_off);
                        iv_usb.setBackgroundResource(R.mipmap.btn_off);
                    } else {
                        mLlBlePrint.setVisibility(View.VISIBLE);
                        mLlKeyong.setVisibility(View.VISIBLE);
                        mIvBluetooth.setBackgroundResource(R.mipmap.btn_on);
                        iv_usb.setBackgroundResource(R.mipmap.btn_off);
                        //判断设备上蓝牙是否开启
                        if (!bluetoothAdapter.isEnabled()) {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, 3);
                        } else {
                            startBluetoothDiscovery();
                        }
                    }
                } else {
                    rl_hdx.setVisibility(View.GONE);

                    if (useGprsPrint) {
                        mLlBlePrint.setVisibility(View.GONE);
                        mIvBluetooth.setBackgroundResource(R.mipmap.btn_off);
                        mIvNinesi.setBackgroundResource(R.mipmap.btn_off);
                    } else {
                        mLlBlePrint.setVisibility(View.VISIBLE);
                        mLlKeyong.setVisibility(View.VISIBLE);
                        mIvBluetooth.setBackgroundResource(R.mipmap.btn_on);
                        mIvNinesi.setBackgroundResource(R.mipmap.btn_off);

                        //判断设备上蓝牙是否开启
                        if (!bluetoothAdapter.isEnabled()) {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, 3);
                        } else {
                            startBluetoothDiscovery();
                        }
                    }
                }
            }
        }



    }

    /**
     * 动态设置蓝牙连接开关
     *
     * @param imageView
     * @param isOpen
     */
    public void setSwitchState(ImageView imageView, boolean isOpen) {
        if (isOpen) {
            imageView.setBackgroundResource(R.mipmap.btn_on);
            mLlKeyong.setVisibility(View.VISIBLE);
            //判断设备上蓝牙是否开启
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 3);
            } else {
                startBluetoothDiscovery();
            }

        } else {
            imageView.setBackgroundResource(R.mipmap.btn_off);
        }

    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden section takes no space in the layout.
     */
    public void setVisible(View v, boolean isOpen) {
        if (isOpen) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }


    /**
     * items is the same list object as bleList, so any change to bleList followed by
     * notifyDataSetChanged is reflected in the rows.
     */
    public class PrinterListAdapter extends BaseListAdapter {

        private List<BleListInfo> items;


        private PrinterListAdapter(List<BleListInfo> items) {
            super(items);
            this.items = items;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final BleListInfo info = items.get(position);
            // Row views are inflated once and reused, with their text views cached in a ViewHolder
            // stored as the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_printer_list);
                holder.bondView = (TextView) convertView.findViewById(R.id.tv_is_bond);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_printer_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The tv_is_bond badge follows is_connect, not the bond state, so only the saved
            // default row shows it.
            holder.bondView.setVisibility(info.is_connect() ? View.VISIBLE : View.GONE);
            holder.nameView.setText(info.getName());

            return convertView;
        }


        /**
         * Holds a row's two text views so getView can skip findViewById when a view is reused.
         */
        public class ViewHolder {
            private TextView nameView;
            private TextView bondView;
        }
    }
}
