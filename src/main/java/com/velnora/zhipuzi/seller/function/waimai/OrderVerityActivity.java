/*
 * Shows the result of verifying a self-pickup takeout order by its code and, for unpaid
 * cash-on-delivery orders, lets the merchant confirm the verification. initData reads the stored
 * username and password, takes the code from the launching intent's "veritycode" extra, and calls
 * verifyOrder with is_ignore "0". The reply reaches requestCallback.onJsonResponse as request type
 * 1, which parses it into PublicFormatBean2 and rearranges the layout according to the returned
 * order_status. Confirming an unpaid order calls verifyOrder again with "1" through the same
 * callback. Every exit button broadcasts "refresh_vertiy" before finishing.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderVerityActivity extends BaseActivity {
    private String username;
    private String password;
    /**
     * Code taken from the launching intent; kept so the confirm button can resend the same code
     * with is_ignore set to "1".
     */
    private String verityCode;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_foodinfo)
    TextView tv_foodinfo;
    @BindView(R.id.tv_oreder_id)
    TextView tv_oreder_id;
    @BindView(R.id.tv_order_statu)
    TextView tv_order_statu;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_ziqu_time)
    TextView tv_ziqu_time;
    @BindView(R.id.tv_order_money)
    TextView tv_order_money;
    /**
     * Branches that show ll_one configure btn_one and btn_two, while branches that show ll_two
     * configure btn_three; the text and listener of each button are set per response, not in the
     * layout.
     */
    @BindView(R.id.btn_three)
    Button btn_three;
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.ll_four)
    LinearLayout ll_four;
    @BindView(R.id.tv_verify_time)
    TextView tv_verify_time;
    @BindView(R.id.ll_three)
    LinearLayout ll_three;
    @BindView(R.id.tv_fail)
    TextView tv_fail;
    @BindView(R.id.btn_two)
    Button btn_two;
    @BindView(R.id.btn_one)
    Button btn_one;
    @BindView(R.id.ll_take)
    LinearLayout ll_take;
    @BindView(R.id.tv_take_number)
    TextView tv_take_number;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    private MessageDialog loadingDialog;
    /**
     * Gathers the parameters of each verifyOrder call; putAll overwrites existing keys, so after a
     * confirm request it holds is_ignore "1".
     */
    private Map<String, String> params = new HashMap<String, String>();

    private SharedPreferences sharedPreferences;
    /**
     * Sets only the initial state; the response branches set ll_take again later.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_verifyorder_result);
        ButterKnife.bind(this);
        toolbar.setTitleText("核销结果");
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        String verison = getVersionType();
        // Comparing the literal against the value means a null version type falls through to GONE
        // instead of throwing.
        if ("1".equals(verison)) {
            ll_take.setVisibility(View.VISIBLE);
        }else ll_take.setVisibility(View.GONE);
    }

    /**
     * Missing preferences become empty strings, not null. The request is sent immediately, so
     * until the reply arrives the screen shows the loading dialog over the unfilled layout.
     */
    @Override
    public void initData() {
        sharedPreferences = BaseApplication.getPrefs();
        username = sharedPreferences.getString("username", "");
        password = sharedPreferences.getString("password", "");
        verityCode = getIntent().getStringExtra("veritycode");
        verifyOrder(verityCode,"0");
    }

    /**
     * Left empty: every button on this screen gets its listener inside a response branch.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * 核销请求回调
     */
    private HttpCallback requestCallback = new HttpCallback() {
        // Each callback dismisses whatever dialog loadingDialog currently refers to, if it is
        // showing; verifyOrder replaces that reference on every call.
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestType, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject data, int requestType) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        // Besides dismissing the dialog, opens LoginActivity without finishing this one, so this
        // screen stays underneath it.
        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(OrderVerityActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestType) {
            // Only request type 1, the code verifyOrder passes, is handled; a reply with any other
            // type leaves the screen and the dialog as they are.
            switch (requestType) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The branches require the parsed reply to carry a data object with a non-null
                    // order_status.
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    final PublicFormatBean2 publicFormatBean = gson.fromJson(json.toString(), PublicFormatBean2.class);
                    // Statuses are matched by exact text, except the unpaid case, which uses
                    // contains. For example, "该订单已被核销" is not "验证成功" and does not contain "未付款",
                    // so it reaches the third branch. A status that matches none of the four
                    // leaves the layout as it was, with the dialog already dismissed.
                    if (publicFormatBean.data.order_status.equals("验证成功")) {
                        iv_icon.setImageResource(R.mipmap.success2);
                        ll_one.setVisibility(View.GONE);
                        ll_two.setVisibility(View.VISIBLE);
                        ll_four.setVisibility(View.VISIBLE);
                        ll_take.setVisibility(View.GONE);
                        ll_three.setVisibility(View.GONE);
                        btn_three.setVisibility(View.VISIBLE);
                        tv_tip.setVisibility(View.GONE);
                        tv_tips.setText("核销成功 !");
                        tv_oreder_id.setText("订单ID：" + publicFormatBean.data.id);
                        tv_foodinfo.setText("商品信息：" + publicFormatBean.data.food);
                        tv_order_statu.setText("订单状态：" + publicFormatBean.data.order_status);
                        tv_name.setText("姓名：" + publicFormatBean.data.nickname);
                        tv_phone.setText("电话：" + publicFormatBean.data.phone);
                        tv_ziqu_time.setText("自取时间：" + publicFormatBean.data.delivery_date);
                        tv_order_money.setText("订单金额：￥" + publicFormatBean.data.total_price);
                        tv_verify_time.setVisibility(View.VISIBLE);
                        tv_verify_time.setText("核销时间：" + publicFormatBean.data.verify_time);
                        btn_three.setText("查看订单详情");
                        // Broadcasts the action "refresh_vertiy" and then closes this screen;
                        // every exit button here ends with the same two steps.
                        btn_three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction("refresh_vertiy");
                                sendBroadcast(intent);
                                finish();
                            }
                        });
                    } else if (publicFormatBean.data.order_status.contains("未付款")) {
                        iv_icon.setImageResource(R.mipmap.takeout);
                        tv_tips.setTextColor(getResources().getColor(R.color.red));
                        ll_four.setVisibility(View.VISIBLE);
                        ll_three.setVisibility(View.GONE);
                        ll_one.setVisibility(View.VISIBLE);
                        ll_two.setVisibility(View.GONE);
                        tv_take_number.setText(publicFormatBean.data.take_food_code);
                        tv_oreder_id.setText("订单ID：" + publicFormatBean.data.id);
                        tv_foodinfo.setText("商品信息：" + publicFormatBean.data.food);
                        tv_order_statu.setText("订单状态：" + publicFormatBean.data.order_status);
                        tv_name.setText("姓名：" + publicFormatBean.data.nickname);
                        tv_phone.setText("电话：" + publicFormatBean.data.phone);
                        tv_ziqu_time.setText("自取时间：" + publicFormatBean.data.delivery_date);
                        tv_order_money.setText("订单金额：￥" + publicFormatBean.data.total_price);
                        tv_verify_time.setVisibility(View.GONE);
                        tv_tips.setText("未付款（货到付款）");
                        tv_tip.setVisibility(View.VISIBLE);
                        tv_tip.setText("请确定顾客已付款后再点击“确认核销”");
                        btn_one.setText("取消");
                        btn_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction("refresh_vertiy");
                                sendBroadcast(intent);
                                finish();
                            }
                        });
                        btn_two.setText("确认核销");
                        btn_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Resends the same code with a new loading dialog; the reply comes
                                // back through this same switch, and a 验证成功 status then replaces
                                // this layout with the success layout.
                                verifyOrder(verityCode,"1");
                            }
                        });
                    }
                    else if(publicFormatBean.data.order_status.equals("该订单已被核销"))
                    {
                        iv_icon.setImageResource(R.mipmap.close2);
                        tv_tips.setText("该订单已被核销");
                        ll_four.setVisibility(View.VISIBLE);
                        ll_three.setVisibility(View.GONE);
                        ll_take.setVisibility(View.GONE);
                        ll_one.setVisibility(View.GONE);
                        ll_two.setVisibility(View.VISIBLE);
                        // ll_take is hidden two lines above and then set again from
                        // getVersionType, so its final visibility follows the same version check
                        // as initView.
                        ll_take.setVisibility("1".equals(getVersionType()) ? View.VISIBLE : View.GONE);
                        tv_take_number.setText(publicFormatBean.data.take_food_code);
                        tv_oreder_id.setText("订单ID：" + publicFormatBean.data.id);
                        tv_foodinfo.setText("商品信息：" + publicFormatBean.data.food);
                        tv_order_statu.setText("订单状态：" + publicFormatBean.data.order_status);
                        tv_name.setText("姓名：" + publicFormatBean.data.nickname);
                        tv_phone.setText("电话：" + publicFormatBean.data.phone);
                        tv_ziqu_time.setText("自取时间：" + publicFormatBean.data.delivery_date);
                        tv_order_money.setText("订单金额：￥" + publicFormatBean.data.total_price);
                        tv_verify_time.setVisibility(View.VISIBLE);
                        tv_verify_time.setText("核销时间：" + publicFormatBean.data.verify_time);
                        tv_tip.setVisibility(View.VISIBLE);
                        tv_tip.setText("已核销取货的订单无法再次核销");
                        btn_three.setText("返回");
                        btn_three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction("refresh_vertiy");
                                sendBroadcast(intent);
                                finish();
                            }
                        });
                    }
                    else if(publicFormatBean.data.order_status.equals("非外卖自提订单") || publicFormatBean.data.order_status.equals("自提单号错误"))
                    {
                        // Both failure statuses show ll_three and hide ll_four, which the other
                        // branches show; no order fields are filled in here, so they keep their
                        // earlier text.
                        iv_icon.setImageResource(R.mipmap.close2);
                        tv_tips.setText("验证失败");
                        ll_take.setVisibility(View.GONE);
                        tv_tip.setVisibility(View.GONE);
                        ll_one.setVisibility(View.GONE);
                        ll_two.setVisibility(View.VISIBLE);
                        btn_three.setVisibility(View.VISIBLE);
                        ll_four.setVisibility(View.GONE);
                        ll_three.setVisibility(View.VISIBLE);
                        btn_three.setText("返回");
                        btn_three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction("refresh_vertiy");
                                sendBroadcast(intent);
                                finish();
                            }
                        });
                    }
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object data, int requestType, Exception error) {

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * 订单核销
     *
     * @param order_no
     * @param isIgnore
     */
    private void verifyOrder(String order_no,String isIgnore) {
        // Each call makes a new dialog and overwrites the reference, so the callbacks can dismiss
        // only the most recent one.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载…");
        loadingDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("order_no", order_no);
        params.put("shop_id", "");
        params.put("is_ignore", isIgnore);
        params.put("url", HttpUrl.verifyselftakeorder);
        this.params.putAll(params);
        // GetRequest2.old builds the request map from these parameters; the url entry travels
        // inside the map and is also passed separately as the endpoint.
        HashMap<String, String> map = GetRequest2.old(params);
        // The 1 passed here is the request type that onJsonResponse switches on; if it changes
        // without that case changing too, the reply is ignored.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.verifyselftakeorder, requestCallback, 1,OrderVerityActivity.this);
    }
}
