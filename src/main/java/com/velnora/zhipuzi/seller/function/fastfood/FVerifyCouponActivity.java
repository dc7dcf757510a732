/*
 * Checks a scanned coupon code against the server for the current fast-food cart and shows whether
 * the coupon can be applied. initData reads the stored login, and takes the code, shop id, order
 * total, queue number and cart from the launching intent. initView binds the layout and
 * immediately calls verifyCoupon, which builds and sends the request. The reply arrives in
 * httpCallback, which fills in the coupon card and sets the button either to return the coupon
 * value and id with RESULT_OK or simply to close. initData must run before initView, because
 * verifyCoupon reads the fields that initData fills.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FVerifyCouponActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.ll_background)
    LinearLayout ll_background;
    @BindView(R.id.tv_coupon_name)
    TextView tv_coupon_name;
    @BindView(R.id.tv_coupon_value)
    TextView tv_coupon_value;
    @BindView(R.id.tv_coupon_basic_price)
    TextView tv_coupon_basic_price;
    @BindView(R.id.tv_coupon_deadline)
    TextView tv_coupon_deadline;
    @BindView(R.id.tv_statu)
    TextView tv_statu;
    @BindView(R.id.tv_foodname)
    TextView tv_foodname;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    private String shopId;
    private String couponCode;
    /**
     * The order total as a decimal string. It is sent as money and compared with the coupon's
     * minimum spend when the user confirms.
     */
    private String goodsPrice;
    /**
     * Filled from the server reply and handed back to the caller as the coupon_value extra, and
     * couponId as coupon_id.
     */
    private String couponValue;
    private String couponId;
    private ShoppingCart shopCart;
    /**
     * Items copied out of the cart in initData; verifyCoupon turns them into the list of food ids.
     */
    private ArrayList<ShoppingCartResponse.GoodsInfo> cartGoods = new ArrayList<>();
    private SharedPreferences prefs;
    private String username;
    private String password;
    private String queueNumber;
    private Map<String, String> params = new HashMap<>();
    /**
     * Created and shown only when a coupon code is present, which is why every callback checks it
     * for null before dismissing it.
     */
    private MessageDialog loadingDialog;
    /**
     * onStart and the failure, retry and success callbacks each close the loading dialog if it is
     * showing. onRetry also opens the login screen, and only onJsonResponse with flag 1 updates
     * this screen's views.
     */
    private HttpCallback httpCallback = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception error) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override

        public void onJsonSuccess(JSONObject response, int flag) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A retry sends the user to the login screen; this screen is not finished and stays
            // underneath.
            Intent intent = new Intent(FVerifyCouponActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject response, int flag) {
            // Replies whose flag is not 1, the value verifyCoupon sends, are ignored and leave the
            // dialog open.
            if (flag == 1) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The reply is parsed with Gson. The coupon value and id are kept whatever the
                // status, but only the success button hands them back.
                PublicFormatBean2 bean = new Gson().fromJson(response.toString(), PublicFormatBean2.class);
                couponValue = bean.data.coupon_value;
                couponId = bean.data.id;
                // A status that is neither success nor fail leaves the button with its layout text
                // and no listener from this method, although the card fields below are still
                // filled.
                if (bean.data.status.equalsIgnoreCase("success")) {
                    tv_msg.setText("优惠券可用");
                    tv_message.setVisibility(View.GONE);
                    ll_background.setBackgroundResource(R.mipmap.pay_coupon_use);
                    btn_ok.setText("确认使用");
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The minimum spend is checked on confirm, not when the reply arrives.
                            // With a basic price of 50 and a total of 45.5, 50 > 45.5, so a toast
                            // is shown and the screen stays open. With a total of exactly 50 the
                            // strict comparison passes and the result is returned.
                            if (Double.parseDouble(bean.data.coupon_basic_price) > Double.parseDouble(goodsPrice)) {
                                UIUtils.showToastSafe("优惠券不可用，未达到最低消费金额");
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("coupon_value", couponValue);
                                intent.putExtra("coupon_id", couponId);
                                // The caller reads coupon_value and coupon_id from this intent;
                                // finish delivers the result.
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
                } else if (bean.data.status.equalsIgnoreCase("fail")) {
                    tv_msg.setText("优惠券不可用");
                    tv_message.setVisibility(View.VISIBLE);
                    tv_message.setText(bean.data.message);
                    ll_background.setBackgroundResource(R.mipmap.pay_coupon_commission);
                    btn_ok.setText("返回");
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                // A coupon_status other than OPEN or USED leaves the status label as it is in the
                // layout.
                if (bean.data.coupon_status.equalsIgnoreCase("OPEN")) {
                    tv_statu.setText("可用");
                } else if (bean.data.coupon_status.equalsIgnoreCase("USED")) {
                    tv_statu.setText("已使用");
                }
                // Values are shown as the server returned them, with only fixed text around the
                // amounts; no number formatting is applied.
                tv_coupon_name.setText(bean.data.coupon_name);
                tv_coupon_value.setText("￥" + bean.data.coupon_value);
                tv_coupon_basic_price.setText("满" + bean.data.coupon_basic_price + "元可用");
                tv_foodname.setText(bean.data.food_name);
                tv_coupon_deadline.setText(bean.data.coupon_deadline);
                tv_notice.setText(bean.data.notice);

            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception error) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    @Override
    public void initData() {
        // The login name and password come from app preferences and default to empty strings when
        // absent. Both are sent with the coupon request.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // The intent extras are read by their f-prefixed keys. The cart extra must be present,
        // because its goods are copied on the next lines.
        couponCode = getIntent().getStringExtra("fcouponcode");
        shopId = getIntent().getStringExtra("fshopid");
        goodsPrice = getIntent().getStringExtra("fgoodsprice");
        queueNumber = getIntent().getStringExtra("fpaihao");
        shopCart = (ShoppingCart) getIntent().getSerializableExtra("fshopCart");
        cartGoods.addAll(shopCart.getGoods());
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_verifystatu);
        ButterKnife.bind(this);
        // The toolbar title is the queue number passed in, not a fixed label.
        mToolbar.setTitleText(queueNumber);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {

            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                FVerifyCouponActivity.this.finish();
            }
        });
        // Verification starts as soon as the views are bound, so the result card fills in without
        // any user action.
        verifyCoupon();
    }

    @Override
    public void onClick(View view) {

    }
    private void verifyCoupon() {
        // A null or empty code skips the request and shows a toast asking for a rescan; the screen
        // keeps its layout defaults and no dialog is shown.
        if (!TextUtils.isEmpty(couponCode)) {
            loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
            loadingDialog.show();
            // Builds the ids the coupon is checked against. An item whose type_id equals taocan,
            // ignoring case, contributes the ids of its selected package options; any other item
            // contributes its own id. For example, item 12 plus a taocan item with options 3 and 5
            // selected gives [12, 3, 5], and a taocan item with no selected options adds nothing.
            List<Integer> foodIdArray = new ArrayList<>();
            for (int i = 0; i < cartGoods.size(); i++) {
                if ("taocan".equalsIgnoreCase(cartGoods.get(i).type_id)) {
                    if (cartGoods.get(i).packageNature.size() > 0) {
                        for (ShoppingCartResponse.PackageNature packageNature : cartGoods.get(i).packageNature) {
                            for (ShoppingCartResponse.PackageNatureValue value : packageNature.value) {
                                if (value.is_selected) {
                                    foodIdArray.add(Integer.parseInt(value.id));
                                }
                            }
                        }
                    }
                } else {
                    foodIdArray.add(Integer.parseInt(cartGoods.get(i).id));
                }

            }
            Map<String, String> map = new HashMap<>();
            map.put("username", username);
            map.put("password", password);
            map.put("rand_number", couponCode);
            map.put("money", goodsPrice);
            map.put("shop_id", shopId);
            // fastjson serialises the list as a JSON array string such as [12,3,5], because the
            // request map holds only strings.
            map.put("food_id_array", JSON.toJSONString(foodIdArray));
            map.put("url", HttpUrl.zccoupon);
            params.putAll(map);
            // The map sent is the one GetRequest2.old returns for these fields; the URL also goes
            // inside the map.
            HashMap<String, String> newmap = GetRequest2.old(map);
            // The trailing 1 is the flag that onJsonResponse checks before it updates the views.
            OkhttpUtils.getInstance().excuteOnUiThread(10, newmap, HttpUrl.zccoupon, httpCallback, 1, this);
        } else {
            UIUtils.showToastSafe("请重新扫描");
        }
    }
}
