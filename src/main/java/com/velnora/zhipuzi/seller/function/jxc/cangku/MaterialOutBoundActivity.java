/*
 * Drives the raw-material outbound screen for one depot, which comes from the "cangID" and
 * "cangkuName" launch extras. A drop-down offers four outbound purposes, and the chosen one
 * decides what the next button does. initData fills the purpose list and requests the depot's
 * transfer list, whose response fills rows and, through PopupAdapter, the title popup. Option 0
 * opens ChuHuoDanActivity directly, while options 1 to 3 start a QR scan and pass the scanned
 * text, depot ids and note to OutboundDetailsAcitivty. The note is edited in NoteActivity and
 * comes back through onActivityResult.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.util.spinerwidget.AbstractSpinerAdapter;
import com.velnora.zhipuzi.seller.util.spinerwidget.SpinerPopWindow2;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow2;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the title popup's listener, so onItemSelected receives the index of the depot tapped
 * there.
 */
public class MaterialOutBoundActivity extends BaseActivity implements TitlePopupWindow2.OnPopupItemListener {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_use)
    TextView tv_use;
    @BindView(R.id.ll_use)
    LinearLayout ll_special;

    @BindView(R.id.ll_associated)
    LinearLayout mLlAssociated;
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.et_note)
    EditText et_note;
    @BindView(R.id.tpop)
    TitlePopupWindow2 tpop;
    /**
     * Purpose labels for the drop-down; spinner positions map straight to these indices, and the
     * branches in initView rely on this order.
     */
    private ArrayList<String> options = new ArrayList<>();
    private SpinerPopWindow2 spinner;
    private SharedPreferences preferences;
    /**
     * Depot being shipped from; sent as depot_id in the list request and forwarded to every next
     * screen.
     */
    private String depotId;
    private String sessionToken;
    private Dialog dialog;
    /**
     * Holds request parameters; loadTransferList copies depot_id into it.
     */
    private Map<String, String> params = new HashMap<>();
    private String note;
    private PopupAdapter adapter;
    /**
     * Id of the depot picked in the title popup; stays null until onItemSelected runs, and only
     * the option 2 path refuses to scan without it.
     */
    private String targetDepotId;
    /**
     * Depot rows from the transfer list response, shared by the adapter, the popup and
     * onItemSelected; the list is cleared and refilled in place rather than replaced so all three
     * keep seeing the same object.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<PublicFormatBean.PublicRows>();
    private String depotName;

    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        depotId = getIntent().getStringExtra("cangID");
        depotName = getIntent().getStringExtra("cangkuName");
        sessionToken = preferences.getString("lwm_sess_token", "");
        options.clear();
        options.add("发往门店");
        options.add("生产加工");
        options.add("调拨");
        options.add("退货");
        loadTransferList();
    }

    /**
     * Does nothing when no tip was ever created or it is already closed.
     */
    private void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the explanation dialog only while camera permission is not granted; when it is granted
     * nothing is shown and dialog keeps its earlier value.
     */
    private void showCameraPermissionTip() {
        int checkPermission = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        //相机权限未授权时先显示说明提示
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            View showView = UIUtils.inflate(R.layout.layout_show_tips);
            TextView tvInfo = (TextView) showView.findViewById(R.id.tv_info);
            tvInfo.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            TextView tv_des = (TextView) showView.findViewById(R.id.tv_des);
            tv_des.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            dialog = DialogUtils.topDialog(this, showView);
            // With both cancel paths off, the tip closes only through dismissDialog in the scan
            // callbacks.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Requests the depot list for the current depotId. The raw parameters pass through
     * GetRequest.getCommonRequestParams before sending, and the reply reaches requestCallback with
     * flag 1, the only flag it acts on.
     */
    private void loadTransferList() {
        Map<String, String> jsonparams = new HashMap<String, String>();
        jsonparams.put("depot_id", depotId);
        params.putAll(jsonparams);
        HashMap<String, String> signmap = GetRequest.getCommonRequestParams(jsonparams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, signmap, HttpUrl.transferstoragelist, requestCallback, 1, MaterialOutBoundActivity.this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_goodsku_chu);
        ButterKnife.bind(this);
        mToolbar.setTitleText("原料出库");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // After initData this label is always the first entry, so the block wires the same
        // listeners as the spinner's position 0 branch, making that purpose the default.
        if ("发往门店".equals(options.get(0))) {
            ll_two.setVisibility(View.VISIBLE);
            ll_one.setVisibility(View.GONE);
            et_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MaterialOutBoundActivity.this, NoteActivity.class);
                    intent.putExtra("beizhu", et_note.getText().toString().trim());
                    // Request code 5 is the one onActivityResult checks before copying the
                    // returned note.
                    startActivityForResult(intent, 5);
                }
            });
            mTvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MaterialOutBoundActivity.this, ChuHuoDanActivity.class);
                    intent.putExtra("cangID", depotId);
                    intent.putExtra("cangkuName", depotName);
                    intent.putExtra("chuhuodan", "2");
                    intent.putExtra("beizhu", et_note.getText().toString().trim());
                    startActivity(intent);
                    // The screen is finished so that going back from the next screen skips it.
                    finish();
                }
            });
        }

        spinner = new SpinerPopWindow2(MaterialOutBoundActivity.this);
        // Position 0 is preselected to match the default wired above.
        spinner.refreshData(options, 0);
        spinner.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                // Each branch replaces mTvNext's click listener, so only the most recently chosen
                // purpose decides what the button does. ll_one and ll_two are toggled to show the
                // section for that purpose.
                if (pos == 0) {
                    tv_use.setText(options.get(0));
                    ll_two.setVisibility(View.VISIBLE);
                    ll_one.setVisibility(View.GONE);
                    et_note.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MaterialOutBoundActivity.this, NoteActivity.class);
                            intent.putExtra("beizhu", et_note.getText().toString().trim());
                            startActivityForResult(intent, 5);
                        }
                    });
                    mTvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MaterialOutBoundActivity.this, ChuHuoDanActivity.class);
                            intent.putExtra("cangID", depotId);
                            intent.putExtra("cangkuName", depotName);
                            intent.putExtra("chuhuodan", "2");
                            intent.putExtra("beizhu", et_note.getText().toString().trim());
                            startActivity(intent);
                            finish();
                        }
                    });
                } else if (pos == 1) {
                    tv_use.setText(options.get(1));
                    ll_two.setVisibility(View.VISIBLE);
                    ll_one.setVisibility(View.GONE);
                    et_note.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MaterialOutBoundActivity.this, NoteActivity.class);
                            intent.putExtra("beizhu", et_note.getText().toString().trim());
                            startActivityForResult(intent, 5);
                        }
                    });
                    mTvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Inside this listener the local options shadows the field of the same
                            // name; the builder settings are identical in all three scan branches.
                            QrConfig options = new QrConfig.Builder()
                                    .setShowDes(false)              // 是否显示扫描框描述
                                    .setShowLight(true)             // 显示手电筒按钮
                                    .setShowTitle(true)             // 显示Title
                                    .setShowAlbum(true)             // 显示从相册选择按钮
                                    .setCornerColor(0xff33b55f)     // 设置扫描框颜色
                                    .setLineColor(0xff33b55f)       // 设置扫描线颜色
                                    .setLineSpeed(3000)             // 设置扫描线速度
                                    .setScanType(3)                 // 设置扫码类型
                                    .setScanViewType(1)             // 设置扫描框类型
                                    .setTitleText("扫描二维码")        // 设置Tilte文字
                                    .setTitleBackgroudColor(0xffffffff)    // 设置Title背景颜色
                                    .setTitleTextColor(0xff484848)    // 设置Title文字颜色
                                    .create();
                            // The tip goes up before scanning starts, and the scanner's permission
                            // callback closes it whichever way permission goes.
                            showCameraPermissionTip();
                            QrManager.getInstance().init(options).startScan(MaterialOutBoundActivity.this, new QrManager.OnScanResultCallback() {
                                @Override
                                public void onScanSuccess(String result) {
                                    // Each scan branch sets "scan_type2" to "2" and a different
                                    // flag key to "1", here ylproduct, and yldiaobo or yltuihuo in
                                    // the other two, so the next screen can tell the purposes
                                    // apart.
                                    Intent intent = new Intent(MaterialOutBoundActivity.this, OutboundDetailsAcitivty.class);
                                    intent.putExtra("scanData", result);
                                    intent.putExtra("cangID", depotId);
                                    intent.putExtra("scan_type2", "2");
                                    intent.putExtra("ylproduct", "1");
                                    // Nothing in this branch checks targetDepotId, so it is null
                                    // here unless a depot was picked in the popup.
                                    intent.putExtra("target_depot_id", targetDepotId);
                                    // Both arms yield the trimmed text, so a blank or
                                    // whitespace-only note is sent as an empty string.
                                    intent.putExtra("beizhu", TextUtils.isEmpty(et_note.getText().toString().trim()) ? "" : et_note.getText().toString().trim());
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onPermissionGranted() {
                                    dismissDialog();
                                }

                                @Override
                                public void onPermissionDenied() {
                                    dismissDialog();
                                }
                            });
                        }
                    });
                } else if (pos == 2) {
                    tv_use.setText(options.get(2));
                    // Option 2 shows ll_one instead of ll_two. et_note's click listener is not
                    // rebound here, so whatever listener an earlier branch set remains.
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.GONE);
                    mTvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Scanning waits until a depot has been picked in the popup; until
                            // then the button only shows a toast asking for one.
                            if (!TextUtils.isEmpty(targetDepotId)) {
                                QrConfig options = new QrConfig.Builder()
                                        .setShowDes(false)              // 是否显示扫描框描述
                                        .setShowLight(true)             // 显示手电筒按钮
                                        .setShowTitle(true)             // 显示Title
                                        .setShowAlbum(true)             // 显示从相册选择按钮
                                        .setCornerColor(0xff33b55f)     // 设置扫描框颜色
                                        .setLineColor(0xff33b55f)       // 设置扫描线颜色
                                        .setLineSpeed(3000)             // 设置扫描线速度
                                        .setScanType(3)                 // 设置扫码类型
                                        .setScanViewType(1)             // 设置扫描框类型
                                        .setTitleText("扫描二维码")        // 设置Tilte文字
                                        .setTitleBackgroudColor(0xffffffff)    // 设置Title背景颜色
                                        .setTitleTextColor(0xff484848)    // 设置Title文字颜色
                                        .create();
                                showCameraPermissionTip();
                                QrManager.getInstance().init(options).startScan(MaterialOutBoundActivity.this, new QrManager.OnScanResultCallback() {
                                    @Override
                                    public void onScanSuccess(String result) {
                                        Intent intent = new Intent(MaterialOutBoundActivity.this, OutboundDetailsAcitivty.class);
                                        intent.putExtra("scanData", result);
                                        intent.putExtra("cangID", depotId);
                                        intent.putExtra("scan_type2", "2");
                                        intent.putExtra("yldiaobo", "1");
                                        intent.putExtra("target_depot_id", targetDepotId);
                                        intent.putExtra("beizhu", TextUtils.isEmpty(et_note.getText().toString().trim()) ? "" : et_note.getText().toString().trim());
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onPermissionGranted() {
                                        dismissDialog();
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        dismissDialog();
                                    }
                                });
                            } else {
                                UIUtils.showToastSafe("请选择调拨的仓库");
                            }

                        }
                    });
                } else if (pos == 3) {
                    // Unlike option 2, option 3 rebinds the note listener and scans without
                    // checking targetDepotId.
                    tv_use.setText(options.get(3));
                    ll_two.setVisibility(View.VISIBLE);
                    et_note.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MaterialOutBoundActivity.this, NoteActivity.class);
                            intent.putExtra("beizhu", et_note.getText().toString().trim());
                            startActivityForResult(intent, 5);
                        }
                    });
                    ll_one.setVisibility(View.GONE);
                    mTvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QrConfig options = new QrConfig.Builder()
                                    .setShowDes(false)              // 是否显示扫描框描述
                                    .setShowLight(true)             // 显示手电筒按钮
                                    .setShowTitle(true)             // 显示Title
                                    .setShowAlbum(true)             // 显示从相册选择按钮
                                    .setCornerColor(0xff33b55f)     // 设置扫描框颜色
                                    .setLineColor(0xff33b55f)       // 设置扫描线颜色
                                    .setLineSpeed(3000)             // 设置扫描线速度
                                    .setScanType(3)                 // 设置扫码类型
                                    .setScanViewType(1)             // 设置扫描框类型
                                    .setTitleText("扫描二维码")        // 设置Tilte文字
                                    .setTitleBackgroudColor(0xffffffff)    // 设置Title背景颜色
                                    .setTitleTextColor(0xff484848)    // 设置Title文字颜色
                                    .create();
                            showCameraPermissionTip();
                            QrManager.getInstance().init(options).startScan(MaterialOutBoundActivity.this, new QrManager.OnScanResultCallback() {
                                @Override
                                public void onScanSuccess(String result) {
                                    Intent intent = new Intent(MaterialOutBoundActivity.this, OutboundDetailsAcitivty.class);
                                    intent.putExtra("scanData", result);
                                    intent.putExtra("cangID", depotId);
                                    intent.putExtra("scan_type2", "2");
                                    intent.putExtra("yltuihuo", "1");
                                    intent.putExtra("target_depot_id", targetDepotId);
                                    intent.putExtra("beizhu", TextUtils.isEmpty(et_note.getText().toString().trim()) ? "" : et_note.getText().toString().trim());
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onPermissionGranted() {
                                    dismissDialog();
                                }

                                @Override
                                public void onPermissionDenied() {
                                    dismissDialog();
                                }
                            });
                        }
                    });
                }
            }
        });

        // A view that is focusable in touch mode takes focus on its first tap instead of producing
        // a click. The touch listener below opens the drop-down on ACTION_UP either way.
        ll_special.setFocusableInTouchMode(true);
        ll_special.setClickable(true);
        ll_special.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {  //抬起事件发生后执行代码的区域
                    // The drop-down is sized to the row's current width before showing, so it
                    // lines up under ll_special.
                    spinner.setWidth(ll_special.getWidth());
                    spinner.showAsDropDown(ll_special);
                }
                // Returning false leaves the event unconsumed, so the click listener below can
                // also receive it.
                return false;
            }
        });

        // Opens the same drop-down on a normal click, with the same sizing as the touch path.
        ll_special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.setWidth(ll_special.getWidth());
                spinner.showAsDropDown(ll_special);
            }
        });

        tpop.setTitle("请选择");
        // The adapter starts over the empty rows list and fills once the transfer list response
        // arrives.
        adapter = new PopupAdapter(rows);
        tpop.initPopup(adapter, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tpop.setOnPopupItemListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 5 is applied; the note NoteActivity returns
        // under "note" then replaces the field's text.
        if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                note = data.getStringExtra("note");
                et_note.setText(note);
            }
        }
    }

    /**
     * Overrides an inherited hook with no action; clicks on this screen go through the listeners
     * set in initView.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Receives the transfer list reply. Only onJsonResponse with flag 1 does anything, so on a
     * failed or retried request rows stays as it was and the popup shows no new depots.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject jsonResult, int flag) {
            if (flag == 1) {
                // The JSON is parsed with Gson into PublicFormatBean, and its data.rows replace
                // the contents of rows.
                PublicFormatBean transferBean = new com.google.gson.Gson().fromJson(jsonResult.toString(), PublicFormatBean.class);
                rows.clear();
                rows.addAll(transferBean.data.rows);
                // Because the adapter reads the same rows list, this refresh is enough for the
                // popup to show the new depots.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonResult, int flag) {
        }

        @Override
        public void onObjectFailure(Object error, int flag, Exception e) {
        }

        @Override
        public void onFailure(Call call, int flag, Exception e) {
        }

        @Override
        public void onRetry(int flag) {
        }
    };

    @Override
    public void onItemSelected(int position) {
        targetDepotId = rows.get(position).id;
    }

    /**
     * List adapter for the depot popup; each item shows one depot's name.
     */
    public class PopupAdapter extends BaseListAdapter {

        public PopupAdapter(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused, and a new item view is inflated only when none is
            // given.
            if (convertView == null) {
                convertView = View.inflate(MaterialOutBoundActivity.this, R.layout.item_popup_list2, null);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.tv_order_state);
            // Reads the outer rows list by position rather than the collection passed to the
            // constructor; both are the same list here.
            tv.setText(rows.get(position).name);
            return convertView;
        }

    }
}
