/*
 * Lets the user set up receipt printing: paper width (58mm or 80mm), number of copies (1 to 4),
 * whether a QR code is printed, the QR link, and extra printed text. initData loads each setting
 * from the SharedPreferences held by BaseApplication and builds the option lists. initView reads
 * those fields, so initData has to run first; it then shows the saved values and wires two
 * dropdown popups whose selections are written straight back to the preferences. onClick sends
 * taps to a popup, the QR checkbox or one of two edit dialogs, and confirming a URL starts a
 * background thread that renders it as a QR image file.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.QRCodeUtil;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;
import com.velnora.zhipuzi.seller.util.spinerwidget.AbstractSpinerAdapter;
import com.velnora.zhipuzi.seller.util.spinerwidget.SpinerPopWindow;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @title 小票设置的界面
 * @describe 1.小票格式的设定（58mm/80mm）
 * 2.打印的联数
 * 3.二维码网址与打印内容的设定
 */
public class ReceiptsetActivity extends BaseActivity {


    /**
     * Copy count; starts from "ble_print_num", which defaults to 1.
     */
    private int printNum;
    /**
     * True for 58mm paper and false for 80mm; defaults to true when nothing is saved.
     */
    private boolean is58mmPrint;

    protected SharedPreferences prefs;


    private SpinerPopWindow printTypePopWindow;
    private SpinerPopWindow printNumPopWindow;


