/*
 * Shows the detail of one commission record. initData reads the "order_id" and "is_refund" extras,
 * and loadDetail sends them under request code 1 while a loading dialog is shown. The callback
 * parses the reply into PublicFormatBean2, fills the order, employee and commission labels, and
 * rebuilds one inflated row per food entry inside ll_client_menu. Every callback path that ends
 * the request dismisses the dialog first, and onRetry also opens LoginActivity. The callback
 * writes to the bound views, so initView must have bound them before a response arrives.
 */
package com.velnora.zhipuzi.seller.function.statistics.commission;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommissionDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_commission_money)
    TextView tvCommissionMoney;
    @BindView(R.id.tv_commission_way)
    TextView tvCommissionWay;
    @BindView(R.id.tv_commission_proportion)
    TextView tvCommissionProportion;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_way)
    TextView tvOrderWay;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_employees_account)
    TextView tvEmployeesAccount;
    @BindView(R.id.tv_role_type)
    TextView tvRoleType;
    @BindView(R.id.ll_order_body)
    LinearLayout ll_order_body;
    @BindView(R.id.ll_client_menu)
    LinearLayout ll_client_menu;
    /**
     * Comes from the "order_id" extra and is sent to the server under the key "orderId".
     */
    private String orderId;

    /**
     * Comes from the "is_refund" extra and is passed through unchanged as the "isRefund" request
     * parameter.
     */
    private String isRefund;

    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * Handles the single request made by loadDetail, and reads loadingDialog, priceFormat and the
     * bound views of this activity.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onRetry(int requestCode) {
            // Closes the spinner before switching to the login screen, so it does not stay on top
            // of this activity.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {
            // loadDetail only ever sends request code 1, so responses with any other code are
            // ignored here.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Gson gson = new Gson();
                // The reply must carry data.employeeInfo, data.orderInfo and data.commissionInfo,
                // because each is dereferenced below without a null check.
                PublicFormatBean2 publicFormatBean2 = gson.fromJson(json.toString(), PublicFormatBean2.class);
                // The order body is shown only once a reply has been parsed, so a failed load
                // never reveals empty labels.
                ll_order_body.setVisibility(View.VISIBLE);
                tvRoleType.setText("角色类型：" + publicFormatBean2.data.employeeInfo.roleType);
                tvEmployeesAccount.setText("员工账号：" + publicFormatBean2.data.employeeInfo.account);
                tvOrderMoney.setText("订单金额：" + publicFormatBean2.data.orderInfo.orderMoney + "元");
                tvOrderWay.setText("下单方式：" +
                        publicFormatBean2.data.orderInfo.orderBuyType);
                tvOrderNum.setText("订单编号：" + publicFormatBean2.data.orderInfo.orderNum);
                tvOrderTime.setText("订单时间：" + publicFormatBean2.data.orderInfo.orderTime);
                // For the commission type "按商品提" the ratio is kept on each food row, so the
                // order-level proportion is hidden. For other types commissionPoint is a fraction
                // turned into a whole percent, rounded, e.g. "0.29" shows 29%.
                if (!publicFormatBean2.data.commissionInfo.commissionType.equals("按商品提")) {
                    tvCommissionProportion.setVisibility(View.VISIBLE);
                    tvCommissionProportion.setText("提成比例：" + Math.round(Double.parseDouble(publicFormatBean2.data.commissionInfo.commissionPoint) * 100) + "%");
                } else {
                    tvCommissionProportion.setVisibility(View.GONE);
                }
                tvCommissionWay.setText("提成方式：" +
                        publicFormatBean2.data.commissionInfo.commissionType);
                tvCommissionMoney.setText("提成金额：" +
                        publicFormatBean2.data.commissionInfo.commissionMoney + "元");

                // Clears the old rows first, so a repeated response replaces the food rows instead
                // of appending a second copy.
                ll_client_menu.removeAllViews();
                ArrayList<PublicFormatBean2.FoodInfo> foodInfos = publicFormatBean2.data.foodInfo;
                // A null or empty foodInfo leaves the menu empty, and only the order-level labels
                // are shown.
                if (foodInfos != null && foodInfos.size() > 0) {
                    for (int i = 0; i < publicFormatBean2.data.foodInfo.size(); i++) {
                        itemView = View.inflate(getCurrentActivity(), R.layout.item_order_detail_commision, null);
                        TextView tv_one = itemView.findViewById(R.id.tv_one);
                        TextView tv_two = itemView.findViewById(R.id.tv_two);
                        LinearLayout ll_goods_comm = itemView.findViewById(R.id.ll_goods_comm);
                        TextView tv_three = itemView.findViewById(R.id.tv_three);
                        TextView tv_four = itemView.findViewById(R.id.tv_four);
                        tv_one.setText(publicFormatBean2.data.foodInfo.get(i).foodName + "    x" + publicFormatBean2.data.foodInfo.get(i).foodNum);
                        // The line price is foodNum × foodPrice, computed with multiplyDecimal and
                        // formatted with two decimals. For example, foodNum "3" and foodPrice
                        // "2.35" give 7.05 and display "价格：7.05元".
                        tv_two.setText("价格："+priceFormat.format(multiplyDecimal(Double.parseDouble(publicFormatBean2.data.foodInfo.get(i).foodNum),Double.parseDouble(publicFormatBean2.data.foodInfo.get(i).foodPrice)))+ "元");
                        // This uses the same type test as the order-level proportion, so exactly
                        // one of the two places shows a commission ratio.
                        if (!publicFormatBean2.data.commissionInfo.commissionType.equals("按商品提")) {
                            ll_goods_comm.setVisibility(View.GONE);
                        } else {
                            ll_goods_comm.setVisibility(View.VISIBLE);
                            // Each food's ratio is a fraction shown as a rounded whole percent, so
                            // "0.05" displays as 5%.
                            tv_three.setText("提成比例：" + Math.round(Double.parseDouble(publicFormatBean2.data.foodInfo.get(i).foodCommissionRatio) * 100) + "%");
                            tv_four.setText("提成金额：" + publicFormatBean2.data.foodInfo.get(i).foodbalance + "元");
                        }

                        ll_client_menu.addView(itemView);
                    }
                }
            }
        }


        @Override
        public void onJsonSuccess(JSONObject json, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object result, int requestCode, Exception e) {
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
    };
    private View itemView;
    private MessageDialog loadingDialog;
    /**
     * Always prints at least one integer digit and exactly two decimals, so 0.5 becomes "0.50" and
     * 12 becomes "12.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("order_id");
        isRefund = getIntent().getStringExtra("is_refund");

        loadDetail();
    }

    private void loadDetail() {
        // Each call creates a new dialog; the field keeps only the latest one, and that is the one
        // the callback dismisses.
        loadingDialog = new MessageDialog(getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("isRefund", isRefund);
        requestParams.putAll(params);
        HashMap<String, String> signParams = GetRequest.getCommonRequestParams(params);
        // Request code 1 routes the reply to the detail branch of onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.waiterrecoreddetail, callback, 1, this);
    }

    /**
     * 两个Double数相乘
     */
    public static double multiplyDecimal(double v1, double v2) {
        // Going through Double.toString multiplies the shortest decimal forms, so 3 × 2.35 is
        // computed as "3.0" × "2.35" = 7.050 before converting back to a double.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up each id in the
        // views that are already inflated.
        setContentView(R.layout.activity_commission_sta_detail);
        ButterKnife.bind(this);
        mToolbar.setTitleText("提成详情");
        // Back closes the screen; the menu button does nothing.
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
    }


    @Override
    public void onClick(View v) {

    }
}
