/*
 * Issues a coupon to a phone number. It first fetches the shop's coupons, lets the user pick one
 * from a bottom dialog and then sends phone, coupon id and quantity. One HttpCallback handles both
 * requests and tells them apart by request type: 1 fills couponList, and 2 confirms success and
 * closes the screen. selectedIndex and confirmedIndex are shared by the dialog, the adapter and
 * the send action, so the picked row survives between dialog openings. The dialog's confirm and
 * exit buttons also route into onClick.
 */
package com.velnora.zhipuzi.seller.function.coupon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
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
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FaCouponActivity extends BaseActivity {


    /**
     * Filled only by the type-1 response; the adapter is given this same list, so its rows show
     * whatever it holds when the dialog opens.
     */
    private ArrayList<PublicFormatBean.PublicRows> couponList = new ArrayList<>();
    private Map<String, String> requestParams = new HashMap<>();
    private HttpCallback couponCallback = new HttpCallback() {
        @Override
        public void onRetry(int requestType) {

            // The onRetry callback sends the user to the login screen instead of repeating the
            // request.
            FaCouponActivity.this.startActivity(new Intent(FaCouponActivity.this, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object object, int requestType, Exception e) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int requestType) {
            switch (requestType) {
                // Type 1 is the coupon list: the JSON is parsed with Gson, and its rows replace
                // the current contents of the list.
                case 1:
                    PublicFormatBean bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean.class);
                    couponList.clear();
                    couponList.addAll(bean.data.rows);
                    break;
                // Type 2 is the send request; on success the screen closes.
                case 2:
                    UIUtils.showToastSafe("发放成功");
                    finish();
                    break;

            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestType) {

        }

        @Override
        public void onFailure(okhttp3.Call call, int requestType, Exception e) {

        }
    };

    private void requestCouponList() {
        Map<String, String> params = new HashMap<>();
        requestParams.putAll(params);
        // The request carries no fields of its own, so only what getCommonRequestParams builds
        // from the empty map is sent.
        HashMap<String, String> allParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, allParams, HttpUrl.getcouponlists, couponCallback, 1, this);
    }


    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_choose_coupon)
    TextView mTvChooseCoupon;
    @BindView(R.id.ll_choose)
    LinearLayout mLlChoose;
    @BindView(R.id.et_num)
    EditText mEtNum;
    @BindView(R.id.ll_fafang)
    LinearLayout mLlFafang;


    @Override
    public void initData() {
        // The list request is started here, so tapping the choose row before its response arrives
        // finds an empty list and does nothing.
        requestCouponList();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_fa_coupon);
        ButterKnife.bind(this);
        mToolbar.setTitleText("发放优惠券");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                FaCouponActivity.this.finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
    }

    @Override
    @OnClick({R.id.ll_choose, R.id.ll_fafang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose:
                //选择优惠券
                if (couponList != null && couponList.size() > 0) {
                    showCouponDialog();
                }
                break;
            case R.id.ll_fafang:
                //发放优惠券
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                // The chosen-coupon label doubles as the check that a coupon was picked, since it
                // stays empty until a confirm sets it.
                if (TextUtils.isEmpty(mTvChooseCoupon.getText().toString().trim()) || TextUtils.isEmpty(mEtPhone.getText().toString().trim())
                        || TextUtils.isEmpty(mEtNum.getText().toString().trim())) {
                    UIUtils.showToastSafe("以上信息都不能为空");
                    return;
                }


                Map<String, String> params = new HashMap<>();
                params.put("phone", mEtPhone.getText().toString().trim());

                // The id comes from selectedIndex, which after a confirm or cancel equals the last
                // confirmed position.
                params.put("coupon_id", couponList.get(selectedIndex).id);
                params.put("num", mEtNum.getText().toString());

                requestParams.putAll(params);
                HashMap<String, String> allParams = GetRequest.getCommonRequestParams(params);
                OkhttpUtils.getInstance().excuteOnUiThread(10, allParams, HttpUrl.sendcoupon,
                        couponCallback, 2, this);

                break;
            // The dialog's confirm and exit buttons reach this method through
            // setOnClickListener(this) in showCouponDialog.
            case R.id.tv_confirm:
                // Must run before cancel(): cancelling fires the restore listener, which copies
                // confirmedIndex into selectedIndex. For example, with confirmedIndex 0 and row 2
                // tapped, the order shown keeps 2, whereas the reverse order would reset it to 0.
                confirmedIndex = selectedIndex;
                dialog.cancel();
                if (selectedIndex != -1) {
                    mTvChooseCoupon.setText(couponList.get(selectedIndex).name);
                }
                break;
            // Cancelling here rolls selectedIndex back to the last confirmed row, discarding any
            // row tapped since.
            case R.id.tv_exit:
                dialog.cancel();
                break;
        }
    }

    /**
     * Position of the row tapped in the dialog. It starts at 0, so the first coupon shows as
     * selected before any tap.
     */
    private int selectedIndex = 0;
    /**
     * Position last committed by confirm. Cancelling the dialog restores selectedIndex to it.
     */
    private int confirmedIndex = 0;
    /**
     * Kept so onClick can close the dialog and a second open can be refused while it is showing.
     */
    private Dialog dialog;

    /**
     * 选择优惠券弹出框
     */
    public void showCouponDialog() {
        // A fresh view and dialog are built on each opening; this guard only stops a second one
        // while the first is still visible.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        View inflate = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView shopList = (ListView) inflate.findViewById(R.id.lv_shop);
        TextView exit = (TextView) inflate.findViewById(R.id.tv_exit);
        exit.setOnClickListener(this);

        TextView confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView dialogName = (TextView) inflate.findViewById(R.id.tv_dialog_name);

        dialogName.setText("选择优惠券");
        confirm.setOnClickListener(this);
        ShopAdapter shopAdapter = new ShopAdapter(couponList);
        shopList.setAdapter(shopAdapter);
        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Repaints the icons of the rows on screen right away; notifyDataSetChanged then
                // rebinds every row through getView, which reads selectedIndex.
                selectedIndex = position;
                //更新适配器
                for (int i = 0; i < shopList.getChildCount(); i++) {
                    ShopViewHolder shopViewHolder = (ShopViewHolder) shopList.getChildAt(i).getTag();
                    shopViewHolder.stateIcon.setBackgroundResource(i == selectedIndex ? R.mipmap.selected : R.mipmap.select);
                }
                shopAdapter.notifyDataSetChanged();
            }
        });

        dialog = DialogUtils.BottonDialog(this, inflate);
        // Back press, exit and confirm all close through cancel(), so this one listener handles
        // every way the dialog closes.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                selectedIndex = confirmedIndex;
            }
        });
        dialog.show();
    }

    /**
     * Caches a row's name and icon views in the row's tag so recycled rows skip findViewById.
     */
    public class ShopViewHolder {
        TextView shopName;
        ImageView stateIcon;
    }

    /**
     * Draws each coupon's name with a selected or unselected icon depending on whether its
     * position equals the activity's selectedIndex.
     */
    public class ShopAdapter extends BaseListAdapter {

        private ArrayList<PublicFormatBean.PublicRows> shops;

        public ShopAdapter(ArrayList<PublicFormatBean.PublicRows> shop) {
            super(shop);
            shops = shop;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PublicFormatBean.PublicRows info = shops.get(i);
            ShopViewHolder holder;
            // A null view means no recycled row is available, so a new row is inflated and its
            // holder attached; otherwise the holder comes from the tag.
            if (view == null) {
                holder = new ShopViewHolder();
                view = View.inflate(FaCouponActivity.this, R.layout.item_select_shop, null);
                holder.shopName = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.stateIcon = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                holder = (ShopViewHolder) view.getTag();
            }
            holder.shopName.setText(info.name);
            // The icon is set on every call because recycled rows may carry the previous row's
            // state.
            holder.stateIcon.setBackgroundResource(i == selectedIndex ? R.mipmap.selected : R.mipmap.select);
            return view;
        }
    }
}
