/*
 * Lets a seller redeem a coupon. The shop list is fetched at start; the seller then picks a shop
 * and a redemption mode, and either scans a QR code or types a code. Both paths call
 * queryCouponInfo, whose reply opens a details dialog; confirming there posts the redemption for
 * the chosen shop, and success closes the activity. All three requests share responseListener and
 * are told apart only by request codes 1, 2 and 3. The mode is read back from the mTvType label
 * text, and the shop picker keeps its selection in selectedShopIndex, restored from
 * confirmedShopIndex on cancel.
 */
package com.velnora.zhipuzi.seller.function.coupon;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 核销优惠券
 */
public class HeXiaoCouponActivity extends BaseActivity {


    /**
     * These fields are filled by HeXiaoCouponActivity_ViewBinding when ButterKnife.bind runs in
     * initView, so they are null before that call.
     */
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_person)
    LinearLayout mLlPerson;
    @BindView(R.id.ll_scan)
    LinearLayout mLlScan;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.ll_cancel_type)
    LinearLayout mLlCancelType;
    @BindView(R.id.ll_type)
    LinearLayout mLlType;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.tv_shop_info)
    TextView tv_shop_info;
    @BindView(R.id.tv_one)
    TextView tv_one;


    /**
     * Built once on first use and reused, so the tick icons inside keep the last choice between
     * openings.
     */
    private Dialog typeDialog;
    /**
     * Set to 1 when scan mode is picked and 2 for manual code entry; stays 0 until the mode dialog
     * is used.
     */
    private int couponType = 0;
    private SharedPreferences sharedPreferences;
    /**
     * Loaded in initData (empty string if absent) and sent with every request this screen makes.
     */
    private String username;
    private String password;
    private Dialog shopDialog;
    /**
     * The same list instance is handed to ShopAdapter, so the code-3 reply changes it in place
     * rather than replacing it, and the adapter always reads the current shops.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList = new ArrayList<>();
    /**
     * Position highlighted in the shop picker, also used as the shop for redemption; starts at 0,
     * so the first shop is highlighted before any tap.
     */
    private int selectedShopIndex = 0;
    /**
     * Last position the seller confirmed; the picker's cancel listener copies it back into
     * selectedShopIndex.
     */
    private int confirmedShopIndex = 0;
    private Dialog couponDialog;
    private Dialog permissionDialog;
    /**
     * Coupon from the latest code-1 reply; the confirm button reads its id from this field when it
     * posts the redemption.
     */
    private PublicFormatBean2.PublicInfo2 couponInfo;
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Single callback for all three requests, dispatching on the request code; the retry and
     * failure callbacks are empty, so a failed request leaves the screen unchanged.
     */
    private HttpCallback responseListener = new HttpCallback() {
        @Override
        public void onRetry(int requestCode) {

        }



        @Override
        public void onJsonResponse(JSONObject jo, int requestCode) {
            if (requestCode == 1) {
                // Gson maps the whole reply into the bean, and only its data part is kept for the
                // dialog and the later redemption call.
                PublicFormatBean2 publicBean = new com.google.gson.Gson().fromJson(jo.toString(), PublicFormatBean2.class);
                couponInfo = publicBean.data;
                // The details dialog opens only after this reply, so a code that the server
                // answers without data never reaches the confirm step through this branch.
                showCouponDialog(couponInfo);
            } else if (requestCode == 2) {
                UIUtils.showToastSafe("核销成功");
                finish();
            } else if (requestCode == 3) {
                GetShopNameListResponse getShopNameListResponse = new com.google.gson.Gson().fromJson(jo.toString(), GetShopNameListResponse.class);
                // Cleared before adding so a repeated fetch replaces the shops instead of
                // appending duplicates.
                shopList.clear();
                shopList.addAll(getShopNameListResponse.data.rows);
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {

        }

        @Override
        public void onFailure(Call call, int requestCode, Exception error) {

        }

        @Override
        public void onJsonSuccess(JSONObject jo, int requestCode) {

        }
    };

    /**
     * The null check is needed because the tip dialog is created only when camera permission was
     * missing.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Sends the scanned or typed code as rand_number together with the stored credentials and the
     * endpoint under "url", and posts with request code 1, so the reply lands in the code-1 branch
     * of responseListener.
     */
    private void queryCouponInfo(String code) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("username", username);
        postParams.put("password", password);
        postParams.put("rand_number", code);
        postParams.put("url", HttpUrl.getcouponinfoUrl);
        requestParams.putAll(postParams);
        HashMap<String, String> localParams = GetRequest2.old(postParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, localParams, HttpUrl.getcouponinfoUrl, responseListener, 1, this);
    }

    /**
     * Shows an explanation only while CAMERA is not yet granted; it cannot be cancelled by back or
     * outside taps, so it stays until a scanner permission callback dismisses it.
     */
    private void showCameraPermissionTip() {
        // 检查相机权限
        if (ContextCompat.checkSelfPermission(HeXiaoCouponActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            View permissionView = UIUtils.inflate(R.layout.layout_show_tips);
            TextView tvInfo = permissionView.findViewById(R.id.tv_info);
            TextView tvDes = permissionView.findViewById(R.id.tv_des);
            tvInfo.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            tvDes.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(HeXiaoCouponActivity.this, permissionView);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    private void showCancelTypeDialog() {
        // Any visible instance is dismissed first, and the view is inflated only while typeDialog
        // is still null.
        if (typeDialog != null) {
            typeDialog.dismiss();
        }
        if (typeDialog == null) {
            View view = View.inflate(this, R.layout.dialog_select_box, null);
            ImageView img_select_1 = (ImageView) view.findViewById(R.id.img_select_1);
            ImageView img_select_2 = (ImageView) view.findViewById(R.id.img_select_2);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) view.findViewById(R.id.tv_header);
            tv_header.setText("选择核销方式");
            tv_one.setText("扫码核销");
            tv_two.setText("券码核销");
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scan mode hides the code-entry row; the label text set here is what onClick
                    // compares to choose the scan path.
                    couponType = 1;
                    img_select_1.setVisibility(View.VISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    mTvType.setText("扫码核销");
                    mLlCode.setVisibility(View.GONE);
                    typeDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code mode shows the code-entry row, and onClick then reads the typed value
                    // from mEtCode.
                    couponType = 2;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.VISIBLE);
                    mTvType.setText("券码核销");
                    mLlCode.setVisibility(View.VISIBLE);
                    typeDialog.dismiss();

                }
            });
            typeDialog = DialogUtils.BottonDialog(this, view);
        }
        typeDialog.show();
    }

    /**
     * A new dialog is built for every code-1 reply; rows four to six are set visible here so all
     * six coupon fields are shown.
     */
    private void showCouponDialog(PublicFormatBean2.PublicInfo2 couponInfo) {
        View inflate = UIUtils.inflate(R.layout.dialog_hxcoupon);
        couponDialog = DialogUtils.centerDialog(this, inflate);
        Button dialog_cancel = (Button) inflate.findViewById(R.id.dialog_cancel);
        Button dialog_confirm = (Button) inflate.findViewById(R.id.dialog_confirm);
        TextView tv_header = (TextView) inflate.findViewById(R.id.tv_header);
        TextView tv_one = (TextView) inflate.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) inflate.findViewById(R.id.tv_two);
        TextView tv_three = (TextView) inflate.findViewById(R.id.tv_three);
        TextView tv_four = (TextView) inflate.findViewById(R.id.tv_four);
        TextView tv_five = (TextView) inflate.findViewById(R.id.tv_five);
        TextView tv_six = (TextView) inflate.findViewById(R.id.tv_six);
        tv_four.setVisibility(View.VISIBLE);
        tv_five.setVisibility(View.VISIBLE);
        tv_six.setVisibility(View.VISIBLE);


        tv_header.setText("核销优惠券");
        tv_one.setText("优惠券名称：" + couponInfo.coupon_name);
        tv_two.setText("适用店铺：" + couponInfo.shop_name);
        tv_three.setText("关联商品：" + couponInfo.food_name);
        tv_four.setText("优惠券面额：" + couponInfo.coupon_value);
        tv_five.setText("最低消费：" + couponInfo.coupon_basic_price);
        tv_six.setText("截止时间：" + couponInfo.coupon_deadline);

        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty shop label means no shop was ever confirmed in the picker, so no
                // shop_id can be sent yet.
                if (TextUtils.isEmpty(tv_shop_info.getText().toString())) {
                    UIUtils.showToastSafe("请选择店铺");
                    return;
                }
                Map<String, String> postParams = new HashMap<>();
                postParams.put("username", username);
                postParams.put("password", password);
                // Reads the id from the field rather than the parameter; in the code-1 branch both
                // hold the same object.
                postParams.put("id", HeXiaoCouponActivity.this.couponInfo.id);
                // The shop comes from selectedShopIndex; for example, after tapping row 2 and
                // pressing confirm, shopList.get(2).shop_id is sent.
                postParams.put("shop_id", shopList.get(selectedShopIndex).shop_id);
                postParams.put("url", HttpUrl.cancelcouponUrl);
                requestParams.putAll(postParams);
                HashMap<String, String> localParams = GetRequest2.old(postParams);
                // Request code 2 routes the reply to the branch that shows a success toast and
                // finishes the activity.
                OkhttpUtils.getInstance().excuteOnUiThread(10, localParams, HttpUrl.cancelcouponUrl, responseListener, 2, HeXiaoCouponActivity.this);
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the dialog; no request is sent, and the seller can query
                // another code.
                couponDialog.dismiss();
            }
        });
        couponDialog.show();

    }

    /**
     * Credentials must be read before requestShopNameList, because that request sends them.
     */
    @Override
    public void initData() {
        sharedPreferences = BaseApplication.getPrefs();
        username = sharedPreferences.getString("username", "");
        password = sharedPreferences.getString("password", "");
        requestShopNameList();
    }

    /**
     * Posts with request code 3; the reply fills shopList, and until then ll_person does not open
     * the picker.
     */
    public void requestShopNameList() {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("username", username);
        postParams.put("password", password);
        postParams.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(postParams);
        HashMap<String, String> localParams = GetRequest2.old(postParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, localParams, HttpUrl.getshopnamelistUrl, responseListener, 3, this);
    }

    /**
     * Returns early while a picker is already showing, so a quick second tap cannot stack two
     * dialogs.
     */
    public void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }

        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView lv_shop = (ListView) view.findViewById(R.id.lv_shop);
        // The exit and confirm buttons route to the activity's onClick, which handles tv_exit and
        // tv_confirm.
        view.findViewById(R.id.tv_exit).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        ShopAdapter adapter = new ShopAdapter(shopList);
        lv_shop.setAdapter(adapter);
        lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long i) {
                // Icons on the rows currently on screen are repainted directly through their
                // holder tags, then notifyDataSetChanged makes getView redraw every row from
                // selectedShopIndex.
                selectedShopIndex = position;
                for (int j = 0; j < lv_shop.getChildCount(); j++) {
                    View v = lv_shop.getChildAt(j);
                    ShopViewHolder holder = (ShopViewHolder) v.getTag();
                    holder.selectIcon.setBackgroundResource(j == selectedShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });

        shopDialog = DialogUtils.BottonDialog(this, view);
        // Cancel (the exit and confirm buttons both call cancel) restores the last confirmed
        // index, so a tap that was not confirmed is discarded.
        shopDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                selectedShopIndex = confirmedShopIndex;
            }
        });
        shopDialog.show();
    }


    /**
     * setContentView must come before ButterKnife.bind, or the binding finds no views and throws.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_coupon_hexiao);
        ButterKnife.bind(this);
        mToolbar.setTitleText("核销优惠券");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mLlType.setVisibility(View.VISIBLE);
        ll_shop.setVisibility(View.VISIBLE);
        tv_tip.setText("核销优惠券");
        tv_one.setText("优惠券码");
        mEtCode.setHint("请输入优惠券核销码");
    }

    /**
     * The annotation wires three ids through the binding; tv_exit and tv_confirm reach this method
     * through setOnClickListener(this) in showShopDialog.
     */
    @OnClick({R.id.ll_person, R.id.ll_scan, R.id.ll_cancel_type})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_person:
                // The picker opens only once the shop list has loaded with at least one shop.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.ll_cancel_type:
                showCancelTypeDialog();
                break;
            case R.id.ll_scan:
                // The mode is taken from the label text set by the mode dialog; if it matches
                // neither mode label, tapping ll_scan does nothing.
                if ("扫码核销".equals(mTvType.getText().toString().trim())) {
                    if (TextUtils.isEmpty(tv_shop_info.getText().toString())) {
                        UIUtils.showToastSafe("请选择店铺");
                    } else {
                        QrConfig config = new QrConfig.Builder()
                                .setShowDes(false)/*关闭底部描述*/
                                .setShowLight(true)
                                .setShowTitle(true)
                                .setShowAlbum(true)
                                .setCornerColor(0xFF33B55F)     /*扫描框角的颜色 */
                                .setLineColor(0xFF33B55F)       /*扫描线的颜色 */
                                .setLineSpeed(3000) /*扫描线移动一个来回的时间*/
                                .setScanType(3)
                                .setScanViewType(1)  /*扫描框样式 */
                                .setTitleText("扫描二维码")
                                .setTitleBackgroudColor(0xFFFFFFFF)/*替换程序标题的背景颜色*/
                                .setTitleTextColor(0xFF484848)/*替换程序标题的字颜色*/
                                .create();
                        // The tip goes up before scanning starts, and both permission callbacks
                        // dismiss it.
                        showCameraPermissionTip();
                        QrManager instance = QrManager.getInstance().init(config);
                        instance.startScan(HeXiaoCouponActivity.this, new QrManager.OnScanResultCallback() {
                            @Override
                            public void onPermissionDenied() {
                                dismissPermissionDialog();
                            }

                            @Override
                            public void onPermissionGranted() {
                                dismissPermissionDialog();
                            }

                            @Override
                            public void onScanSuccess(String data) {
                                // The decoded QR text is used directly as the coupon code.
                                queryCouponInfo(data);
                            }
                        });
                    }
                } else if ("券码核销".equals(mTvType.getText().toString().trim())) {
                    if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                        UIUtils.showToastSafe("请输入优惠券核销码");
                    } else {
                        // Whitespace is trimmed before the empty check and before sending, so "
                        // ab12 " is sent as "ab12".
                        queryCouponInfo(mEtCode.getText().toString().trim());
                    }
                }
                break;
            case R.id.tv_exit:
                // cancel rather than dismiss, so the OnCancelListener runs and restores the
                // confirmed index.
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                // Copied before cancel, so the cancel listener writes back the value just
                // confirmed: with row 2 tapped, confirmedShopIndex becomes 2 and the listener sets
                // selectedShopIndex to 2 again.
                confirmedShopIndex = selectedShopIndex;
                shopDialog.cancel();
                if (selectedShopIndex != -1) {
                    tv_shop_info.setText(shopList.get(selectedShopIndex).shop_name);
                }
                break;
        }
    }


    /**
     * List adapter for the shop picker; it reuses row views through a holder kept in each row's
     * tag and draws each row's tick from the activity's selectedShopIndex.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> list) {
            super(list);
            shops = list;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ShopViewHolder holder = null;
            final GetShopNameListResponse.ShopNameInfo info = shops.get(i);
            View view = null;
            // A fresh row is inflated and its holder cached in the tag; recycled rows read the
            // holder back instead of searching the view again.
            if (convertView == null) {
                holder = new ShopViewHolder();
                view = View.inflate(HeXiaoCouponActivity.this, R.layout.item_select_shop, null);
                holder.shopName = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.selectIcon = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ShopViewHolder) view.getTag();
            }
            holder.shopName.setText(info.shop_name);
            // 根据选中状态设置图标
            holder.selectIcon.setBackgroundResource(i == selectedShopIndex ? R.mipmap.selected : R.mipmap.select);

            return view;
        }
    }

    /**
     * Caches the two row views so getView and the item-click handler reach them without
     * findViewById.
     */
    public class ShopViewHolder {
        TextView shopName;
        ImageView selectIcon;
    }

}
