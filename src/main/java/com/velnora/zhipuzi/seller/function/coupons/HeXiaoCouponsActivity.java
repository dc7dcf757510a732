/*
 * Lets a seller redeem a goods coupon at one of their shops, either by scanning a QR code or by
 * typing the coupon code. initData loads stored credentials and requests the shop list. Every
 * network reply then arrives in responseListener and is routed by the request id: 3 fills
 * shopList, 1 parses the coupon and opens a confirmation dialog, and 2 reports success and closes
 * the screen. The mode dialog writes the label that onClick reads to choose between scanning and
 * reading the typed code, and both paths end in queryCoupon. The shop picker holds a pending
 * position that is copied into selectedShopIndex on confirm, and the redeem request reads that
 * index.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.Manifest;
import android.app.Dialog;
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
import com.velnora.zhipuzi.seller.bean.GetRequest;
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

public class HeXiaoCouponsActivity extends BaseActivity {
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
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.tv_shop_info)
    TextView tv_shop_info;
    private SharedPreferences prefs;
    private String userName;
    private String password;
    /**
     * Index into shopList of the shop the user confirmed. The redeem request reads it to pick
     * shop_id. It starts at 0, so the first shop is used until something else is confirmed.
     */
    private int selectedShopIndex = 0;
    /**
     * Filled only by the reply to request 3. ShopAdapter is given this same list object, so
     * clearing and refilling it changes what the picker shows.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList = new ArrayList<>();
    private Dialog typeDialog;
    /**
     * Row that is picked while the shop dialog is open. Confirming copies it to selectedShopIndex.
     * getView also reads it to decide which row shows the selected icon.
     */
    private int selectedShopPos = 0;
    private Dialog shopDialog;
    /**
     * Records the mode picked in the type dialog: 1 for the first option, 2 for the second, and 0
     * before any pick.
     */
    private int cancelType = 0;
    private Dialog couponDialog;
    /**
     * Coupon parsed from the reply to request 1. The confirm button in the coupon dialog reads its
     * customer and coupon ids.
     */
    private PublicFormatBean2.PublicInfo2 couponInfo;

    /**
     * Created only when camera permission is missing. The scanner's permission callbacks dismiss
     * it.
     */
    private Dialog permissionDialog;

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();

        // The credentials must be read before loadShopList, which puts them into the shop-list
        // request.
        userName = prefs.getString("username", "");
        password = prefs.getString("password", "");
        loadShopList();
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_coupon_hexiao);
        ButterKnife.bind(this);
        mToolbar.setTitleText("核销商品券");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The mode row and shop row are made visible, and the labels and hint are set for the
        // goods-coupon case.
        mLlType.setVisibility(View.VISIBLE);
        ll_shop.setVisibility(View.VISIBLE);
        tv_tip.setText("核销商品券");
        tv_one.setText("商品券码");
        mEtCode.setHint("请输入商品券核销码");

    }


    @Override
    @OnClick({R.id.ll_person, R.id.ll_scan, R.id.ll_cancel_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cancel_type:
                showCancelTypeDialog();
                break;
            case R.id.ll_scan:
                // The mode is decided by comparing the trimmed text of mTvType with the two labels
                // set in showCancelTypeDialog. If the text matches neither, the tap does nothing.
                if ("扫码核销".equals(mTvType.getText().toString().trim())) {
                    // A shop must be confirmed first, because tv_shop_info is only filled when the
                    // shop dialog's confirm is tapped.
                    if (!TextUtils.isEmpty(tv_shop_info.getText().toString())) {
                        QrConfig options = new QrConfig.Builder()
                                .setShowDes(false)
                                .setShowLight(true)
                                .setShowTitle(true)
                                .setShowAlbum(true)
                                .setCornerColor(0xFF33B55F)
                                .setLineColor(0xFF33B55F)
                                .setLineSpeed(3000)
                                .setScanType(3)
                                .setScanViewType(1)
                                .setTitleText("扫描二维码")
                                .setTitleBackgroudColor(0xFFFFFFFF)
                                .setTitleTextColor(0xFF484848)
                                .create();
                        // Shown just before startScan, and only if camera permission is not
                        // granted yet. The grant and deny callbacks below both dismiss it.
                        showCameraPermissionTip();
                        QrManager.getInstance().init(options).startScan(this, new QrManager.OnScanResultCallback() {
                            @Override
                            public void onScanSuccess(String result) {
                                // The raw scanned text is used as the coupon code, just like the
                                // trimmed text typed in the other mode.
                                queryCoupon(result);
                            }

                            @Override
                            public void onPermissionDenied() {
                                dismissPermissionDialog();
                            }

                            @Override
                            public void onPermissionGranted() {
                                dismissPermissionDialog();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("请选择店铺");
                    }
                } else if ("券码核销".equals(mTvType.getText().toString().trim())) {
                    if (TextUtils.isEmpty(tv_shop_info.getText().toString())) {
                        UIUtils.showToastSafe("请选择店铺");
                    } else if (!TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                        queryCoupon(mEtCode.getText().toString().trim());
                    } else {
                        UIUtils.showToastSafe("请输入商品券核销码");
                    }
                }
                break;
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                // Commits the pending pick. selectedShopPos starts at 0, so confirming without
                // tapping a row selects the first shop.
                if (selectedShopPos != -1) {
                    selectedShopIndex = selectedShopPos;
                    tv_shop_info.setText(shopList.get(selectedShopPos).shop_name);
                }
                break;
            case R.id.ll_person:
                // The picker only opens once the request-3 reply has filled shopList. Taps made
                // before that are ignored.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
        }
    }

    private void dismissPermissionDialog() {
        // Checking for null and for showing covers the case where the tip was never built because
        // permission was already granted.
        if(permissionDialog!=null && permissionDialog.isShowing()){
            permissionDialog.dismiss();
        }
    }

    /**
     * Sends the code as rand_number. The reply comes back with id 1, which parses the coupon and
     * opens showCouponDialog.
     */
    private void queryCoupon(String couponCode) {
        Map<String, String> commonRequest = new HashMap<>();//请求
        commonRequest.put("rand_number", couponCode);
        requestParams.putAll(commonRequest);
        HashMap<String, String> request = GetRequest.getCommonRequestParams(commonRequest);
        OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.getcouponsinfo, responseListener, 1, this);
    }

    private void showCancelTypeDialog() {
        // The dialog is built once and reused. Its check icons keep their last state between shows
        // because the same view is shown again.
        if (typeDialog != null) {
            typeDialog.dismiss();
        }
        if (typeDialog == null) {
            View view = View.inflate(this, R.layout.dialog_select_box, null);
            final ImageView img_one = (ImageView) view.findViewById(R.id.img_select_1);
            final ImageView img_two = (ImageView) view.findViewById(R.id.img_select_2);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) view.findViewById(R.id.tv_header);
            tv_header.setText("选择核销方式");
            tv_one.setText("扫码核销");
            tv_two.setText("券码核销");
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelType = 1;
                    img_one.setVisibility(View.VISIBLE);
                    img_two.setVisibility(View.INVISIBLE);
                    mTvType.setText("扫码核销");
                    // The code input stays hidden in scan mode and is only shown by the second
                    // option.
                    mLlCode.setVisibility(View.GONE);
                    typeDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelType = 2;
                    img_one.setVisibility(View.INVISIBLE);
                    img_two.setVisibility(View.VISIBLE);
                    mTvType.setText("券码核销");
                    mLlCode.setVisibility(View.VISIBLE);
                    typeDialog.dismiss();
                }
            });
            typeDialog = DialogUtils.BottonDialog(HeXiaoCouponsActivity.this, view);
        }
        typeDialog.show();
    }

    /**
     * A new dialog is built on every call and shows the coupon's name, description, bound goods
     * and deadline. Confirm sends request 2 with the customer id, the coupon id and the shop at
     * selectedShopIndex; for example, if the third shop was confirmed, shopList.get(2).shop_id is
     * sent.
     */
    private void showCouponDialog(PublicFormatBean2.PublicInfo2 info) {
        View view = UIUtils.inflate(R.layout.dialog_hxcoupon);
        couponDialog = DialogUtils.centerDialog(this, view);
        Button btn_cancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button btn_confirm = (Button) view.findViewById(R.id.dialog_confirm);
        TextView tv_header = (TextView) view.findViewById(R.id.tv_header);
        TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
        TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
        TextView tv_four = (TextView) view.findViewById(R.id.tv_four);
        tv_four.setVisibility(View.VISIBLE);
        tv_header.setText("核销商品券");
        tv_one.setText("商品券名字：" + info.info.goods_coupon_name);
        tv_two.setText("商品券描述：" + info.info.intro);
        tv_three.setText("绑定商品：" + info.info.bind_foods_name);
        tv_four.setText("有效期：" + info.info.deadline);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> commonRequest = new HashMap<>();//请求
                commonRequest.put("lewaimai_customer_id", couponInfo.info.lewaimai_customer_id);
                commonRequest.put("shop_id", shopList.get(selectedShopIndex).shop_id);
                commonRequest.put("goodscoupon_id", couponInfo.info.goodscoupon_id);
                // Each request also merges its parameters into requestParams, where later values
                // replace earlier ones under the same key.
                requestParams.putAll(commonRequest);
                HashMap<String, String> request = GetRequest.getCommonRequestParams(commonRequest);
                OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.cancelgoodscoupon, responseListener, 2, HeXiaoCouponsActivity.this);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
            }
        });
        couponDialog.show();

    }

    /**
     * 获取店铺信息
     */
    public void loadShopList() {//店铺列表
        // Unlike the coupon requests, this one also carries the target url as a parameter and is
        // built with GetRequest2.old rather than the common builder. Its reply comes back with id
        // 3.
        Map<String, String> commonRequest = new HashMap<>();//请求
        commonRequest.put("username",userName);
        commonRequest.put("password",password);
        commonRequest.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(commonRequest);
        HashMap<String, String> request = GetRequest2.old(commonRequest);
        OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.getshopnamelistUrl, responseListener, 3, this);
    }

    /**
     * 显示店铺选择对话框
     */
    public void showShopDialog() {
        // 对话框已显示时不再重复弹出
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // The view and adapter are built fresh each time, so the list reflects the current
        // shopList. Exit and confirm are handled in onClick.
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView shopListView = (ListView) view.findViewById(R.id.lv_shop);
        TextView exit = (TextView) view.findViewById(R.id.tv_exit);
        exit.setOnClickListener(this);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(this);
        final ShopAdapter shopAdapter = new ShopAdapter(shopList);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedShopPos = position;
                // The icons of the rows currently attached to the list are repainted at once.
                // notifyDataSetChanged then has getView redraw the rows from selectedShopPos.
                for (int i = 0; i < shopListView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) shopListView.getChildAt(i).getTag();
                    holder.selectIcon.setBackgroundResource(i == selectedShopPos ? R.mipmap.selected : R.mipmap.select);
                }
                shopAdapter.notifyDataSetChanged();
            }
        });
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    /**
     * Only onJsonResponse acts; the failure, retry and success hooks do nothing. The id passed to
     * excuteOnUiThread selects the branch: 1 for coupon lookup, 2 for redemption, 3 for the shop
     * list.
     */
    private HttpCallback responseListener = new HttpCallback() {
        @Override
        public void onFailure(Call call, int id, Exception ex) {

        }

        @Override
        public void onJsonSuccess(JSONObject json, int id) {

        }

        @Override
        public void onRetry(int id) {

        }

        @Override
        public void onObjectFailure(Object object, int id, Exception ex) {

        }

        @Override
        public void onJsonResponse(JSONObject json, int id) {
            switch (id) {
                case 1://扫码
                    // Gson maps the reply onto PublicFormatBean2, and its data object is kept in
                    // couponInfo so the dialog's confirm button can read the ids.
                    PublicFormatBean2 bean3 = new com.google.gson.Gson().fromJson(
                            json.toString(), PublicFormatBean2.class);
                    couponInfo = bean3.data;
                    showCouponDialog(couponInfo);
                    break;
                case 2://核销
                    UIUtils.showToastSafe("核销成功");
                    // The screen closes after a successful redemption, so the user cannot redeem
                    // the same coupon twice from this dialog.
                    finish();
                    break;
                case 3://获取shop 列表
                    GetShopNameListResponse shopInfo = new com.google.gson.Gson().fromJson(
                            json.toString(), GetShopNameListResponse.class);
                    // Clearing before adding means a repeated shop-list reply replaces the entries
                    // instead of adding duplicates.
                    shopList.clear();
                    shopList.addAll(shopInfo.data.rows);
                    break;
            }

        }
    };
    /**
     * Collects the parameters of every request this screen sends, keyed by name.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Does nothing if camera permission is already granted. Otherwise it shows a top dialog that
     * cannot be cancelled by the back key or by touching outside it, so it stays until a scanner
     * permission callback dismisses it.
     */
    private void showCameraPermissionTip() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            View layoutView = UIUtils.inflate(R.layout.layout_show_tips);
            TextView tvInfo = (TextView) layoutView.findViewById(R.id.tv_info);
            TextView tvDes = (TextView) layoutView.findViewById(R.id.tv_des);
            tvInfo.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            tvDes.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。" +
                    "如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(this, layoutView);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    /**
     * Kept in each row's tag so getView and onItemClick can reach the row's views without looking
     * them up again.
     */
    public class ShopViewHolder {
        TextView shopName;
        ImageView selectIcon;
    }

    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shops) {
            super(shops);
            this.shops = shops;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView. The holder is created only for new rows, and
            // the name and selection icon are reset on every call.
            GetShopNameListResponse.ShopNameInfo info = shops.get(position);
            ShopViewHolder holder;
            if (convertView == null) {
                holder = new ShopViewHolder();
                convertView = View.inflate(HeXiaoCouponsActivity.this, R.layout.item_select_shop, null);
                holder.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }
            holder.shopName.setText(info.shop_name);
            holder.selectIcon.setBackgroundResource(position == selectedShopPos ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }


}
