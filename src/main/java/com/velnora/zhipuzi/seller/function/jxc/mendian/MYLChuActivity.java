/*
 * Runs a scan-driven outbound flow for one store. The user picks one of three types (production,
 * allot or return), may add a note, then scans a QR code, and the result goes to
 * MScanDetailsAcitivty2 with flags for the chosen type. initData reads the store id and name from
 * the launching Intent, fills the three type options and requests the list of allot target shops.
 * initView builds the UI and reads typeOptions, so it needs initData to have filled the list
 * first. The shop list is shared by the response handler, ShopAdapter and onItemSelected, and the
 * picked shop id is attached to every scan result.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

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

import org.json.JSONObject;

/**
 * Implements TitlePopupWindow3.OnPopupItemListener so that tpop reports each shop tap to
 * onItemSelected, which is the only place the target shop id gets set.
 */
public class MYLChuActivity extends BaseActivity implements TitlePopupWindow3.OnPopupItemListener {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_use)
    TextView tv_use;
    @BindView(R.id.ll_use)
    LinearLayout ll_special;
    private SpinerPopWindow2 spinnerPopWindow;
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
    TitlePopupWindow3 tpop;
    /**
     * Order is significant: index 0, 1 and 2 map to the production, allot and return branches of
     * the spinner listener, and initView tests index 0 directly.
     */
    private ArrayList<String> typeOptions = new ArrayList<>();
    private Map<String, String> requestParams = new HashMap<>();
    private ShopAdapter shopAdapter;
    private String mendianId;
    private String mendianName;
    /**
     * Shared by three parts: the response handler refills it, ShopAdapter reads labels from it,
     * and onItemSelected reads ids from it by the same position.
     */
    private ArrayList<PublicFormatBean.PublicRows> shopList = new ArrayList<>();
    private String noteText;
    /**
     * Null until a shop is picked in tpop. The production and return scan paths forward it as-is,
     * so it may be null there or may still hold a shop picked earlier in allot mode.
     */
    private String targetDepotId;

    /**
     * Kept in a field so the permission callbacks, which run later, can close the dialog that was
     * opened before the scan started.
     */
    private Dialog tipDialog;

    /**
     * Shows the explanation only when the camera permission is not yet granted. The dialog cannot
     * be cancelled by back or by an outside tap, so in this class it closes only through
     * dismissTipDialog.
     */
    private void showCameraPermissionTip() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            View v = UIUtils.inflate(R.layout.layout_show_tips);
            ((TextView) v.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            ((TextView) v.findViewById(R.id.tv_des)).setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            tipDialog = DialogUtils.topDialog(this, v);
            tipDialog.setCancelable(false);
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.show();
        }
    }

    /**
     * The guard makes this a no-op when no dialog was ever created, which happens when permission
     * was already granted, and also when the dialog is already closed.
     */
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void initData() {

        // Either extra is null if the caller did not set it. mendianId is later sent as
        // warehouse_id and forwarded with every scan result.
        mendianId = getIntent().getStringExtra("mendianID");
        mendianName = getIntent().getStringExtra("mendianName");
        // Clearing first keeps exactly three entries if initData runs again, so spinner positions
        // still line up with the branches.
        typeOptions.clear();

        typeOptions.add("生产加工");
        typeOptions.add("调拨");
        typeOptions.add("退货");
        // The response handler calls notifyDataSetChanged on shopAdapter, which initView creates,
        // so that adapter must exist by the time the response is delivered.
        loadAllotShopList();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_goodsku_chu2);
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
        // initData always adds the production option first, so once typeOptions is filled this
        // branch always runs, making production the starting mode. If typeOptions were still
        // empty, get(0) would throw IndexOutOfBoundsException. The body mirrors the pos == 0
        // branch below.
        if ("生产加工".equals(typeOptions.get(0))) {
            ll_two.setVisibility(View.VISIBLE);
            et_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MYLChuActivity.this, NoteActivity.class);
                    intent.putExtra("beizhu", et_note.getText().toString().trim());
                    // Request code 5 is the one onActivityResult handles to write the returned
                    // note back into et_note.
                    startActivityForResult(intent, 5);
                }
            });
            ll_one.setVisibility(View.GONE);
            mTvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scan configuration is rebuilt on every tap and is identical in all four
                    // scan paths, so a change here has to be repeated in each.
                    QrConfig qrConfig = new QrConfig.Builder()
                            .setShowDes(false)//是否展示二维码下方扫描结果的文字描述
                            .setShowLight(true)//是否显示手电筒按钮
                            .setShowTitle(true)//是否显示扫描框上方的title
                            .setShowAlbum(true)//是否显示从相册选择图片按钮
                            .setCornerColor(0xff33b55f)//设置扫描框颜色
                            .setLineColor(0xff33b55f)//设置扫描线颜色
                            .setLineSpeed(3000)//设置扫描线速度
                            .setScanType(3)//设置扫码类型
                            .setScanViewType(1)//设置扫描框类型
                            .setTitleText("扫描二维码")
                            .setTitleBackgroudColor(-1)
                            .setTitleTextColor(0xff484848)
                            .create();
                    // The tip goes up just before startScan, and both onPermissionDenied and
                    // onPermissionGranted close it. No other shown code path closes it.
                    showCameraPermissionTip();
                    QrManager.getInstance().init(qrConfig).startScan(MYLChuActivity.this, new QrManager.OnScanResultCallback() {
                        @Override
                        public void onPermissionDenied() {
                            dismissTipDialog();
                        }

                        @Override
                        public void onPermissionGranted() {
                            dismissTipDialog();
                        }

                        @Override
                        public void onScanSuccess(String result) {

                            // The three modes send the same extras apart from one flag key:
                            // ylproduct for production, yldiaobo for allot and yltuihuo for
                            // return, each with the value "1".
                            Intent intent = new Intent(MYLChuActivity.this, MScanDetailsAcitivty2.class);
                            intent.putExtra("scanData", result);//扫描结果
                            intent.putExtra("mendianID", mendianId);
                            intent.putExtra("scan_type2", "2");//出库
                            intent.putExtra("ylproduct", "1");//生产加工
                            intent.putExtra("target_depot_id", targetDepotId);//目标仓库id
                            intent.putExtra("beizhu", et_note.getText().toString().trim());
                            startActivity(intent);
                            // Finishing here removes this screen from the back stack, so leaving
                            // the details screen does not return to a stale type selection.
                            finish();
                        }
                    });

                }
            });
        }
        // Spinner positions equal typeOptions indices, and the listener below branches on that
        // position.
        spinnerPopWindow = new SpinerPopWindow2(this);
        spinnerPopWindow.refreshData(typeOptions, 0);
        spinnerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                // Every branch calls setOnClickListener on mTvNext again. A View keeps only one
                // click listener, so the next tap always acts on the most recently chosen type.
                if (pos == 0) {
                    tv_use.setText(typeOptions.get(0));
                    ll_two.setVisibility(View.VISIBLE);
                    et_note.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MYLChuActivity.this, NoteActivity.class);
                            intent.putExtra("beizhu", et_note.getText().toString().trim());
                            startActivityForResult(intent, 5);
                        }
                    });
                    ll_one.setVisibility(View.GONE);
                    mTvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QrConfig qrConfig = new QrConfig.Builder()
                                    .setShowDes(false)//是否展示二维码下方扫描结果的文字描述
                                    .setShowLight(true)//是否显示手电筒按钮
                                    .setShowTitle(true)//是否显示扫描框上方的title
                                    .setShowAlbum(true)//是否显示从相册选择图片按钮
                                    .setCornerColor(0xff33b55f)//设置扫描框颜色
                                    .setLineColor(0xff33b55f)//设置扫描线颜色
                                    .setLineSpeed(3000)//设置扫描线速度
                                    .setScanType(3)//设置扫码类型
                                    .setScanViewType(1)//设置扫描框类型
                                    .setTitleText("扫描二维码")
                                    .setTitleBackgroudColor(-1)
                                    .setTitleTextColor(0xff484848)
                                    .create();
                            showCameraPermissionTip();
                            QrManager.getInstance().init(qrConfig).startScan(MYLChuActivity.this, new QrManager.OnScanResultCallback() {
                                @Override
                                public void onPermissionDenied() {
                                    dismissTipDialog();
                                }

                                @Override
                                public void onPermissionGranted() {
                                    dismissTipDialog();
                                }

                                @Override
                                public void onScanSuccess(String result) {

                                    Intent intent = new Intent(MYLChuActivity.this, MScanDetailsAcitivty2.class);
                                    intent.putExtra("scanData", result);//扫描结果
                                    intent.putExtra("mendianID", mendianId);
                                    intent.putExtra("scan_type2", "2");//出库
                                    intent.putExtra("ylproduct", "1");//生产加工
                                    intent.putExtra("target_depot_id", targetDepotId);//目标仓库id
                                    intent.putExtra("beizhu", et_note.getText().toString().trim());
                                    startActivity(intent);
                                    finish();
                                }
                            });

                        }
                    });

                } else if (pos == 1) {
                    tv_use.setText(typeOptions.get(1));
                    ll_one.setVisibility(View.VISIBLE);
                    // Allot mode shows ll_one and hides the note row. The et_note click listener
                    // set earlier stays attached, and its text is still sent with the scan.
                    ll_two.setVisibility(View.GONE);
                    mTvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Allot is the only mode that refuses to scan without a target shop.
                            // targetDepotId becomes non-empty only after the user taps an entry in
                            // tpop.
                            if (!TextUtils.isEmpty(targetDepotId)) {
                                QrConfig qrConfig = new QrConfig.Builder()
                                        .setShowDes(false)//是否展示二维码下方扫描结果的文字描述
                                        .setShowLight(true)//是否显示手电筒按钮
                                        .setShowTitle(true)//是否显示扫描框上方的title
                                        .setShowAlbum(true)//是否显示从相册选择图片按钮
                                        .setCornerColor(0xff33b55f)//设置扫描框颜色
                                        .setLineColor(0xff33b55f)//设置扫描线颜色
                                        .setLineSpeed(3000)//设置扫描线速度
                                        .setScanType(3)//设置扫码类型
                                        .setScanViewType(1)//设置扫描框类型
                                        .setTitleText("扫描二维码")
                                        .setTitleBackgroudColor(-1)
                                        .setTitleTextColor(0xff484848)
                                        .create();
                                showCameraPermissionTip();
                                QrManager.getInstance().init(qrConfig).startScan(MYLChuActivity.this, new QrManager.OnScanResultCallback() {
                                    @Override
                                    public void onPermissionDenied() {
                                        dismissTipDialog();
                                    }

                                    @Override
                                    public void onPermissionGranted() {
                                        dismissTipDialog();
                                    }

                                    @Override
                                    public void onScanSuccess(String result) {

                                        Intent intent = new Intent(MYLChuActivity.this, MScanDetailsAcitivty2.class);
                                        intent.putExtra("scanData", result);//扫描结果
                                        intent.putExtra("mendianID", mendianId);
                                        intent.putExtra("scan_type2", "2");//出库
                                        intent.putExtra("yldiaobo", "1");//调拨
                                        intent.putExtra("target_depot_id", targetDepotId);//目标仓库id
                                        // The trimmed text is never null, so both sides of this
                                        // choice give the same value. An empty note is sent as "".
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

                } else if (pos == 2) {
                    tv_use.setText(typeOptions.get(2));
                    ll_two.setVisibility(View.VISIBLE);
                    et_note.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MYLChuActivity.this, NoteActivity.class);
                            intent.putExtra("beizhu", et_note.getText().toString().trim());
                            startActivityForResult(intent, 5);
                        }
                    });
                    ll_one.setVisibility(View.GONE);
                    mTvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QrConfig qrConfig = new QrConfig.Builder()
                                    .setShowDes(false)//是否展示二维码下方扫描结果的文字描述
                                    .setShowLight(true)//是否显示手电筒按钮
                                    .setShowTitle(true)//是否显示扫描框上方的title
                                    .setShowAlbum(true)//是否显示从相册选择图片按钮
                                    .setCornerColor(0xff33b55f)//设置扫描框颜色
                                    .setLineColor(0xff33b55f)//设置扫描线颜色
                                    .setLineSpeed(3000)//设置扫描线速度
                                    .setScanType(3)//设置扫码类型
                                    .setScanViewType(1)//设置扫描框类型
                                    .setTitleText("扫描二维码")
                                    .setTitleBackgroudColor(-1)
                                    .setTitleTextColor(0xff484848)
                                    .create();
                            showCameraPermissionTip();
                            QrManager.getInstance().init(qrConfig).startScan(MYLChuActivity.this, new QrManager.OnScanResultCallback() {
                                @Override
                                public void onPermissionDenied() {
                                    dismissTipDialog();
                                }

                                @Override
                                public void onPermissionGranted() {
                                    dismissTipDialog();
                                }

                                @Override
                                public void onScanSuccess(String result) {
                                    Intent intent = new Intent(MYLChuActivity.this, MScanDetailsAcitivty2.class);
                                    intent.putExtra("scanData", result);//扫描结果
                                    intent.putExtra("mendianID", mendianId);
                                    intent.putExtra("scan_type2", "2");//出库
                                    intent.putExtra("yltuihuo", "1");//退货
                                    intent.putExtra("target_depot_id", targetDepotId);//目标仓库id
                                    intent.putExtra("beizhu", et_note.getText().toString().trim());
                                    startActivity(intent);
                                    finish();
                                }
                            });

                        }
                    });

                }
            }
        });
        // A view that is focusable in touch mode takes focus on its first tap without firing a
        // click. The touch listener below opens the popup on ACTION_UP so that the first tap also
        // shows it.
        ll_special.setFocusableInTouchMode(true);
        ll_special.setClickable(true);
        ll_special.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    spinnerPopWindow.setWidth(ll_special.getWidth());
                    spinnerPopWindow.showAsDropDown(ll_special);
                }
                // Returning false lets the view run its own touch handling as well, so focus
                // changes and the click listener still run after this.
                return false;
            }
        });
        ll_special.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Matching the popup width to the row before showing makes the dropdown line up
                // with ll_special.
                spinnerPopWindow.setWidth(ll_special.getWidth());
                spinnerPopWindow.showAsDropDown(ll_special);
            }
        });

        tpop.setTitle("请选择");
        // The adapter is built on shopList itself. When the response handler clears and refills
        // that list and calls notifyDataSetChanged, the popup shows the new shops.
        shopAdapter = new ShopAdapter(shopList);
        tpop.initPopup(shopAdapter, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tpop.setOnPopupItemListener(this);


    }

    @Override
    public void onItemSelected(int position) {
        // The position indexes shopList in the same order ShopAdapter displays it. The list is
        // only replaced as a whole in onJsonResponse.
        targetDepotId = shopList.get(position).id;

    }

    /**
     * An inner class, so each row reads shopList and inflates with the activity as context.
     */
    public class ShopAdapter extends BaseListAdapter {

        public ShopAdapter(Collection<?> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and only its text is replaced.
            if (convertView == null) {
                convertView = View.inflate(MYLChuActivity.this, R.layout.item_popup_list2, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_order_state);
            textView.setText(shopList.get(position).shopname);
            return convertView;
        }
    }

    /**
     * Only onJsonResponse does any work. On failure or retry the shop list stays empty, so allot
     * mode keeps failing its target shop check.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onRetry(int requestCode) {

        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {

        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }


        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            // requestCode 1 is the one passed in loadAllotShopList. Other codes are ignored.
            if (requestCode == 1) {
                // Gson maps the whole response onto PublicFormatBean. If data or rows is missing,
                // the access to rows or the call to addAll throws NullPointerException.
                PublicFormatBean publicFormatBean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                // Clearing and refilling keeps the same list object that ShopAdapter and
                // onItemSelected hold, instead of assigning a new one.
                shopList.clear();
                shopList.addAll(publicFormatBean.data.rows);
                shopAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onObjectFailure(Object obj, int requestCode, Exception e) {

        }
    };

    // 获取店铺列表
    private void loadAllotShopList() {
        // temp carries only warehouse_id set to mendianId. GetRequest.getCommonRequestParams
        // builds the map that is actually sent from it.
        Map<String, String> temp = new HashMap<>();
        temp.put("warehouse_id", mendianId);
        requestParams.putAll(temp);

        HashMap<String, String> params = GetRequest.getCommonRequestParams(temp);
        // The final 1 is the requestCode that comes back in requestCallback.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getallotshoplist, this.requestCallback, 1, this);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves the current note untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5: {
                    //备注
                    noteText = data.getStringExtra("note");
                    // The next note edit opens prefilled with this text, because the note launcher
                    // passes et_note's current content as beizhu.
                    et_note.setText(noteText);
                    break;
                }
            }
        }
    }

}
