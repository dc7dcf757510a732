/*
 * Runs the SKU stock-out screen for one warehouse, whose id and name arrive as intent extras, and
 * lets the user pick one of three outbound types from a drop-down: send to store, transfer or
 * return. initData fills the type list and asks the server for possible transfer targets; the
 * response fills publicRows, which PopupListAdapter shows in the tpop list, and picking a row sets
 * target_depot_id. initView reads operationTypes.get(0) to build the default layout, so it needs
 * initData to have filled that list first, or get(0) throws on the empty list. Each type rebinds
 * the next button: send to store opens the delivery order page, while transfer and return open the
 * code scanner and hand the result to the outbound details page.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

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

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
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
 * Implements TitlePopupWindow2.OnPopupItemListener so that tpop reports the chosen target
 * warehouse through onItemSelected.
 */
public class GoodSkuChuActivity extends BaseActivity implements TitlePopupWindow2.OnPopupItemListener {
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
     * Drop-down labels; the list index is the pos that the type popup listener branches on (0 send
     * to store, 1 transfer, 2 return).
     */
    private ArrayList<String> operationTypes = new ArrayList<>();
    private SpinerPopWindow2 typePopup;
    //接收下一级页面的参数
    private String cangkuName;
    /**
     * Id of the warehouse stock leaves from; sent as depot_id in the transfer query and passed on
     * to every next page.
     */
    private String cangID;
    /**
     * Stays null until a row is picked in tpop; the transfer branch refuses to scan while it is
     * empty.
     */
    private String target_depot_id;
    /**
     * Holds the most recent permission tip dialog so the scanner callbacks can close it.
     */
    private Dialog permissionDialog;

