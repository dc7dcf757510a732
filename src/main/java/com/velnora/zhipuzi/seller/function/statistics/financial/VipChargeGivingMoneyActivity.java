/*
 * Lets the user choose a start and end time for the member top-up bonus statistics and, after
 * checking them, opens VipChargeGivingMoneyResultActivity with that range. initData computes
 * default times and records whether the launcher was VipFinancialActivity. initView relies on
 * those values to fill the time labels and to pick the bottom note. onClick handles the two time
 * rows and the submit button, and the submit branch reads the chosen times back from the two
 * TextViews.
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

public class VipChargeGivingMoneyActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    /**
     * Defaults are in "yyyy-MM-dd HH:mm" form: start is today at 00:00 and end is the current
     * minute.
     */
    private String defaultStartTime;
    private String defaultEndTime;
    /**
     * Set only when the Intent's "className" extra equals VipFinancialActivity's simple name; when
     * set, it blanks the bottom note.
     */
    private boolean fromVipFinancial=false;

    @Override
    public void initData() {
        // Both formatters use the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        defaultEndTime = format.format(new Date(System.currentTimeMillis()));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        defaultStartTime = simpleDateFormat.format(new Date(System.currentTimeMillis())) + " 00:00";

        Intent intent = getIntent();
        if (intent != null) {
            String goSelectShop =  intent.getStringExtra("className");
            if (VipFinancialActivity.class.getSimpleName().equals(goSelectShop)){
                fromVipFinancial = true;
            }
        }
    }

    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    @Override
    public void onClick(View view) {
        TextView tvTime;
        switch (view.getId()) {
            // Each time row opens the picker for its own label.
            case R.id.ll_order_start_time:
                tvTime = mTvOrderStartTime;
                showTimePicker(tvTime,true);
                break;
                case R.id.ll_order_end_time:
                tvTime = mTvOrderEndTime;
                    showTimePicker(tvTime,true);

                break;
            // Checks run in this order: start filled, end filled, end not earlier than start, then
            // range within the limit. The first check that fails shows its toast, and nothing is
            // launched.
            case R.id.bt_statistics:
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                } else {

                    // Both comparison helpers receive the end time first and the start time
                    // second.
                    boolean  isNotEarlierDateTime = isNotEarlierDateTime( mTvOrderEndTime.getText().toString().trim(),mTvOrderStartTime.getText().toString().trim() );
                    if(!isNotEarlierDateTime){
                        UIUtils.showToastSafe("结束时间需要大于开始时间！");
                    } else {
                        boolean isOneMonth = isWithinOneMonth( mTvOrderEndTime.getText().toString().trim(),mTvOrderStartTime.getText().toString().trim() );
                        if(isOneMonth){
                            Intent intent = new Intent(this, VipChargeGivingMoneyResultActivity.class);
                            // Appending ":00" and ":59" turns minute values into second-precision
                            // bounds, so that the last minute is included. For example, a start
                            // ending "00:00" becomes "00:00:00", and an end ending "18:30" becomes
                            // "18:30:59".
                            intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                            intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                            startActivity(intent);
                        }else{
                            UIUtils.showToastSafe("统计周期不能超过31天！");
                        }

                    }
                }
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("会员充值赠送金额统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            // The menu button does nothing on this screen.
            @Override
            public void onMenuClick() {

            }
        });
        //会员充值增送金额
        mLlSelectShop.setVisibility(View.GONE);
        // These labels start from the defaults computed in initData.
        mTvOrderStartTime.setText(defaultStartTime);
        mTvOrderEndTime.setText(defaultEndTime);

        // A getVersionType of "1" selects the four-part note and any other value selects the
        // three-part one. The fromVipFinancial check runs afterwards, so it clears whichever note
        // was set.
        if ("1".equals(getVersionType())) {
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
        } else {
            mTvBottomTips.setText("注：此处只统计外卖、收银机、二维码收款三部分。");
        }

        if(fromVipFinancial){
            mTvBottomTips.setText("");
        }
    }
}