    /**
     * Index 0 is "58mm" and index 1 is "80mm", which initView relies on when it preselects a popup
     * row.
     */
    private List<String> typeOptions = new ArrayList<>();
    /**
     * Holds the labels "1" to "4", so a copy count n sits at index n - 1.
     */
    private List<String> numOptions = new ArrayList<>();
    /**
     * The saved* values mirror preferences at load time, while urlLink and printContent hold the
     * text last confirmed in a dialog.
     */
    private String savedUrlLink, savedPrintContent, urlLink, printContent;
    /**
     * Mirrors "is_code"; ll_edit is shown only while this is true.
     */
    private boolean codeEnabled;
    /**
     * Reassigned each time the URL dialog opens, so it always points at the tip view of the
     * current dialog.
     */
    TextView urlTipsView;
    private TextView contentTipsView;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.tv_print_num)
    TextView tv_print_num;

    @BindView(R.id.ll_print_num)
    LinearLayout ll_print_num;
    @BindView(R.id.tv_print_type)
    TextView tv_print_type;

    @BindView(R.id.iv_print_num)
    ImageView iv_print_num;
    @BindView(R.id.ll_print_type)
    LinearLayout ll_print_type;
    @BindView(R.id.cb_code)
    CheckBox cb_code;
    @BindView(R.id.tv_urllink)
    TextView tv_urllink;
    @BindView(R.id.ll_url)
    LinearLayout ll_url;
    @BindView(R.id.rl_url)
    LinearLayout rl_url;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.rl_content)
    LinearLayout rl_content;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        printNum = prefs.getInt("ble_print_num", 1);
        is58mmPrint = prefs.getBoolean("is_58_mm_print", true);
        savedPrintContent = prefs.getString("print_content", "");
        savedUrlLink = prefs.getString("print_urllink", "");
        codeEnabled = prefs.getBoolean("is_code", true);

        // Clearing first keeps the lists from growing if initData runs more than once.
        typeOptions.clear();
        typeOptions.add("58mm");
        typeOptions.add("80mm");

        numOptions.clear();
        numOptions.add("1");
        numOptions.add("2");
        numOptions.add("3");
        numOptions.add("4");


    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_receiptset);
        ButterKnife.bind(this);

        toolbar.setTitleText("小票设置");
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                // The caller receives the type as the label text ("58mm" or "80mm"), the count as
                // text rather than an int, and the QR flag as a boolean.
                Intent i = new Intent();
                i.putExtra("print_type", tv_print_type.getText().toString().trim());
                i.putExtra("print_num", tv_print_num.getText().toString().trim());
                i.putExtra("print_code", codeEnabled);


                setResult(RESULT_OK, i);
                finish();
            }
        });


        if (is58mmPrint) {
            tv_print_type.setText("58mm");
        } else {
            tv_print_type.setText("80mm");
        }

        // Preselects the current width: 58mm selects row 0, 80mm selects row 1.
        printTypePopWindow = new SpinerPopWindow(this);
        if (is58mmPrint) {
            printTypePopWindow.refreshData(typeOptions, 0);
        } else {
            printTypePopWindow.refreshData(typeOptions, 1);
        }

        printTypePopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {

                // The chosen label is written into tv_print_type, and the check below reads it
                // back; for example, pos 1 gives "80mm", so false is stored.
                if (pos >= 0 && pos <= typeOptions.size()) {
                    String value = typeOptions.get(pos);
                    tv_print_type.setText(value);
                }

                // An empty label falls back to 58mm without writing the preference.
                if (TextUtils.isEmpty(tv_print_type.getText().toString().trim())) {
                    is58mmPrint = true;
                } else {
                    is58mmPrint = tv_print_type.getText().toString().trim().equalsIgnoreCase("58mm");
                    prefs.edit().putBoolean("is_58_mm_print", is58mmPrint).apply();
                }
            }
        });


        printNumPopWindow = new SpinerPopWindow(this);

        // Reads the preference again rather than printNum; appending "" turns the int into label
        // text.
        tv_print_num.setText(prefs.getInt("ble_print_num", 1) + "");

        // Preselects index count - 1; for example, a saved count of 3 selects row 2.
        printNumPopWindow.refreshData(numOptions, prefs.getInt("ble_print_num", 1) - 1);

        printNumPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {

                if (pos >= 0 && pos <= numOptions.size()) {
                    String value = numOptions.get(pos);
                    tv_print_num.setText(value);
                }

                if (TextUtils.isEmpty(tv_print_num.getText().toString().trim())) {
                    printNum = 1;
                } else {
                    // Parses the label just set, so the value comes from numOptions.
                    printNum = Integer.parseInt(tv_print_num.getText().toString().trim());

                    // A count above 4 shows a toast and returns before the preference is written.
                    if (printNum > 4) {
                        UIUtils.showToastSafe("输入有误，最多只能设置打印4联");
                        return;
                    }
                    prefs.edit().putInt("ble_print_num", printNum).apply();
                }
            }
        });


        // Restores the checkbox and shows the URL and content editing area only when QR printing
        // is on.
        if (codeEnabled) {
            cb_code.setChecked(true);
            ll_edit.setVisibility(View.VISIBLE);
        } else {
            cb_code.setChecked(false);
            ll_edit.setVisibility(View.GONE);
        }

        // The saved link row is shown only when a link exists, and the content row below follows
        // the same rule.
        if (!TextUtils.isEmpty(savedUrlLink)) {
            ll_url.setVisibility(View.VISIBLE);
            tv_urllink.setText(savedUrlLink);
        } else {
            ll_url.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(savedPrintContent)) {
            ll_content.setVisibility(View.VISIBLE);
            tv_content.setText(savedPrintContent);
        } else {
            ll_content.setVisibility(View.GONE);
        }
    }


    /**
     * ButterKnife routes clicks on these five ids here through the generated binding class.
     */
    @OnClick({R.id.cb_code, R.id.rl_url, R.id.rl_content, R.id.ll_print_type, R.id.ll_print_num})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_print_type:
                // Sizes the popup to the row's current width before dropping it below the row.
                printTypePopWindow.setWidth(ll_print_type.getWidth());
                printTypePopWindow.showAsDropDown(ll_print_type);
                break;

            case R.id.ll_print_num:
                printNumPopWindow.setWidth(ll_print_num.getWidth());
                printNumPopWindow.showAsDropDown(ll_print_num);
                break;
            case R.id.cb_code:
                // A CheckBox toggles itself before its click listener runs, so isChecked() already
                // holds the new state, and both branches save it.
                if (cb_code.isChecked()) {
                    codeEnabled = cb_code.isChecked();
                    prefs.edit().putBoolean("is_code", codeEnabled).apply();
                    ll_edit.setVisibility(View.VISIBLE);
                } else {
                    codeEnabled = cb_code.isChecked();
                    prefs.edit().putBoolean("is_code", codeEnabled).apply();
                    ll_edit.setVisibility(View.GONE);
                }
                break;

            case R.id.rl_url:
                showUrlDialog();
                break;

            case R.id.rl_content:
                showContentDialog();
                break;
        }
    }


    /**
     * 设置网址
     */
    private void showUrlDialog() {
        View view = UIUtils.inflate(R.layout.dialog_printurl);
        final Dialog dialog = DialogUtils.centerDialog(this, view);
        Button cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button confirm = (Button) view.findViewById(R.id.bt_confirm);
        final EditText memo = (EditText) view.findViewById(R.id.et_memo);
        urlTipsView = (TextView) view.findViewById(R.id.tv_tips);

        // Re-reads the preference so the dialog shows the link most recently confirmed on this
        // screen, not just the one loaded in initData.
        savedUrlLink = prefs.getString("print_urllink", "");

        if (TextUtils.isEmpty(savedUrlLink)) {
            urlTipsView.setVisibility(View.VISIBLE);
        } else {
            urlTipsView.setVisibility(View.GONE);
            memo.setText(savedUrlLink);
        }

        // Shows the hint whenever the trimmed input is empty and hides it otherwise.
        memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(memo.getText().toString().trim())) {
                    urlTipsView.setVisibility(View.VISIBLE);
                } else {
                    urlTipsView.setVisibility(View.GONE);
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed input is saved even when empty, and the row is made visible either
                // way.
                urlLink = memo.getText().toString().trim();
                ll_url.setVisibility(View.VISIBLE);

                prefs.edit().putString("print_urllink", urlLink).apply();
                tv_urllink.setText(urlLink);

                // Runs after the preference write, because generateQrCode reads the link from
                // preferences rather than from urlLink.
                generateQrCode();

                dialog.cancel();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }


    private void showContentDialog() {
        View view = UIUtils.inflate(R.layout.dialog_printcontent);
        final Dialog dialog = DialogUtils.centerDialog(this, view);
        Button cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button confirm = (Button) view.findViewById(R.id.bt_confirm);
        final EditText memo = (EditText) view.findViewById(R.id.et_memo);
        contentTipsView = (TextView) view.findViewById(R.id.tv_tips);

        // Re-reads the preference so the dialog shows the content most recently confirmed on this
        // screen.
        savedPrintContent = prefs.getString("print_content", "");

        if (TextUtils.isEmpty(savedPrintContent)) {
            contentTipsView.setVisibility(View.VISIBLE);
        } else {
            contentTipsView.setVisibility(View.GONE);
            memo.setText(savedPrintContent);
        }

        memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(memo.getText().toString().trim())) {
                    contentTipsView.setVisibility(View.VISIBLE);
                } else {
                    contentTipsView.setVisibility(View.GONE);
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the trimmed text and updates the row; unlike the URL dialog, no image is
                // generated.
                printContent = memo.getText().toString().trim();
                ll_content.setVisibility(View.VISIBLE);

                prefs.edit().putString("print_content", printContent).apply();
                tv_content.setText(printContent);

                dialog.cancel();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * 生成二维码图片本地存储
     */
    private void generateQrCode() {
        // Works only when a link is stored; the image path is the FileUtils SD path followed by
        // "QR.JPEG".
        if (!TextUtils.isEmpty(prefs.getString("print_urllink", ""))) {
            File file = new File(FileUtils.getSDPATH(ReceiptsetActivity.this) + "QR" + ".JPEG");
            FileUtils.deleteDir(ReceiptsetActivity.this);
            if (!file.exists()) {
                // Renders a 250x250 image off the UI thread. On success, the link is copied to
                // "print_urllink_local", which records which URL the stored image encodes.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (QRCodeUtil.createQRImage2(prefs.getString("print_urllink", ""), 250, 250, null, FileUtils.getSDPATH(ReceiptsetActivity.this) + "QR" + ".JPEG", ReceiptsetActivity.this)) {
                            prefs.edit().putString("print_urllink_local", prefs.getString("print_urllink", "")).apply();
                        }
                    }
                };
                thread.start();
            }
        }
    }
}
