/*
 * Runs the screen that takes goods SKUs out of a store in one of three modes picked from a
 * drop-down: transfer, return or damage write-off. initData reads the store id from the intent,
 * fills the mode list and asks the server for the shops that can receive a transfer. The response
 * fills the shop popup, and picking a shop sets the target depot. Each mode installs its own
 * handler on the next button. That handler opens a QR scanner, and a successful scan starts the
 * scan-details screen with the scanned text, store id, a mode flag and the note, then closes this
 * screen.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.function.jxc.cangku.NoteActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.util.spinerwidget.AbstractSpinerAdapter;
import com.velnora.zhipuzi.seller.util.spinerwidget.SpinerPopWindow2;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow3;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import org.json.JSONObject;

//出库
public class MGoodSkuChuActivity extends BaseActivity implements TitlePopupWindow3.OnPopupItemListener {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * Row that opens the mode drop-down; it is bound to R.id.ll_use even though the field is named
     * ll_special.
     */
    @BindView(R.id.ll_use)
    LinearLayout ll_special;
    @BindView(R.id.tv_use)
    TextView tv_use;
    /**
     * Panel shown only in transfer mode; ll_two is shown instead for return and write-off.
     */
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.ll_associated)
    LinearLayout mLlAssociated;
    /**
     * Next button; its click listener is replaced every time a mode is picked, so it always runs
     * the current mode's scan flow.
     */
    @BindView(R.id.tv_next)
    TextView mTvNext;
    private SpinerPopWindow2 useTypePopup;
    /**
     * Mode labels; their order matters because onItemClick maps positions 0, 1 and 2 to transfer,
     * return and write-off.
     */
    private ArrayList<String> useOptions = new ArrayList<>();
    @BindView(R.id.tpop)
    TitlePopupWindow3 tpop;
    private ShopListAdapter shopAdapter;
    /**
     * Store id from the "mendianID" extra; it is sent as warehouse_id in the shop request and
     * forwarded to the scan-details screen.
     */
    private String mendianId;
    private String mendianName;
    /**
     * Id of the shop chosen in tpop; it stays null until a pick is made, and the transfer scan
     * refuses to start while it is empty.
     */
    private String targetDepotId;
    @BindView(R.id.et_note)
    EditText et_note;
    /**
     * Collects the parameters of the shop-list request.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Same list instance is handed to shopAdapter and read by it in getView, so it is updated in
     * place rather than reassigned.
     */
    private ArrayList<PublicFormatBean.PublicRows> shops = new ArrayList<>();
    /**
     * Null until the camera tip has been shown once; dismissPermissionDialog checks for that.
     */
    private Dialog permissionDialog;

    /**
     * Shows a non-cancelable explanation dialog only when camera permission is not yet granted;
     * when it is already granted nothing is shown and the scan starts directly.
     */
    private void showCameraPermissionTip() {
        if (ContextCompat.checkSelfPermission(MGoodSkuChuActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            View view = UIUtils.inflate(R.layout.layout_show_tips);
            TextView tv_info = view.findViewById(R.id.tv_info);
            tv_info.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            ((TextView) view.findViewById(R.id.tv_des)).setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(MGoodSkuChuActivity.this, view);
            // With cancel and outside-touch both off, only the scanner's permission callbacks, via
            // dismissPermissionDialog, can close this dialog.
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    /**
     * Requests the shops that can receive a transfer from this store; the answer arrives in
     * netCallback.onJsonResponse.
     */
    private void loadAllotShops() {
        Map<String, String> map = new HashMap<>();
        map.put("warehouse_id", mendianId);
        requestParams.putAll(map);
        HashMap<String, String> commonRequestParams = GetRequest.getCommonRequestParams(map);
        // The 1 passed here comes back as the method argument of onJsonResponse, which only
        // handles method 1.
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonRequestParams, HttpUrl.getallotshoplist, netCallback, 1, MGoodSkuChuActivity.this);
    }

    /**
     * Does nothing when the tip was never created or is already closed, which is the normal case
     * when permission was granted beforehand.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Called by tpop with a row position; it indexes shops directly, relying on the popup listing
     * shops in the same order through shopAdapter.
     */
    @Override
    public void onItemSelected(int index) {
        targetDepotId = shops.get(index).id;
    }

    @Override
    public void initData() {
        // The store name is read here but is not used anywhere else in this screen.
        mendianId = getIntent().getStringExtra("mendianID");
        mendianName = getIntent().getStringExtra("mendianName");
        // Clearing first keeps the three labels from being added again if initData runs a second
        // time.
        useOptions.clear();
        useOptions.add("调拨");
        useOptions.add("退货");
        useOptions.add("报损");
        loadAllotShops();
    }

    /**
     * Builds the layout, sets up transfer mode as the starting state, and wires the mode
     * drop-down, the note field and the shop popup.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_goodsku_chu3);
        // Binding must come before any view field is touched; until then every @BindView field is
        // null.
        ButterKnife.bind(MGoodSkuChuActivity.this);
        mToolbar.setTitleText("商品SKU出库");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Depends on useOptions already being filled; once initData has run, index 0 is the
        // transfer label, so transfer mode is the initial mode. On an empty list get(0) would
        // throw.
        if ("调拨".equals(useOptions.get(0))) {
            ll_one.setVisibility(View.VISIBLE);
            ll_two.setVisibility(View.GONE);
            mTvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A transfer needs a destination, so the scanner is opened only after a shop
                    // has been picked in tpop.
                    if (!TextUtils.isEmpty(targetDepotId)) {
                        QrConfig qrConfig = new QrConfig.Builder()
                                .setShowDes(false) //界面无二维码描述
                                .setShowLight(true) //开启界面手电筒按钮
                                .setShowTitle(true)
                                .setShowAlbum(true) //开启界面相册按钮
                                .setCornerColor(0xff33b55f) //设置扫描框的四角颜色
                                .setLineColor(0xff33b55f) //设置扫描线的颜色
                                .setLineSpeed(3000) //设置扫描线速度
                                .setScanType(3)  //设置扫码样式
                                .setScanViewType(1)  //设置扫描框类型
                                .setTitleText("扫描二维码") //设置标题内容
                                .setTitleBackgroudColor(0xffffffff) //设置标题背景色
                                .setTitleTextColor(0xff484848) //设置标题字的颜色
                                .create();
                        // The tip is shown before startScan, so the scanner's permission request
                        // appears with the explanation already on screen.
                        showCameraPermissionTip();
                        //在activity中调用
                        QrManager.getInstance().init(qrConfig).startScan(MGoodSkuChuActivity.this, new QrManager.OnScanResultCallback() {

                            // Whether permission is granted or refused, the tip is closed; a
                            // refusal just leaves the user on this screen.
                            @Override
                            public void onPermissionDenied() {
                                dismissPermissionDialog();
                            }

                            @Override
                            public void onPermissionGranted() {
                                dismissPermissionDialog();
                            }

                            @Override
                            public void onScanSuccess(String result) {
                                // Passes everything the details screen needs for a transfer:
                                // scanned text, source store, mode flag "diaobo" and target depot.
                                Intent intent = new Intent(MGoodSkuChuActivity.this, MScanDetailsAcitivty2.class);
                                intent.putExtra("scanData", result);
                                intent.putExtra("mendianID", mendianId);
                                intent.putExtra("scan_type2", "1");
                                intent.putExtra("diaobo", "1");
                                intent.putExtra("target_depot_id", targetDepotId);
                                // Because trim never returns null, this gives the same string as
                                // the trimmed note itself; an empty note is sent as "".
                                intent.putExtra("beizhu", TextUtils.isEmpty(et_note.getText().toString().trim()) ? "" : et_note.getText().toString().trim());
                                startActivity(intent);
                                // Finishing here means going back from the details screen skips
                                // this form.
                                finish();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("请选择调拨的仓库");
                    }
                }
            });
        }
        // Drop-down of the three mode labels, starting with index 0 (transfer) selected.
        useTypePopup = new SpinerPopWindow2(this);
        useTypePopup.refreshData(useOptions, 0);

        useTypePopup.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                // Each branch sets the label, switches the two panels and replaces the next
                // button's listener with that mode's scan flow.
                if (pos == 0) {
                    tv_use.setText(useOptions.get(0));//调拨
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.GONE);
                    // Mirrors the initial transfer handler, so picking transfer again after
                    // another mode restores the same behaviour.
                    mTvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(targetDepotId)) {
                                QrConfig qrConfig = new QrConfig.Builder()
                                        .setShowDes(false) //界面无二维码描述
                                        .setShowLight(true) //开启界面手电筒按钮
                                        .setShowTitle(true)
                                        .setShowAlbum(true) //开启界面相册按钮
                                        .setCornerColor(0xff33b55f) //设置扫描框的四角颜色
                                        .setLineColor(0xff33b55f) //设置扫描线的颜色
                                        .setLineSpeed(3000) //设置扫描线速度
                                        .setScanType(3)  //设置扫码样式
                                        .setScanViewType(1)  //设置扫描框类型
                                        .setTitleText("扫描二维码") //设置标题内容
                                        .setTitleBackgroudColor(0xffffffff) //设置标题背景色
                                        .setTitleTextColor(0xff484848) //设置标题字的颜色
                                        .create();
                                showCameraPermissionTip();
                                //在activity中调用
                                QrManager.getInstance().init(qrConfig).startScan(MGoodSkuChuActivity.this, new QrManager.OnScanResultCallback() {

                                    @Override
                                    public void onPermissionDenied() {
                                        dismissPermissionDialog();
                                    }

                                    @Override
                                    public void onPermissionGranted() {
                                        dismissPermissionDialog();
                                    }

                                    @Override
                                    public void onScanSuccess(String result) {
                                        Intent intent = new Intent(MGoodSkuChuActivity.this, MScanDetailsAcitivty2.class);
                                        intent.putExtra("scanData", result);
                                        intent.putExtra("mendianID", mendianId);
                                        intent.putExtra("scan_type2", "1");
                                        intent.putExtra("diaobo", "1");
                                        intent.putExtra("target_depot_id", targetDepotId);
                                        intent.putExtra("beizhu", TextUtils.isEmpty(et_note.getText().toString().trim()) ? "" : et_note.getText().toString().trim());
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            } else {
                                UIUtils.showToastSafe("请选择调拨的仓库");
                            }
                        }
                    });
                } else if (pos == 1) {
                    tv_use.setText(useOptions.get(1));//退货
                    ll_one.setVisibility(View.GONE);
                    ll_two.setVisibility(View.VISIBLE);
                    // In return mode, tapping the note field opens NoteActivity with the current
                    // text; the edited note comes back in onActivityResult under request code 5.
                    et_note.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MGoodSkuChuActivity.this, NoteActivity.class);
                            intent.putExtra("beizhu", et_note.getText().toString().trim());
                            startActivityForResult(intent, 5);
                        }
                    });
                    // Return needs no target shop, so the scan starts without checking
                    // targetDepotId.
                    mTvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QrConfig qrConfig = new QrConfig.Builder()
                                    .setShowDes(false) //界面无二维码描述
                                    .setShowLight(true) //开启界面手电筒按钮
                                    .setShowTitle(true)
                                    .setShowAlbum(true) //开启界面相册按钮
                                    .setCornerColor(0xff33b55f) //设置扫描框的四角颜色
                                    .setLineColor(0xff33b55f) //设置扫描线的颜色
                                    .setLineSpeed(3000) //设置扫描线速度
                                    .setScanType(3)  //设置扫码样式
                                    .setScanViewType(1)  //设置扫描框类型
                                    .setTitleText("扫描二维码") //设置标题内容
                                    .setTitleBackgroudColor(0xffffffff) //设置标题背景色
                                    .setTitleTextColor(0xff484848) //设置标题字的颜色
                                    .create();
                            showCameraPermissionTip();
                            //在activity中调用
                            QrManager.getInstance().init(qrConfig).startScan(MGoodSkuChuActivity.this, new QrManager.OnScanResultCallback() {

                                @Override
                                public void onPermissionDenied() {
                                    dismissPermissionDialog();
                                }

                                @Override
                                public void onPermissionGranted() {
                                    dismissPermissionDialog();
                                }

                                @Override
                                public void onScanSuccess(String result) {
                                    Intent intent = new Intent(MGoodSkuChuActivity.this, MScanDetailsAcitivty2.class);
                                    intent.putExtra("scanData", result);
                                    intent.putExtra("mendianID", mendianId);
                                    intent.putExtra("scan_type2", "1");
                                    // The flag "tuihuo" replaces "diaobo", and no target depot is
                                    // sent.
                                    intent.putExtra("tuihuo", "1");
                                    intent.putExtra("beizhu", et_note.getText().toString().trim());
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    });

                } else if (pos == 2) {
                    // Write-off uses the same note editing as return mode and also skips the shop
                    // check.
                    tv_use.setText(useOptions.get(2));//报损
                    ll_two.setVisibility(View.VISIBLE);
                    et_note.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MGoodSkuChuActivity.this, NoteActivity.class);
                            intent.putExtra("beizhu", et_note.getText().toString().trim());
                            startActivityForResult(intent, 5);
                        }
                    });
                    ll_one.setVisibility(View.GONE);
                    mTvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QrConfig qrConfig = new QrConfig.Builder()
                                    .setShowDes(false) //界面无二维码描述
                                    .setShowLight(true) //开启界面手电筒按钮
                                    .setShowTitle(true)
                                    .setShowAlbum(true) //开启界面相册按钮
                                    .setCornerColor(0xff33b55f) //设置扫描框的四角颜色
                                    .setLineColor(0xff33b55f) //设置扫描线的颜色
                                    .setLineSpeed(3000) //设置扫描线速度
                                    .setScanType(3)  //设置扫码样式
                                    .setScanViewType(1)  //设置扫描框类型
                                    .setTitleText("扫描二维码") //设置标题内容
                                    .setTitleBackgroudColor(0xffffffff) //设置标题背景色
                                    .setTitleTextColor(0xff484848) //设置标题字的颜色
                                    .create();
                            showCameraPermissionTip();
                            //在activity中调用
                            QrManager.getInstance().init(qrConfig).startScan(MGoodSkuChuActivity.this, new QrManager.OnScanResultCallback() {

                                @Override
                                public void onPermissionDenied() {
                                    dismissPermissionDialog();
                                }

                                @Override
                                public void onPermissionGranted() {
                                    dismissPermissionDialog();
                                }

                                @Override
                                public void onScanSuccess(String result) {
                                    Intent intent = new Intent(MGoodSkuChuActivity.this, MScanDetailsAcitivty2.class);
                                    intent.putExtra("scanData", result);
                                    intent.putExtra("mendianID", mendianId);
                                    intent.putExtra("scan_type2", "1");
                                    // The flag "baosun" marks write-off; like return, it sends no
                                    // target depot.
                                    intent.putExtra("baosun", "1");
                                    intent.putExtra("beizhu", TextUtils.isEmpty(et_note.getText().toString().trim()) ? "" : et_note.getText().toString().trim());
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    });

                }
            }
        });
        // Making the row focusable and clickable lets it receive touch and click events even
        // though a LinearLayout does not get them by default.
        ll_special.setFocusableInTouchMode(true);
        ll_special.setClickable(true);
        // Opens the drop-down on finger-up, matching the row's width; returning false leaves the
        // event unconsumed, so the view's own click handling still runs.
        ll_special.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    useTypePopup.setWidth(ll_special.getWidth());
                    useTypePopup.showAsDropDown(ll_special);
                }
                return false;
            }
        });
        // Also opens the drop-down through the ordinary click path.
        ll_special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useTypePopup.setWidth(ll_special.getWidth());
                useTypePopup.showAsDropDown(ll_special);
            }
        });
        tpop.setTitle("请选择");
        // The adapter starts empty and fills when the shop-list response calls
        // notifyDataSetChanged.
        shopAdapter = new ShopListAdapter(shops);
        tpop.initPopup(shopAdapter, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This activity handles row picks through onItemSelected, which stores the chosen shop's
        // id.
        tpop.setOnPopupItemListener(this);
    }

    /**
     * Last note returned from NoteActivity; it is also copied into et_note, which is the value
     * actually sent.
     */
    private String note;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both note launches use request code 5, and only a RESULT_OK answer is applied, so
        // backing out of NoteActivity keeps the old text.
        if (resultCode == RESULT_OK && requestCode == 5) {
            note = data.getStringExtra("note");
            et_note.setText(note);
        }
    }

    /**
     * Lists shop names for the tpop popup, one row per entry in shops.
     */
    public class ShopListAdapter extends BaseListAdapter {
        public ShopListAdapter(Collection<?> elems) {
            super(elems);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is given; otherwise the old row is reused
            // and only its text changes.
            if (convertView == null) {
                convertView = View.inflate(MGoodSkuChuActivity.this, R.layout.item_popup_list2, null);
            }
            TextView tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
            // Reads the activity's shops list by position instead of the collection passed to the
            // constructor; both are the same list here.
            tv_order_state.setText(shops.get(position).shopname);
            return convertView;
        }
    }

    /**
     * Only onJsonResponse does anything; failures, retries and other replies are ignored, so the
     * shop list simply stays empty.
     */
    private HttpCallback netCallback = new HttpCallback() {

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject response, int method) {

        }

        @Override
        public void onRetry(int requestCode) {

        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {

        }

        @Override
        public void onJsonResponse(JSONObject json, int method) {
            // Method 1 is the tag used by loadAllotShops.
            if (method == 1) {
                // Parses the whole reply into PublicFormatBean and takes the shop rows from
                // data.rows.
                PublicFormatBean formatBean = new Gson().fromJson(json.toString(), PublicFormatBean.class);
                // Replaces the old rows in place so the adapter, which holds this same list, sees
                // the new contents after notifyDataSetChanged.
                shops.clear();
                shops.addAll(formatBean.data.rows);
                shopAdapter.notifyDataSetChanged();
            }
        }
    };
}
