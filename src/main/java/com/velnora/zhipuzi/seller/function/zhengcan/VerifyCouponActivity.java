/*
 * Checks a scanned coupon code against the server for the current table's order. When the coupon
 * can be used and the order reaches its minimum spend, it returns the coupon value and id to the
 * calling screen as the activity result. initData reads the login pair from shared preferences and
 * the code, shop, table name, order total and selected goods from the starting intent. initView
 * inflates the layout, binds the views and immediately calls verifyCoupon, which turns the goods
 * into food ids and posts the request with request code 1. The shared requestCallback then fills
 * the coupon card and sets the button action when the JSON reply arrives.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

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
import com.alibaba.fastjson.TypeReference;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsSelectList;
import com.velnora.zhipuzi.seller.bean.Nature;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 优惠券核销
 */

public class VerifyCouponActivity extends BaseActivity {
    @BindView(R.id.ll_background)
    LinearLayout ll_background;
    @BindView(R.id.tv_statu)
    TextView tv_statu;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_coupon_name)
    TextView tv_coupon_name;
    @BindView(R.id.tv_coupon_value)
    TextView tv_coupon_value;
    @BindView(R.id.tv_coupon_basic_price)
    TextView tv_coupon_basic_price;
    @BindView(R.id.tv_foodname)
    TextView tv_foodname;
    @BindView(R.id.tv_coupon_deadline)
    TextView tv_coupon_deadline;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    private SharedPreferences prefs;
    private String username, password;
    private String couponCode;
    private String shopId;
    private String goodsPrice;
    private String couponValue;
    private String couponId;
    private MessageDialog loadingDialog;
    /**
     * Filled only by verifyCoupon, which initView calls once, so the list is never cleared between
     * uses.
     */
    private ArrayList<Integer> foodIds = new ArrayList<Integer>();
    private String tableName;
    private ArrayList<GoodsSelectList> goodsList;

    /**
     * initView and verifyCoupon read tableName, couponCode and goodsList, so these values have to
     * be loaded before initView runs; a missing string extra arrives as null.
     */
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        couponCode = getIntent().getStringExtra("couponcode");
        shopId = getIntent().getStringExtra("zcshopId");
        tableName = getIntent().getStringExtra("zctablename");
        goodsPrice = getIntent().getStringExtra("zcgoodsprice");
        tableName = getIntent().getStringExtra("zctablename");
        // The cast is unchecked, so the extra must hold an ArrayList of GoodsSelectList.
        goodsList= (ArrayList<GoodsSelectList>) getIntent().getSerializableExtra("zcgoodslist");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_verifystatu);
        // Binding has to come before the toolbar calls below, since toolbar is one of the bound
        // fields.
        ButterKnife.bind(this);
        toolbar.setTitleText(tableName);

        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // The request starts as soon as the view is built, with no user action.
        verifyCoupon();
    }

    @Override
    public void onClick(View v) {

    }

    private void verifyCoupon() {
        // An empty or null code sends nothing: the user is asked to rescan, and the layout keeps
        // its default texts and button.
        if (!TextUtils.isEmpty(couponCode)) {
            loadingDialog = new MessageDialog(VerifyCouponActivity.this, R.style.transparentDialog2, "正在加载中...");
            loadingDialog.show();
            // Items of type "2" or "4" add no ids. A set meal (type_id "taocan") adds the id of
            // every selected option in its nature JSON instead of its own id, and any other item
            // adds its own id. Example: a set meal with options "12" and "15" selected, followed
            // by a dish with id "7", gives foodIds [12, 15, 7].
            for (int i = 0; i < goodsList.size(); i++) {
                if (!"4".equalsIgnoreCase(goodsList.get(i).type) && !"2".equalsIgnoreCase(goodsList.get(i).type)) {
                    if ("taocan".equalsIgnoreCase(goodsList.get(i).type_id)) {
                        ArrayList<Nature> tclist = JSON.parseObject(goodsList.get(i).nature, new TypeReference<ArrayList<Nature>>() {
                        });

                        for (int j = 0; j < tclist.size(); j++) {
                            for (int k = 0; k < tclist.get(j).value.size(); k++) {
                                if (tclist.get(j).value.get(k).is_select) {
                                    // Ids are parsed with Integer.parseInt, so an id that is not a
                                    // decimal integer throws NumberFormatException before any
                                    // request is sent.
                                    foodIds.add(Integer.parseInt(tclist.get(j).value.get(k).id));
                                }
                            }
                        }
                    } else {
                        foodIds.add(Integer.parseInt(goodsList.get(i).getId()));
                    }
                }
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put("username", username);
            map.put("password", password);
            map.put("rand_number", couponCode);
            map.put("money", goodsPrice);
            map.put("shop_id", shopId);
            // The ids travel as one JSON array string, for example "[12,15,7]".
            map.put("food_id_array", JSON.toJSONString(foodIds));
            map.put("url", HttpUrl.zccoupon);
            params.putAll(map);
            HashMap<String, String> hashMap = GetRequest2.old(map);
            // Request code 1 is the value onJsonResponse checks; the reply comes back through
            // requestCallback.
            OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.zccoupon, requestCallback, 1, VerifyCouponActivity.this);
        } else {
            UIUtils.showToastSafe("请重新扫描");
        }
    }

    private Map<String, String> params = new HashMap<>();
    /**
     * Each callback shown here dismisses the loading dialog if it is showing. The null check
     * matters because the dialog is only created when couponCode is non-empty.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The login screen opens on top of this one, which stays on the back stack.
            Intent intent = new Intent(VerifyCouponActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            // Only requestCode 1 is handled, and any other value leaves the screen unchanged.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                com.google.gson.Gson parser = new com.google.gson.Gson();
                // Gson parses the reply text into PublicFormatBean2; its data object carries the
                // status, coupon fields and message used below.
                final PublicFormatBean2 bean = parser.fromJson(jsonObject.toString(), PublicFormatBean2.class);
                // Kept in fields so the confirm button can put them into the result intent.
                couponValue = bean.data.coupon_value;
                couponId = bean.data.id;
                // 优惠券可用
                if (bean.data.status.equalsIgnoreCase("success")) {
                    tv_msg.setText("优惠券可用");
                    tv_message.setVisibility(View.GONE);
                    ll_background.setBackgroundResource(R.mipmap.pay_coupon_use);
                    btn_ok.setText("确认使用");
                    // The listener captures bean, so the check uses the minimum spend from this
                    // reply.
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //判断优惠券是否在消费金额范围，
                            if (Double.parseDouble(bean.data.coupon_basic_price) > Double.parseDouble(goodsPrice)) {
                                UIUtils.showToastSafe("优惠券不可用，未达到最低消费金额");
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("coupon_value", couponValue);
                                intent.putExtra("coupon_id", couponId);
                                // The caller receives coupon_value and coupon_id as strings with
                                // RESULT_OK. Leaving any other way keeps the default cancelled
                                // result.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
                } else if (bean.data.status.equalsIgnoreCase("fail")) {
                    // 优惠券不可用
                    tv_msg.setText("优惠券不可用");
                    tv_message.setVisibility(View.VISIBLE);
                    tv_message.setText(bean.data.message);
                    ll_background.setBackgroundResource(R.mipmap.pay_coupon_commission);
                    btn_ok.setText("返回");
                    // On failure the button only closes the screen, so the caller gets no coupon
                    // data.
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }

                // Only OPEN and USED change the status label; any other value keeps the layout's
                // text.
                if (bean.data.coupon_status.equalsIgnoreCase("OPEN")) {
                    tv_statu.setText("可用");
                } else if (bean.data.coupon_status.equalsIgnoreCase("USED")) {
                    tv_statu.setText("已使用");
                }

                tv_coupon_name.setText(bean.data.coupon_name);
                // The yuan sign and the "满…元可用" wording are added here around the raw server
                // strings.
                tv_coupon_value.setText("￥" + bean.data.coupon_value);
                tv_coupon_basic_price.setText("满" + bean.data.coupon_basic_price + "元可用");
                tv_foodname.setText(bean.data.food_name);
                tv_coupon_deadline.setText(bean.data.coupon_deadline);
                tv_notice.setText(bean.data.notice);

            }
        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
}
