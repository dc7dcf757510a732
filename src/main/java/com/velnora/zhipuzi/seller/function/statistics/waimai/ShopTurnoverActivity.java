package com.velnora.zhipuzi.seller.function.statistics.waimai;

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
 * Collects a start and end time for a shop turnover ranking, checks them, and opens
 * ShopTurnoverResultActivity with both as extras. It follows the same flow as the order-quantity
 * screen, with a different title and target. Defaults computed in initData are written into the
 * TextViews by initView. From then on those TextViews alone carry the chosen range until the
 * statistics button reads it.
 */
public class ShopTurnoverActivity extends StatcisAbsCommonActivity {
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
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;


    private Boolean initialized = true;
    private String defaultStartTime;//默认日期
    private String defaultEndTime;//默认日期


    @Override
    public void initData() {
        //拿到今天的日期
        defaultEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        // The default range runs from the start of today to the current minute. It is formatted
        // without seconds so the submit step can add them.
        defaultStartTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()))+" 00:00";
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("店铺营业额排行统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Hides the shop selector row of the shared activity_public_time_shop layout.
        mLlSelectShop.setVisibility(View.GONE);

        mTvOrderStartTime.setText(defaultStartTime);
        mTvOrderEndTime.setText(defaultEndTime);

    }

    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                // The picker receives the TextView itself, which is where the chosen time is later
                // read from.
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);

                break;
            case R.id.bt_statistics:
                // statusMsg stays empty only when every check passes; the toast below fires for
                // any other outcome.
                String statusMsg="";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    statusMsg = "请选择开始时间";

                }else if  (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    statusMsg = "请选择结束时间";

                } else {
                    // The end text goes first and the start text second. When this returns false,
                    // the screen stays put and shows the end-before-start message.
                    if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())){
                        statusMsg="结束时间需要大于开始时间！";
                    }else {
                        if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                            Intent intentTime = new Intent(ShopTurnoverActivity.this, ShopTurnoverResultActivity.class);
                            // Seconds are added to the minute-level text. A start of "00:00"
                            // becomes "00:00:00", and the end gets ":59", so an end of "23:10"
                            // covers up to "23:10:59".
                            intentTime.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim()+":00");
                            intentTime.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim()+":59");
                            startActivity(intentTime);
                        } else {
                            // Shown when the order check passes but isWithinOneMonth rejects the
                            // span.
                            statusMsg = "统计周期不能超过31天！";

                        }
                        }
                    }
                    if (!TextUtils.isEmpty(statusMsg)) {
                        UIUtils.showToastSafe(statusMsg);
                    }

                    break;

            default:
                break;
        }
    }
}
