/*
 * Shows a form for choosing a time range for member recharge-method statistics, starting at today
 * 00:00 and ending at the current minute. Taps on the start or end row open a time picker for that
 * field. The statistics button validates the range and opens VipChargeModeResultActivity with
 * seconds added to both times. The bottom tip depends on the version type and on whether the
 * screen was opened from VipFinancialActivity.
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

public class VipChargeModeActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;

    private String currentTime;
    private String todayStartTime;

    /**
     * Set in initData from the className extra; when true, initView blanks the bottom tip.
     */
    private boolean fromFinancialActivity = false;


    @Override
    public void initData() {
        // 默认从今天零点到当前时间
        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        todayStartTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";
        Intent intent = getIntent();
        if(intent!=null){
            // Calling equals on the constant makes a missing className extra give false.
            fromFinancialActivity = VipFinancialActivity.class.getSimpleName().equals(intent.getStringExtra("className"));
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("会员充值方式统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                VipChargeModeActivity.this.finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // This screen never offers shop selection.
        mLlSelectShop.setVisibility(View.GONE);
        mTvOrderStartTime.setText(todayStartTime);
        mTvOrderEndTime.setText(currentTime);
        String versionType = getVersionType();
        // Version type "1" gets the tip that lists four sources; any other value, including null,
        // gets the three-source tip.
        if ("1".equals(versionType)) {
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
        } else {
            mTvBottomTips.setText("注：此处只统计外卖、收银机、二维码收款三部分。");
        }

        // Runs after the version check so that coming from VipFinancialActivity always overrides
        // either tip.
        if (fromFinancialActivity) {
            mTvBottomTips.setText("");
        }
    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    public void onClick(View view) {
        TextView textView = null;
        switch (view.getId()) {
            case R.id.ll_order_start_time:
                textView = mTvOrderStartTime;
                break;
            case R.id.ll_order_end_time:
                textView = mTvOrderEndTime;
                break;
            case R.id.bt_statistics:
                // Checks run in order and the first failure shows a toast and stops: empty start,
                // empty end, end earlier than start, then a range wider than the one-month check
                // allows.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");
                } else {
                    boolean withinOneMonth = isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim());
                    if (withinOneMonth) {
                        Intent intent = new Intent(this, VipChargeModeResultActivity.class);
                        // The fields hold minutes only, so ":00" and ":59" widen the range to
                        // whole minutes: 00:00 becomes 00:00:00 and 14:30 becomes 14:30:59.
                        intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                        intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                        startActivity(intent);
                    } else {
                        UIUtils.showToastSafe("统计周期不能超过31天！");
                    }
                }
                break;
        }
        // textView is set only for the two time rows, so the statistics button never opens the
        // picker.
        if (textView != null) {
            showTimePicker(textView, true);
        }
    }

}