    private Map<String, String> params1 = new HashMap<>();
    /**
     * Shared between the network callback, which refills it, PopupListAdapter, which draws it, and
     * onItemSelected, which reads an id from it by position.
     */
    private ArrayList<PublicFormatBean.PublicRows> publicRows = new ArrayList<>();
    private PopupListAdapter popupAdapter;
    /**
     * Only onJsonResponse does anything; the success, retry and failure hooks are empty, so a
     * failed query leaves the target list as it was.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject json, int whatCode) {
            // 1 is the request code passed in loadTransferStorages, so only the transfer list
            // response is parsed here.
            if (whatCode == 1) {
                PublicFormatBean data = new Gson().fromJson(json.toString(), PublicFormatBean.class);
                // Clearing first replaces the list rather than appending, so a repeated query
                // never shows duplicate warehouses; the adapter is then told to redraw.
                publicRows.clear();
                publicRows.addAll(data.data.rows);
                popupAdapter.notifyDataSetChanged();


            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int whatCode) {

        }

        @Override
        public void onRetry(int requestCode) {

        }

        @Override
        public void onObjectFailure(Object response, int whatCode, Exception exception) {

        }

        @Override
        public void onFailure(Call httpCall, int whatCode, Exception exception) {

        }

    };

    /**
     * Closes the tip only if one was created and is still on screen, so calling it when no tip was
     * shown does nothing.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Shows a top dialog explaining why the camera is needed, but only while CAMERA is not yet
     * granted; it cannot be cancelled by back or by touching outside, so it stays until a scanner
     * permission callback calls dismissPermissionDialog.
     */
    private void showCameraPermissionTip() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            View view = UIUtils.inflate(R.layout.layout_show_tips);
            ((TextView) view.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            ((TextView) view.findViewById(R.id.tv_des)).setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(this, view);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }

    }

    /* 选择调拨的目标仓库 */
    @Override
    public void onItemSelected(int position) {
        // position indexes publicRows directly, so it must come from the list this adapter is
        // currently showing.
        target_depot_id = publicRows.get(position).id;
    }

    /* 调拨出库查询 */
    private void loadTransferStorages() {
        // Builds the query with the source warehouse as depot_id, adds the common request
        // parameters, and posts it with request code 1 so requestCallback can pick out the reply.
        Map<String, String> params = new HashMap<String, String>();
        params.put("depot_id", cangID);
        params1.putAll(params);
        HashMap<String, String> requestMap = GetRequest.getCommonRequestParams(params);

        OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.transferstoragelist, requestCallback, 1, this);
    }

    @Override
    public void initData() {
        //接受参数
        cangID = getIntent().getStringExtra("cangID");
        // Either extra may be missing, in which case the field stays null and null is forwarded to
        // the next pages.
        cangkuName = getIntent().getStringExtra("cangkuName");

        // Cleared before adding so the list holds exactly three entries even if initData runs
        // again.
        operationTypes.clear();
        operationTypes.add("发往门店");
        operationTypes.add("调拨");
        operationTypes.add("退货");
        // Started here, before the views are bound; the reply is shown through popupAdapter, which
        // initView creates.
        loadTransferStorages();
    }

    @Override
    public void initView() {
        // ButterKnife.bind must follow setContentView, since it looks the bound views up in this
        // layout.
        setContentView(R.layout.activity_goodsku_chu);
        ButterKnife.bind(this);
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
        // Index 0 is the type shown before the user opens the drop-down, so this block sets up the
        // send-to-store layout by default and repeats what the pos == 0 branch does.
        String typeName = operationTypes.get(0);
        if ("发往门店".equals(typeName)) {

            ll_two.setVisibility(View.VISIBLE);
            ll_one.setVisibility(View.GONE);
            //添加备注
            et_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the note editor with the current text; request code 4 is what
                    // onActivityResult checks to copy the edited note back.
                    Intent intent = new Intent(GoodSkuChuActivity.this, NoteActivity.class);
                    intent.putExtra("beizhu", et_note.getText().toString().trim());
                    startActivityForResult(intent, 4);
                }
            });
            mTvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Send to store skips scanning and goes straight to the delivery order page,
                    // with chuhuodan set to 1 and the trimmed note.
                    Intent intent = new Intent(GoodSkuChuActivity.this, ChuHuoDanActivity.class);
                    intent.putExtra("cangID", cangID);
                    intent.putExtra("cangkuName", cangkuName);
                    intent.putExtra("chuhuodan", "1");
                    intent.putExtra("beizhu", et_note.getText().toString().trim());
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the next page does not
                    // return here.
                    finish();
                }
            });
        }
        // Starts with item 0 selected, matching the default layout built above.
        typePopup = new SpinerPopWindow2(this);
        typePopup.refreshData(operationTypes, 0);
        typePopup.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            public void onItemClick(int pos) {
                // Every branch replaces the click listener on mTvNext, so only the last chosen
                // type decides what the next button does.
                if (pos == 0) {

                    tv_use.setText(operationTypes.get(0));
                    ll_two.setVisibility(View.VISIBLE);
                    ll_one.setVisibility(View.GONE);
                    //添加备注
                    et_note.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GoodSkuChuActivity.this, NoteActivity.class);
                            intent.putExtra("beizhu", et_note.getText().toString().trim());
                            startActivityForResult(intent, 4);
                        }
                    });
                    mTvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(GoodSkuChuActivity.this, ChuHuoDanActivity.class);
                            intent.putExtra("cangID", cangID);
                            intent.putExtra("cangkuName", cangkuName);
                            intent.putExtra("chuhuodan", "1");
                            intent.putExtra("beizhu", et_note.getText().toString().trim());
                            startActivity(intent);
                            finish();
                        }
                    });


                } else if (pos == 1) {

                    // Transfer shows ll_one, the target warehouse picker, and hides the note area
                    // ll_two; the note editor click listener is not rebound here.
                    tv_use.setText(operationTypes.get(1));
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.GONE);
                    mTvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Scanning is allowed only once a target warehouse has been picked,
                            // for example after tapping the second row, target_depot_id holds that
                            // row's id.
                            if(!TextUtils.isEmpty(target_depot_id)) {
                                QrConfig qrConfig = new QrConfig.Builder()
                                        .setShowDes(false)               //是否开启顶部说明
                                        .setShowLight(true)              //是否显示开启闪光灯按钮
                                        .setShowTitle(true)              //是否开启顶部标题
                                        .setShowAlbum(true)              //是否显示从相册选择
                                        .setCornerColor(0xff33b55f)         //设置扫描框颜色
                                        .setLineColor(0xff33b55f)          //设置扫描线颜色
                                        .setLineSpeed(3 * 1000)              //设置扫描线速度
                                        .setScanType(3) //设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
                                        .setScanViewType(1)  //设置扫描框类型（二维码还是条形码，默认为二维码）
                                        .setTitleText("扫描二维码")         //设置顶部标题文
                                        .setTitleBackgroudColor(0xffffffff)   //设置顶部背景颜色
                                        .setTitleTextColor(0xff484848)        //设置顶部文字颜色
                                        .create();
                                //显示获取权限的提示
                                showCameraPermissionTip();

                                // The permission tip shown above is closed by either permission
                                // callback; a successful scan then opens the outbound details
                                // page.
                                QrManager.getInstance().init(qrConfig).startScan(GoodSkuChuActivity.this, new QrManager.OnScanResultCallback() {
                                    @Override
                                    public void onPermissionDenied() {
                                        //取消获取权限的提示
                                        dismissPermissionDialog();
                                    }

                                    @Override
                                    public void onPermissionGranted() {
                                        //取消获取权限的提示
                                        dismissPermissionDialog();
                                    }

                                    @Override
                                    public void onScanSuccess(String result) {

                                        // scan_type2 and diaobo both set to 1 tell the outbound
                                        // details page this is a transfer, and target_depot_id
                                        // goes with them.
                                        Intent intent = new Intent(GoodSkuChuActivity.this, OutboundDetailsAcitivty.class);
                                        intent.putExtra("scanData", result);
                                        intent.putExtra("cangID", cangID);
                                        intent.putExtra("scan_type2", "1");
                                        //标记调拨
                                        intent.putExtra("diaobo", "1");
                                        //目标仓库的id
                                        intent.putExtra("target_depot_id", target_depot_id);
                                        // The empty check and the ternary give the same trimmed
                                        // text either way, so beizhu is the trimmed note or an
                                        // empty string.
                                        intent.putExtra("beizhu", TextUtils.isEmpty(et_note.getText().toString().trim()) ? "" : et_note.getText().toString().trim());
                                        startActivity(intent);
                                        finish();
                                    }

                                });
                            }else {
                                // Shown when no target row has been picked yet; nothing else
                                // happens.
                                UIUtils.showToastSafe("请选择调拨的仓库");
                            }
                        }
                    });

                } else if (pos == 2) {
                    //退货
                    tv_use.setText(operationTypes.get(2));
                    // Return uses the same layout and note editor as send to store, but the next
                    // button scans instead of opening the delivery order page.
                    ll_two.setVisibility(View.VISIBLE);
                    ll_one.setVisibility(View.GONE);
                    //添加备注
                    et_note.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GoodSkuChuActivity.this, NoteActivity.class);
                            intent.putExtra("beizhu", et_note.getText().toString().trim());
                            startActivityForResult(intent, 4);
                        }
                    });
                    mTvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Here the tip is shown before the scanner config is built, and it is
                            // shown with no target warehouse check, since a return has no
                            // destination.
                            showCameraPermissionTip();

                            //退货的二维码扫描
                                    QrConfig qrConfig = new QrConfig.Builder()
                                            .setShowDes(false)               //是否开启顶部说明
                                            .setShowLight(true)              //是否显示开启闪光灯按钮
                                            .setShowTitle(true)              //是否开启顶部标题
                                            .setShowAlbum(true)              //是否显示从相册选择
                                            .setCornerColor(0xff33b55f)         //设置扫描框颜色
                                            .setLineColor(0xff33b55f)          //设置扫描线颜色
                                            .setLineSpeed(3 * 1000)              //设置扫描线速度
                                            .setScanType(3) //设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
                                            .setScanViewType(1)  //设置扫描框类型（二维码还是条形码，默认为二维码）
                                            .setTitleText("扫描二维码")         //设置顶部标题文
                                            .setTitleBackgroudColor(0xffffffff)   //设置顶部背景颜色
                                            .setTitleTextColor(0xff484848)        //设置顶部文字颜色
                                            .create();
                                    QrManager.getInstance().init(qrConfig).startScan(GoodSkuChuActivity.this, new QrManager.OnScanResultCallback() {
                                        @Override
                                        public void onPermissionDenied() {
                                            //取消获取权限的提示
                                            dismissPermissionDialog();
                                        }

                                        @Override
                                        public void onPermissionGranted() {
                                            //取消获取权限的提示
                                            dismissPermissionDialog();
                                        }

                                        @Override
                                        public void onScanSuccess(String result) {

                                            // tuihuo set to 1 marks a return and no
                                            // target_depot_id is sent, which is what separates it
                                            // from the transfer extras.
                                            Intent intent = new Intent(GoodSkuChuActivity.this, OutboundDetailsAcitivty.class);
                                            intent.putExtra("scanData", result);
                                            intent.putExtra("cangID", cangID);
                                            intent.putExtra("scan_type2", "1");

                                            //标记退货
                                            intent.putExtra("tuihuo", "1");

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
        // Both a touch listener and a click listener open the type popup, sized to the row's width
        // and dropped below it.
        ll_special.setFocusableInTouchMode(true);
        ll_special.setClickable(true);
        ll_special.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    typePopup.setWidth(ll_special.getWidth());
                    typePopup.showAsDropDown(ll_special);
                }

                // Returning false leaves the event unconsumed, so normal click handling on the row
                // still runs.
                return false;
            }
        });
        ll_special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopup.setWidth(ll_special.getWidth());
                typePopup.showAsDropDown(ll_special);
            }
        });
        //调拨出库
        tpop.setTitle("请选择");
        // Built over publicRows itself, so a refill by the callback followed by
        // notifyDataSetChanged is enough to update tpop.
        popupAdapter = new PopupListAdapter(publicRows);
        tpop.initPopup(popupAdapter, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tpop.setOnPopupItemListener(this);


    }

    /**
     * Empty; the click listeners here are set one by one in initView instead.
     */
    @Override
    public void onClick(View v) {


    }

    /**
     * Last note returned by the note editor; et_note is what the next pages actually read.
     */
    private String note;

    //接受备注
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a confirmed result from the request code 4 note editor is taken; a cancelled editor
        // leaves the note unchanged.
        if (resultCode == RESULT_OK && requestCode == 4) {

            // The editor returns the text under "note", although it was sent the text under
            // "beizhu".
            note = data.getStringExtra("note");
            et_note.setText(note);

        }
    }

    /* 调拨出库spinner */
    public class PopupListAdapter extends BaseListAdapter {

        public PopupListAdapter(Collection<?> models) {
            super(models);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a row only when there is no view to reuse, then sets the warehouse name on
            // either one.
            if (convertView == null) {

                convertView = View.inflate(GoodSkuChuActivity.this, R.layout.item_popup_list2, null);

            }
            TextView tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);

            // Reads the row name from the activity's publicRows by position, the same list given
            // to the superclass constructor.
            tv_order_state.setText(publicRows.get(position).name);
            return convertView;
        }
    }


}
