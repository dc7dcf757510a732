/*
 * Lets the user pick a start and end time for a statistics report, then opens the report screen
 * named by the launching intent. initData fills a default range from midnight today to the current
 * minute, and reads the target class name and the title; initView shows them. onClick either opens
 * a time picker for the tapped row or, for the statistics button, checks the range. If the range
 * passes, it starts the target activity with both times extended to seconds.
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

//选择统计时间
public class ShopTimeSelectActivity extends StatcisAbsCommonActivity {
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

    private String currentStartTime;
    private String currentEndTime;

    private String title;
    /**
     * Holds the fully qualified class name from the "activity" extra. It is resolved with
     * Class.forName only when the statistics button is tapped.
     */
    private String activityClassName;

    @Override
    public void initData() {
        // Both defaults use yyyy-MM-dd HH:mm to match the labels. The start keeps today's date but
        // fixes the clock at 00:00.
        currentEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        currentStartTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()))+" 00:00";
        Intent intent = getIntent();
        if (intent!=null){
            activityClassName = intent.getStringExtra("activity");
            title = intent.getStringExtra("title");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText(title);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The shop selector in this layout is hidden, so the time range is the only input here.
        mLlSelectShop.setVisibility(View.GONE);
        mTvOrderStartTime.setText(currentStartTime);
        mTvOrderEndTime.setText(currentEndTime);
        mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
    }


    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    public void onClick(View view) {
        TextView timeView;
        // The two time rows only choose which label to edit, then leave the switch to open the
        // picker below. The button case returns so that no picker opens.
        switch (view.getId()) {
            case R.id.ll_order_start_time:
                timeView = mTvOrderStartTime;
                break;
            case R.id.ll_order_end_time:
                timeView = mTvOrderEndTime;
                break;
            case R.id.bt_statistics:
                // The checks run in order: start present, end present, end not earlier than start,
                // and range within one month. The first check that fails shows its toast, and
                // nothing starts.
                if (!TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                        // Both helpers take the end time first and the start time second.
                        if (isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                            if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                                try {
                                    //需要的activity名字
                                    Class<?> clazz = Class.forName(activityClassName);
                                    Intent intent = new Intent(this, clazz);
                                    // Labels read yyyy-MM-dd HH:mm, so a start at 08:15 goes out
                                    // as 08:15:00 and an end at 18:30 goes out as 18:30:59. This
                                    // keeps the whole end minute in range and matches the seconds
                                    // pattern the detail screen parses.
                                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim()+":00");
                                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim()+":59");
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                    // A class name that cannot be found stops the screen with this
                                    // exception instead of showing a toast.
                                    throw new RuntimeException("activity name is error");
                                }
                            } else {
                                UIUtils.showToastSafe("统计周期不能超过31天！");
                            }

                        } else {
                            UIUtils.showToastSafe("结束时间需要大于开始时间！");
                        }
                    } else {
                        UIUtils.showToastSafe("请选择结束时间");
                    }
                } else {
                    UIUtils.showToastSafe("请选择开始时间");
                }
                return;
            default:
                return;
        }
        // This line is reached only from the two time-row cases.
        showTimePicker(timeView, true);

    }
}
