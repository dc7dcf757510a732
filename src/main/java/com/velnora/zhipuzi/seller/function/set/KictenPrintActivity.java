/*
 * Manages the kitchen printer settings screen. It lists the stored kitchen printers, lets the user
 * pick a copy count (1 to 4) and a font size from bottom dialogs, and offers add, edit and
 * test-print actions. Each onResume calls loadPrinters, whose background thread reads
 * printer_table into a new list and posts it to the main-thread handler. The handler swaps that
 * list into the one shared with PrinterListAdapter, saves it as JSON under kitchen_printer_list
 * and broadcasts it for KitchenService. Copies and font size are written to shared preferences
 * under kitchen_print and isFontSize as soon as a choice is tapped, and initData reads them back
 * before initView shows them.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.bean.Printer;
import com.velnora.zhipuzi.seller.service.KitchenService;
import com.velnora.zhipuzi.seller.util.ActivityUtils;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.kitchenPrint.KitchenPrintService;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.ArrayList;

/**
 * initData must run before initView, because initView attaches printerAdapter and shows
 * printCopies and fontSizeText, and initData sets all three.
 */
public class KictenPrintActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.ll_font_size)
    LinearLayout llFontSize;
    @BindView(R.id.lv_device_list)
    ListView lvDeviceList;
    /**
     * Helper obtained once in initData. Each loadPrinters run acquires a readable database from it
     * and releases it in finally, and onDestroy also calls release.
     */
    private PrinterDatabaseHelper dbHelper;
    /**
     * Backing list for the adapter. It is never reassigned: only the handler clears and refills
     * it, on the main thread.
     */
    private ArrayList<Printer> printers = new ArrayList<>();
    private PrinterListAdapter printerAdapter;
    private SharedPreferences prefs;
    /**
     * Copies per kitchen ticket, 1 by default. The copies dialog sets it to 1 to 4 and saves it
     * under kitchen_print.
     */
    private int printCopies;
    /**
     * Font size label stored under isFontSize. It stays empty until the user picks a size, so
     * tvSize shows blank on first use.
     */
    private String fontSizeText;
    /**
     * Both dialogs are built on the first tap and reused afterwards, so their views and listeners
     * stay alive with the activity.
     */
    private Dialog fontSizeDialog;
    private Dialog copiesDialog;
    private int fontSizeChoice = 0;
    private int copiesChoice = 0;
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch the adapter and views. A message with what 0 carries
     * the ArrayList<Printer> built by loadPrinters.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                printers.clear();
                // Clearing and then adding keeps the same list object the adapter holds. For
                // example, loading 3 rows while 2 are shown leaves exactly 3.
                printers.addAll((ArrayList<Printer>) msg.obj);
                printerAdapter.notifyDataSetChanged();
                // commit writes synchronously, so the stored JSON matches what the next line
                // broadcasts.
                BaseApplication.getPrefs().edit().putString("kitchen_printer_list", JSON.toJSONString(printers)).commit();
                broadcastPrinterList(JSON.toJSONString(printers));
                System.out.println("测试mPrinterList：" + JSON.toJSONString(printers));
            }
        }
    };

    @Override
    public void initData() {
        dbHelper = PrinterDatabaseHelper.getInstance(this);
        // The adapter shares this same list instance, so clear and add in handleMessage show up
        // after notifyDataSetChanged without being passed again.
        printerAdapter = new PrinterListAdapter(printers);
        prefs = BaseApplication.getPrefs();
        // Defaults to 1 copy when nothing has been saved yet.
        printCopies = prefs.getInt("kitchen_print", 1);
        fontSizeText = prefs.getString("isFontSize", "");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_kictenprinter_setting);
        ButterKnife.bind(this);
        mToolbar.setTitleText("厨房打印机管理");
        mToolbar.setImageViewMenuIcon(R.mipmap.button_add);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // Opens AddPrinterActivity with no extras, unlike a row tap, which passes the
                // printer's fields and flag update.
                startActivity(new Intent(BaseActivity.getCurrentActivity(), AddPrinterActivity.class));
            }
        });
        // The adapter is attached here rather than in initData, because lvDeviceList only exists
        // after ButterKnife.bind.
        lvDeviceList.setAdapter(printerAdapter);
        // Appending "" turns the int into text; setText(int) would treat the number as a string
        // resource id.
        tvNumber.setText(printCopies+"");
        tvSize.setText(fontSizeText);
    }

    @Override
    @OnClick({R.id.ll_number, R.id.ll_font_size})
    public void onClick(View v) {
        // Only the two rows wired up by the view binding reach this method; any other id falls
        // through to default.
        switch (v.getId()) {
            case R.id.ll_number:
                showCopiesDialog();
                break;
            case R.id.ll_font_size:
                showFontSizeDialog();
                break;
            default:
                break;
        }
    }
    private void showFontSizeDialog() {
        // An open dialog is dismissed first, and then the same instance is shown again below. A
        // new one is built only while the field is still null.
        if (fontSizeDialog != null) {
            fontSizeDialog.dismiss();
        }
        if (fontSizeDialog == null) {
            // Uses the shared select-box layout. Only the first two rows are used here, while the
            // copies dialog also reveals rows three and four.
            View dialog_content = View.inflate(this, R.layout.dialog_select_box, null);
            final ImageView imgSelect1 = (ImageView) dialog_content.findViewById(R.id.img_select_1);
            final ImageView imgSelect2 = (ImageView) dialog_content.findViewById(R.id.img_select_2);
            TextView tvTwo = (TextView) dialog_content.findViewById(R.id.tv_two);
            TextView tvOne = (TextView) dialog_content.findViewById(R.id.tv_one);
            TextView tvHeader = (TextView) dialog_content.findViewById(R.id.tv_header);


            tvHeader.setText("打印字体");
            tvOne.setText("小");
            tvTwo.setText("大");
            dialog_content.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                      // Tapping a size updates the marker, the label and the preference at once,
                      // so there is no confirm step; apply writes in the background.
                      fontSizeChoice=1;
                      imgSelect1.setVisibility(View.VISIBLE);
                      imgSelect2.setVisibility(View.INVISIBLE);
                      tvSize.setText("小");
                      prefs.edit().putString("isFontSize","小").apply();
                      System.out.println("sendr---111----"+prefs.getString("isFontSize",""));
                      fontSizeDialog.dismiss();
                }
        });
            dialog_content.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fontSizeChoice=2;
                    imgSelect1.setVisibility(View.INVISIBLE);
                    imgSelect2.setVisibility(View.VISIBLE);
                    tvSize.setText("大");
                    prefs.edit().putString("isFontSize","大").apply();
                    System.out.println("sendr---222----"+prefs.getString("isFontSize",""));
                    fontSizeDialog.dismiss();
                }
            });
            // Wraps the content in a bottom dialog and keeps it for reuse.
            fontSizeDialog = DialogUtils.BottonDialog(this, dialog_content);
        }
        fontSizeDialog.show();

    }
    // 底部弹出选择框
    private void showCopiesDialog() {

        // Same show-or-reuse pattern as the font size dialog.
        if (copiesDialog != null) {
            copiesDialog.dismiss();
        }
        if (copiesDialog == null) {
            View dialog_content = View.inflate(this, R.layout.dialog_select_box, null);
            final ImageView imgSelect1 = (ImageView) dialog_content.findViewById(R.id.img_select_1);
            final ImageView imgSelect2 = (ImageView) dialog_content.findViewById(R.id.img_select_2);
            final ImageView img3 = (ImageView) dialog_content.findViewById(R.id.img_3);
            final ImageView img4 = (ImageView) dialog_content.findViewById(R.id.img_4);

            TextView tvTwo = (TextView) dialog_content.findViewById(R.id.tv_two);
            TextView tvOne = (TextView) dialog_content.findViewById(R.id.tv_one);
            TextView tvHeader = (TextView) dialog_content.findViewById(R.id.tv_header);
            TextView tvThree = (TextView) dialog_content.findViewById(R.id.tv_three);
            TextView tvFour = (TextView) dialog_content.findViewById(R.id.tv_four);


            tvHeader.setText("打印联数设置");
            tvOne.setText("1");
            tvTwo.setText("2");
            tvThree.setText("3");
            tvFour.setText("4");
            // Rows three and four are made visible explicitly for this four-option choice.
            dialog_content.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            dialog_content.findViewById(R.id.ll_select_4).setVisibility(View.VISIBLE);
            dialog_content.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each row shows only its own marker, writes its number into tvNumber and
                    // parses it back. For example, tapping the third row sets "3", printCopies
                    // becomes 3, and kitchen_print is saved as 3 before the dialog closes.
                    copiesChoice = 1;
                    imgSelect1.setVisibility(View.VISIBLE);
                    imgSelect2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.INVISIBLE);
                    tvNumber.setText("1");
                    printCopies = Integer.parseInt(tvNumber.getText().toString().trim()); //设置页保存打印联数
                    prefs.edit().putInt("kitchen_print", printCopies).apply();
                    copiesDialog.dismiss();
                }
            });
            dialog_content.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copiesChoice = 2;
                    imgSelect1.setVisibility(View.INVISIBLE);
                    imgSelect2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.INVISIBLE);
                    tvNumber.setText("2");
                    printCopies = Integer.parseInt(tvNumber.getText().toString().trim()); //设置页保存打印联数
                    prefs.edit().putInt("kitchen_print", printCopies).apply();
                    copiesDialog.dismiss();
                }
            });
            dialog_content.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copiesChoice = 3;
                    imgSelect1.setVisibility(View.INVISIBLE);
                    imgSelect2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.INVISIBLE);
                    tvNumber.setText("3");
                    printCopies = Integer.parseInt(tvNumber.getText().toString().trim()); //设置页保存打印联数
                    prefs.edit().putInt("kitchen_print", printCopies).apply();
                    copiesDialog.dismiss();
                }
            });
            dialog_content.findViewById(R.id.ll_select_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copiesChoice = 4;
                    imgSelect1.setVisibility(View.INVISIBLE);
                    imgSelect2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    tvNumber.setText("4");
                    printCopies = Integer.parseInt(tvNumber.getText().toString().trim()); //设置页保存打印联数
                    prefs.edit().putInt("kitchen_print", printCopies).apply();
                    copiesDialog.dismiss();
                }
            });


            copiesDialog = DialogUtils.BottonDialog(this, dialog_content);
        }
        copiesDialog.show();
    }

    /**
     * Runs the query off the main thread and hands the result back through handler, since views
     * may only be changed on the main thread.
     */
    private void loadPrinters() {
        new Thread() {
            public void run() {
                // Rows are read into a new list that replaces the shown one on the main thread, so
                // rows from earlier loads are never duplicated.
                ArrayList<Printer> loaded = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // Reads every column of every row in printer_table, with no filter or sort
                    // order.
                    cursor = dbHelper.acquireReadableDatabase().query("printer_table", null, null, null, null, null, null);
                    //这里我们按顺序读取
                    for (int i = 0; i < cursor.getCount(); i++) {
                        // Rows are visited by position from 0 to getCount()-1. An empty table
                        // sends an empty list, which clears the shown printers.
                        cursor.moveToPosition(i);
                        //用getColumnIndex()方法来取列名对应的列索引值
                        String name = cursor.getString(cursor.getColumnIndex("printer_name"));
                        String ip = cursor.getString(cursor.getColumnIndex("ip"));
                        String marker = cursor.getString(cursor.getColumnIndex("printer_size"));
                        // The isOpen, isFendan, is_open_guke and is_classfy columns are stored as
                        // integers. The test-print button checks for isOpen equal to 1.
                        int isOpen = cursor.getInt(cursor.getColumnIndex("isOpen"));
                        int isFendan = cursor.getInt(cursor.getColumnIndex("isFendan"));
                        int is_open_guke = cursor.getInt(cursor.getColumnIndex("is_open_guke"));
                        String fenlei_id = cursor.getString(cursor.getColumnIndex("fenlei_id"));
                        String shop_name = cursor.getString(cursor.getColumnIndex("shop_name"));
                        String shop_id = cursor.getString(cursor.getColumnIndex("shop_id"));
                        int is_classfy = cursor.getInt(cursor.getColumnIndex("is_classfy"));

                        Printer printerInfoVO = new Printer();
                        printerInfoVO.printer_name = name;
                        printerInfoVO.ip = ip;
                        printerInfoVO.printer_size = marker;
                        printerInfoVO.isOpen = isOpen;
                        printerInfoVO.isFendan = isFendan;
                        printerInfoVO.is_open_guke = is_open_guke;
                        printerInfoVO.fenlei_id = fenlei_id;
                        printerInfoVO.is_classfy = is_classfy;
                        printerInfoVO.shop_name = shop_name;
                        printerInfoVO.shop_id = shop_id;
                        loaded.add(printerInfoVO);

                    }
                    // The message is sent only when the whole read succeeds. On any exception the
                    // stack trace is printed and the shown list stays as it was.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = loaded;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed and the helper released whether or not the query succeeded.
                    if (cursor != null) {
                        cursor.close();
                    }
                    dbHelper.release();
                }
            }
        }.start();
    }


    /**
     * Row adapter over the same list the activity fills. Each row shows "name(ip)", opens the edit
     * screen when its body is tapped, and sends a test print from its test label.
     */
    public class PrinterListAdapter extends BaseListAdapter {

        private ArrayList<Printer> printers = null;

        public PrinterListAdapter(ArrayList<Printer> printers) {
            super(printers);
            this.printers = printers;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the holder pattern. A new row is inflated and its views are cached in the tag
            // only when convertView is null; otherwise the recycled row's holder is reused.
            final Printer printer = printers.get(position);
            PrinterItemHolder printerItemHolder = null;
            View view = null;
            if (convertView == null) {
                printerItemHolder = new PrinterItemHolder();
                view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_kicten_list, null);
                printerItemHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
                printerItemHolder.testText = (TextView) view.findViewById(R.id.tv_test);
                printerItemHolder.bodyLayout = (LinearLayout) view.findViewById(R.id.ll_body);
                view.setTag(printerItemHolder);
            } else {
                printerItemHolder = (PrinterItemHolder) convertView.getTag();
                view = convertView;
            }
            printerItemHolder.nameText.setText(printer.printer_name + "(" + printer.ip + ")");
            // Listeners are set on every call, because a recycled row may now show a different
            // printer and must act on that one.
            printerItemHolder.bodyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BaseActivity.getCurrentActivity(), AddPrinterActivity.class);
                    intent.putExtra("printName", printer.printer_name);
                    intent.putExtra("printIp", printer.ip);
                    intent.putExtra("printSize", printer.printer_size);
                    intent.putExtra("isOpenPrint", printer.isOpen);
                    intent.putExtra("isFendan", printer.isFendan);
                    intent.putExtra("is_open_guke", printer.is_open_guke);
                    intent.putExtra("is_classfy", printer.is_classfy);
                    intent.putExtra("shop_name", printer.shop_name);
                    intent.putExtra("sqlite_shopId", printer.shop_id);
                    // The printer's stored fields travel as extras together with flag update.
                    intent.putExtra("flag", "update");
                    startActivity(intent);
                }
            });
            printerItemHolder.testText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A test print needs isOpen equal to 1; otherwise a toast reports that kitchen
                    // printing is off.
                    if (printer.isOpen == 1) { // 选择需要打印厨房懂
                        // The paper width reaches KitchenPrintService as type. Exactly "58mm"
                        // gives 0, and any other size, for example "80mm", gives 1.
                        if (printer.printer_size.equals("58mm")) {
                            Intent intent = new Intent(BaseActivity.getCurrentActivity(), KitchenPrintService.class);
                            intent.putExtra("printIp", printer.ip);
                            intent.putExtra("type", 0); //58mm 判断（58 0）（80 1）
                            intent.setAction("action_print_test");
                            startService(intent);
                        }else {
                            Intent intent = new Intent(BaseActivity.getCurrentActivity(), KitchenPrintService.class);
                            intent.putExtra("printIp", printer.ip);
                            intent.putExtra("type", 1);
                            intent.setAction("action_print_test");
                            startService(intent);
                        }

                    } else {
                        UIUtils.showToastSafe("未开启厨房打印");
                    }

                }
            });
            return view;
        }
    }

    /**
     * Caches a row's views in its tag, so getView skips findViewById for recycled rows.
     */
    public class PrinterItemHolder {
        TextView nameText;
        TextView testText;
        LinearLayout bodyLayout;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        dbHelper.release();
    }

    /**
     * If no running service matches KitchenService's class name, the service is started first,
     * using a foreground-service start on Android 8.0 and later where background starts are
     * limited. The printer list JSON is then broadcast with action kitchen_print_change in either
     * case.
     */
    private void broadcastPrinterList(String printerListString) {
        Intent intent = null;
        if (!ActivityUtils.isServiceRunning(getApplicationContext(), "com.velnora.zhipuzi.seller.service.KitchenService")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, KitchenService.class));
            } else {
                startService(new Intent(getApplicationContext(), KitchenService.class));
            }
            intent = new Intent();
        } else {
            intent = new Intent();
        }
        intent.setAction("com.android.example.kitchen_print_change");
        intent.putExtra("printer_list", printerListString);
        sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets changes made in AddPrinterActivity appear when the user
        // comes back.
        loadPrinters();
    }
}
