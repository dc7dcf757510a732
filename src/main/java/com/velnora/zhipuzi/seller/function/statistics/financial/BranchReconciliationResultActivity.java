/*
 * Shows one shop's payment reconciliation for a time range, split by payment method and source.
 * initData reads the range, shop id and shop name from the launching Intent and the stored
 * credentials from preferences. initView binds the views, shows the range, hides rows by version
 * type and calls loadData. loadData posts the range, shop and credentials with request code 1, and
 * requestCallback closes the loading dialog, parses the reply into FenDianSta and writes each
 * amount into its TextView. Picking a day in the toolbar calendar replaces the range with that
 * whole day and reloads.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.FenDianSta;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Calls the inherited showCalendarPopup, ResultCallback and getVersionType. A getVersionType value
 * of "1" selects the fuller layout with column 2 and the meishi fields; any other value hides
 * them.
 */
public class BranchReconciliationResultActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_body)
    LinearLayout llBody;

    /**
     * 统计时间
     */
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;

    /**
     * Set once in initData from Intent extras and sent unchanged with every request; they stay
     * null if no Intent is present.
     */
    private String shopId;
    private String shopName;
    /**
     * Kept in "yyyy-MM-dd HH:mm:ss" form because initView parses them with that pattern; the
     * calendar callback overwrites both with a single day.
     */
    private String startTime;
    private String endTime;
    /**
     * Read from preferences with "" as the default, so missing keys send empty strings rather than
     * null.
     */
    private String username;
    private String password;

    /**
     * Display pattern for the range label; only the numeric fields change with the date, the 年月日
     * characters are literal.
     */
    private String dateFormat = "yyyy年MM月dd日";

    /**
     * Hidden in the non-"1" branch of onJsonResponse, together with the column 2 views.
     */
    @BindView(R.id.ll_fast)
    LinearLayout ll_fast;

    /**
     * Filled from third_sales.total_price and business_income; all four show "0" when the reply
     * has no third_sales.
     */
    @BindView(R.id.tv_mei1)
    TextView tvMei1;
    @BindView(R.id.tv_mei2)
    TextView tvMei2;
    @BindView(R.id.tv_ele1)
    TextView tvEle1;
    @BindView(R.id.tv_ele2)
    TextView tvEle2;
    @BindView(R.id.tv_cash1)
    TextView tvCash1;
    @BindView(R.id.tv_wei1)
    TextView tvWei1;
    @BindView(R.id.tv_zhi1)
    TextView tvZhi1;
    @BindView(R.id.tv_cloud1)
    TextView tvCloud1;
    @BindView(R.id.tv_vip1)
    TextView tvVip1;
    @BindView(R.id.tv_ka1)
    TextView tvKa1;
    @BindView(R.id.tv_zi1)
    TextView tvZi1;
    @BindView(R.id.tv_gif1)
    TextView tvGif1;
    /**
     * The meishi views take town_card_pay and are written only in the version "1" branch.
     */
    @BindView(R.id.tv_meishi1)
    TextView tv_meishi1;
    /**
     * Column 2 is filled from sales.diannei in version "1" and hidden in every other version.
     */
    @BindView(R.id.tv_cash2)
    TextView tvCash2;
    @BindView(R.id.tv_wei2)
    TextView tvWei2;
    @BindView(R.id.tv_zhi2)
    TextView tvZhi2;
    @BindView(R.id.tv_cloud2)
    TextView tvCloud2;
    @BindView(R.id.tv_vip2)
    TextView tvVip2;
    @BindView(R.id.tv_ka2)
    TextView tvKa2;
    @BindView(R.id.tv_zi2)
    TextView tvZi2;
    @BindView(R.id.tv_gif2)
    TextView tvGif2;
    @BindView(R.id.tv_meishi2)
    TextView tv_meishi2;
    @BindView(R.id.tv_cash3)
    TextView tvCash3;
    @BindView(R.id.tv_wei3)
    TextView tvWei3;
    @BindView(R.id.tv_zhi3)
    TextView tvZhi3;
    @BindView(R.id.tv_cloud3)
    TextView tvCloud3;
    @BindView(R.id.tv_vip3)
    TextView tvVip3;
    @BindView(R.id.tv_ka3)
    TextView tvKa3;
    @BindView(R.id.tv_zi3)
    TextView tvZi3;
    @BindView(R.id.tv_gif3)
    TextView tvGif3;
    @BindView(R.id.tv_meishi3)
    TextView tv_meishi3;
    @BindView(R.id.tv_cash4)
    TextView tvCash4;
    @BindView(R.id.tv_wei4)
    TextView tvWei4;
    @BindView(R.id.tv_zhi4)
    TextView tvZhi4;
    @BindView(R.id.tv_cloud4)
    TextView tvCloud4;
    @BindView(R.id.tv_vip4)
    TextView tvVip4;
    @BindView(R.id.tv_ka4)
    TextView tvKa4;
    @BindView(R.id.tv_zi4)
    TextView tvZi4;
    @BindView(R.id.tv_gif4)
    TextView tvGif4;
    @BindView(R.id.tv_meishi4)
    TextView tv_meishi4;

    /**
     * Filled from member.recharge_pay in both versions; tvRecUnion shows card_pay.
     */
    @BindView(R.id.tv_rec_cash)
    TextView tvRecCash;
    @BindView(R.id.tv_rec_weixin)
    TextView tvRecWeixin;
    @BindView(R.id.tv_rec_zhifubao)
    TextView tvRecZhifubao;
    @BindView(R.id.tv_rec_cloud)
    TextView tvRecCloud;
    @BindView(R.id.tv_rec_self)
    TextView tvRecSelf;
    @BindView(R.id.tv_rec_union)
    TextView tvRecUnion;

    /**
     * Filled from data.total in both versions; tv_total_meishi is written only in version "1".
     */
    @BindView(R.id.tv_total_cash)
    TextView tvTotalCash;
    @BindView(R.id.tv_total_weixin)
    TextView tvTotalWeixin;
    @BindView(R.id.tv_total_zhifubao)
    TextView tvTotalZhifubao;
    @BindView(R.id.tv_total_cloud)
    TextView tvTotalCloud;
    @BindView(R.id.tv_total_vip)
    TextView tvTotalVip;
    @BindView(R.id.tv_total_gift)
    TextView tvTotalGift;
    @BindView(R.id.tv_total_self)
    TextView tvTotalSelf;
    @BindView(R.id.tv_total_union)
    TextView tvTotalUnion;
    @BindView(R.id.tv_total_meishi)
    TextView tv_total_meishi;


    /**
     * Replaced by a new dialog on every loadData call, so the callbacks always dismiss the most
     * recent one; each checks for null and isShowing first.
     */
    private MessageDialog loadingDialog;

    /**
     * No view click is handled here; the toolbar's back and calendar actions go through the
     * listener set in initView.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // Must run before initView, which reads shopName, startTime and endTime.
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopId = intent.getStringExtra("shop_id");
            shopName = intent.getStringExtra("shop_name");
            // Credentials come from the application-wide preferences, not from the Intent.
            SharedPreferences prefs = BaseApplication.getPrefs();
            username = prefs.getString("username", "");
            password = prefs.getString("password", "");
        }

    }

    @Override
    public void initView() {
        // The layout has to be set before ButterKnife.bind, and bind before any annotated field is
        // touched, or those fields are still null.
        setContentView(R.layout.activity_statics_fin_branch);
        ButterKnife.bind(this);
        mToolbar.setTitleText("分店对账");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        tv_shop_name.setText(shopName);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The calendar popup gives a String array of year, month and day, in that order.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {

                    @Override
                    public void onResult(String[] result) {
                        // The parts are joined as returned, with no padding, so the label and the
                        // request use exactly the strings the popup gives.
                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        // A picked day becomes a full-day range from 00:00:00 to 23:59:59 before
                        // loadData reloads the figures.
                        startTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        loadData();
                    }
                });
            }
        });

        // Must match the format of the Intent extras. If either string fails to parse, the
        // ParseException is caught and printed, and the label keeps its layout text.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        try {
            Date date = fmt.parse(startTime);
            Date date2 = fmt.parse(endTime);
            // For inputs in the form "yyyy-MM-dd HH:mm:ss" the label reads "yyyy年MM月dd日 -
            // yyyy年MM月dd日", with both ends shown even when they fall on the same day.
            tv_statis_time.setText(new SimpleDateFormat(dateFormat, Locale.CANADA).format(date) +
                    " - " + new SimpleDateFormat(dateFormat, Locale.CANADA).format(date2));
        } catch (ParseException error) {
            error.printStackTrace();
        }
        // Outside version "1" the meishi rows, the meishi total row and their divider lines are
        // removed from the layout before any data arrives.
        if (!getVersionType().equals("1")) {
            findViewById(R.id.ll_meishi).setVisibility(View.GONE);
            findViewById(R.id.line_meishi).setVisibility(View.GONE);
            findViewById(R.id.ll_meishi_total).setVisibility(View.GONE);
            findViewById(R.id.line_meishi_total).setVisibility(View.GONE);
        }
        loadData();
    }


    private void loadData() {
        // Each load shows a fresh loading dialog on the current activity; every callback path
        // below dismisses it.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        // The request map carries the range, shop id, credentials and the target url;
        // GetRequest2.old turns it into the params actually sent.
        Map<String, String> map = new HashMap<String, String>();
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("shop_id", shopId);
        map.put("username", username);
        map.put("password", password);
        map.put("url", HttpUrl.get_statics_fin_bracnch);
        HashMap<String, String> params = GetRequest2.old(map);
        // Request code 1 is what onJsonResponse checks for, so a change here must be matched
        // there.
        OkhttpUtils.getInstance().excuteOnUiThread(10,
                params, HttpUrl.get_statics_fin_bracnch, requestCallback, 1, this);

    }

    /**
     * An instance field, so it exists before initView triggers the first loadData, and its
     * callbacks read this activity's views directly.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(final Call call, int code, final Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Hiding the body on failure keeps figures from an earlier range off screen; only a
            // successful onJsonResponse shows it again.
            llBody.setVisibility(View.GONE);
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            // Only closes the dialog; all view filling happens in onJsonResponse.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object arg0, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // onRetry leaves this screen for LoginActivity and finishes it, so no reload happens
            // here.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onJsonResponse(final JSONObject response, int requestCode) {
            // Replies with any other request code are ignored, and the dialog stays up for them.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                llBody.setVisibility(View.VISIBLE);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // The whole reply is mapped onto FenDianSta with Gson, and the nested fields are
                // read directly from it.
                FenDianSta sta = gson.fromJson(response.toString(), FenDianSta.class);
                // Version "1" fills all four sales columns (waimai, diannei, shouyinji,
                // shouyintai), each with its meishi value.
                if ("1".equals(getVersionType())) {
                    tvCash1.setText(sta.data.sales.waimai.cash_pay);
                    tvVip1.setText(sta.data.sales.waimai.member_pay);
                    tvWei1.setText(sta.data.sales.waimai.weixin_pay);
                    tvZhi1.setText(sta.data.sales.waimai.zhifubao_pay);
                    tvCloud1.setText(sta.data.sales.waimai.yunshanfu_pay);
                    tvKa1.setText(sta.data.sales.waimai.card_pay);
                    tvZi1.setText(sta.data.sales.waimai.self_defined_pay);
                    tvGif1.setText(sta.data.sales.waimai.lipinka_pay);
                    // town_card_pay is applied when it is non-empty; an absent value clears the
                    // view so no figure from an earlier range stays.
                    if (!TextUtils.isEmpty(sta.data.sales.waimai.town_card_pay)) {
                        tv_meishi1.setText(sta.data.sales.waimai.town_card_pay);
                    } else {
                        tv_meishi1.setText("");
                    }
                    // Column 2 takes sales.diannei and is filled only in this branch.
                    tvCash2.setText(sta.data.sales.diannei.cash_pay);
                    tvVip2.setText(sta.data.sales.diannei.member_pay);
                    tvWei2.setText(sta.data.sales.diannei.weixin_pay);
                    tvZhi2.setText(sta.data.sales.diannei.zhifubao_pay);
                    tvCloud2.setText(sta.data.sales.diannei.yunshanfu_pay);
                    tvKa2.setText(sta.data.sales.diannei.card_pay);
                    tvZi2.setText(sta.data.sales.diannei.self_defined_pay);
                    tvGif2.setText(sta.data.sales.diannei.lipinka_pay);
                    if (!TextUtils.isEmpty(sta.data.sales.diannei.town_card_pay)) {
                        tv_meishi2.setText(sta.data.sales.diannei.town_card_pay);
                    } else {
                        tv_meishi2.setText("");
                    }
                    tvCash3.setText(sta.data.sales.shouyinji.cash_pay);
                    tvVip3.setText(sta.data.sales.shouyinji.member_pay);
                    tvWei3.setText(sta.data.sales.shouyinji.weixin_pay);
                    tvZhi3.setText(sta.data.sales.shouyinji.zhifubao_pay);
                    tvCloud3.setText(sta.data.sales.shouyinji.yunshanfu_pay);
                    tvKa3.setText(sta.data.sales.shouyinji.card_pay);
                    tvZi3.setText(sta.data.sales.shouyinji.self_defined_pay);
                    tvGif3.setText(sta.data.sales.shouyinji.lipinka_pay);
                    if (!TextUtils.isEmpty(sta.data.sales.shouyinji.town_card_pay)) {
                        tv_meishi3.setText(sta.data.sales.shouyinji.town_card_pay);
                    } else {
                        tv_meishi3.setText("");
                    }
                    tvCash4.setText(sta.data.sales.shouyintai.cash_pay);
                    tvVip4.setText(sta.data.sales.shouyintai.member_pay);
                    tvWei4.setText(sta.data.sales.shouyintai.weixin_pay);
                    tvZhi4.setText(sta.data.sales.shouyintai.zhifubao_pay);
                    tvCloud4.setText(sta.data.sales.shouyintai.yunshanfu_pay);
                    tvKa4.setText(sta.data.sales.shouyintai.card_pay);
                    tvZi4.setText(sta.data.sales.shouyintai.self_defined_pay);
                    tvGif4.setText(sta.data.sales.shouyintai.lipinka_pay);
                    if (!TextUtils.isEmpty(sta.data.sales.shouyintai.town_card_pay)) {
                        tv_meishi4.setText(sta.data.sales.shouyintai.town_card_pay);
                    } else {
                        tv_meishi4.setText("");
                    }
                    // The meishi total follows the same rule as the per-column meishi values:
                    // empty text when the reply gives none.
                    if (!TextUtils.isEmpty(sta.data.total.town_card_pay)) {
                        tv_total_meishi.setText(sta.data.total.town_card_pay);
                    } else {
                        tv_total_meishi.setText("");
                    }
                } else {
                    // Other versions hide ll_fast and every column 2 amount, then fill columns 1,
                    // 3 and 4 without the meishi views, which keep whatever text they had.
                    ll_fast.setVisibility(View.GONE);
                    tvCash2.setVisibility(View.GONE);
                    tvVip2.setVisibility(View.GONE);
                    tvWei2.setVisibility(View.GONE);
                    tvZhi2.setVisibility(View.GONE);
                    tvCloud2.setVisibility(View.GONE);
                    tvKa2.setVisibility(View.GONE);
                    tvZi2.setVisibility(View.GONE);
                    tvGif2.setVisibility(View.GONE);

                    tvCash1.setText(sta.data.sales.waimai.cash_pay);
                    tvVip1.setText(sta.data.sales.waimai.member_pay);
                    tvWei1.setText(sta.data.sales.waimai.weixin_pay);
                    tvZhi1.setText(sta.data.sales.waimai.zhifubao_pay);
                    tvKa1.setText(sta.data.sales.waimai.card_pay);
                    tvZi1.setText(sta.data.sales.waimai.self_defined_pay);
                    tvCloud1.setText(sta.data.sales.waimai.yunshanfu_pay);
                    tvGif1.setText(sta.data.sales.waimai.lipinka_pay);

                    tvCash3.setText(sta.data.sales.shouyinji.cash_pay);
                    tvVip3.setText(sta.data.sales.shouyinji.member_pay);
                    tvWei3.setText(sta.data.sales.shouyinji.weixin_pay);
                    tvZhi3.setText(sta.data.sales.shouyinji.zhifubao_pay);
                    tvCloud3.setText(sta.data.sales.shouyinji.yunshanfu_pay);
                    tvKa3.setText(sta.data.sales.shouyinji.card_pay);
                    tvZi3.setText(sta.data.sales.shouyinji.self_defined_pay);
                    tvGif3.setText(sta.data.sales.shouyinji.lipinka_pay);

                    tvCash4.setText(sta.data.sales.shouyintai.cash_pay);
                    tvVip4.setText(sta.data.sales.shouyintai.member_pay);
                    tvWei4.setText(sta.data.sales.shouyintai.weixin_pay);
                    tvZhi4.setText(sta.data.sales.shouyintai.zhifubao_pay);
                    tvCloud4.setText(sta.data.sales.shouyintai.yunshanfu_pay);
                    tvKa4.setText(sta.data.sales.shouyintai.card_pay);
                    tvZi4.setText(sta.data.sales.shouyintai.self_defined_pay);
                    tvGif4.setText(sta.data.sales.shouyintai.lipinka_pay);
                }

                //公用部分

                if (null == sta.data.third_sales) {
                    // A reply without third_sales shows "0" in all four third-party views instead
                    // of leaving earlier values.
                    tvMei1.setText("0");
                    tvMei2.setText("0");
                    tvEle1.setText("0");
                    tvEle2.setText("0");
                } else {
                    // total_price feeds the 1 views and business_income the 2 views, for meituan
                    // and eleme alike.
                    tvMei1.setText(sta.data.third_sales.total_price.meituan);
                    tvMei2.setText(sta.data.third_sales.business_income.meituan);
                    tvEle1.setText(sta.data.third_sales.total_price.eleme);
                    tvEle2.setText(sta.data.third_sales.business_income.eleme);

                }

                // Recharge amounts and totals are written in every version, after the
                // branch-specific sales columns.
                tvRecCash.setText(sta.data.member.recharge_pay.cash_pay);
                tvRecWeixin.setText(sta.data.member.recharge_pay.weixin_pay);
                tvRecZhifubao.setText(sta.data.member.recharge_pay.zhifubao_pay);
                tvRecCloud.setText(sta.data.member.recharge_pay.yunshanfu_pay);
                tvRecSelf.setText(sta.data.member.recharge_pay.self_defined_pay);
                tvRecUnion.setText(sta.data.member.recharge_pay.card_pay);


                // Totals come straight from data.total and are not summed from the columns above.
                tvTotalCash.setText(sta.data.total.cash_pay);
                tvTotalVip.setText(sta.data.total.member_pay);
                tvTotalWeixin.setText(sta.data.total.weixin_pay);
                tvTotalZhifubao.setText(sta.data.total.zhifubao_pay);
                tvTotalCloud.setText(sta.data.total.yunshanfu_pay);
                tvTotalSelf.setText(sta.data.total.self_defined_pay);
                tvTotalGift.setText(sta.data.total.lipinka_pay);
                tvTotalUnion.setText(sta.data.total.card_pay);
            }

        }
    };


}
