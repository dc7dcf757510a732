/*
 * Collects a time range for member recharge payment-method statistics and opens
 * VipChargePayMentResultActivity with it. initData captures today's midnight and the current
 * minute, and notes whether the caller was VipFinancialActivity. initView shows those times as the
 * default range and chooses the footnote. onClick either opens a time picker or checks the range
 * before launching the result screen with second-precision bounds.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 会员充值支付方式统计
 */
public class VipChargePayMentActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;

    private Boolean enabled = true;


    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    /**
     * Current time to the minute, in yyyy-MM-dd HH:mm form, used as the default end.
     */
    private String currentTime;

    /**
     * Today's date with 00:00, used as the default start, in the same minute-precision form as
     * currentTime.
     */
    private String todayStart;
    // 是否是从财务统计页面过来的
    private boolean fromFinancialPage = false;


    @Override
    public void initData() {
        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        todayStart = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";

        Intent intent = getIntent();
        if (intent != null) {
            // Compared with the simple class name the caller put in the className extra; any other
            // or missing value leaves this false.
            fromFinancialPage = VipFinancialActivity.class.getSimpleName().equals(intent.getStringExtra("className"));
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("会员充值支付方式统计");

        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });


        // This form offers no shop choice, so the shop row of the shared layout is hidden.
        mLlSelectShop.setVisibility(View.GONE);


        mTvOrderStartTime.setText(todayStart);
        mTvOrderEndTime.setText(currentTime);

        // The footnote depends on getVersionType from the parent class: the value "1" gets the
        // four-source note, and any other value gets the three-source note.
        if ("1".equals(getVersionType())) {
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
        } else {
            mTvBottomTips.setText("注：此处只统计外卖、收银机、二维码收款三部分。");
        }

        // Checked after the version footnote so that, when the screen is opened from the financial
        // page, the footnote is blanked whatever the version.
        if (fromFinancialPage) {
            mTvBottomTips.setText("");
        }
    }


    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;

            case R.id.bt_statistics:

                // The checks run in order, and only the first failure is shown as a toast: empty
                // start, empty end, a range rejected by isNotEarlierDateTime, then a range
                // rejected by isWithinOneMonth.
                String msg = null;
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    msg = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    msg = "请选择结束时间";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(),
                        mTvOrderStartTime.getText().toString().trim())) {
                    msg = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    msg = "统计周期不能超过31天！";
                } else {
                    Intent intent = new Intent(this, VipChargePayMentResultActivity.class);
                    // The picked times are minute precision. Appending :00 to the start and :59 to
                    // the end gives second-precision bounds that cover the end minute in full; for
                    // example, a start of 08:30 becomes 08:30:00 and an end of 17:45 becomes
                    // 17:45:59.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    startActivity(intent);
                    // Returning here skips the toast below, which is reached only when a
                    // validation message has been set.
                    return;
                }
                UIUtils.showToastSafe(msg);

                break;
        }

    }
}
