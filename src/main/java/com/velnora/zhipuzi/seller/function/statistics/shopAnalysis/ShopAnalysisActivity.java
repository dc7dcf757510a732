/*
 * Shows the shop analysis menu of seven statistics entries and opens the chosen report screen.
 * initView inflates the item layout, binds its views, makes rows five to seven visible and labels
 * all seven rows. The binding routes a tap on any of the seven rows to onClick. onClick reads that
 * report's permission flag from the app's shared preferences, then either opens the report
 * activity or shows a toast saying the user lacks that permission.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

/**
 * 店铺分析
 */
public class ShopAnalysisActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.ll_four)
    LinearLayout mLlFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.ll_five)
    LinearLayout llFive;
    @BindView(R.id.tv_six)
    TextView tvSix;
    @BindView(R.id.ll_six)
    LinearLayout llSix;
    @BindView(R.id.tv_seven)
    TextView tvSeven;
    @BindView(R.id.ll_seven)
    LinearLayout llSeven;

    /**
     * Nothing to load: the menu is fixed and permissions are read at click time, so a changed flag
     * takes effect on the next tap.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views
        // inside it.
        setContentView(R.layout.activity_public_item);
        ButterKnife.bind(this);

        mToolbar.setTitleText("店铺分析");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Rows five to seven are made visible here; rows one to four keep whatever visibility the
        // layout gives them.
        llFive.setVisibility(View.VISIBLE);
        llSix.setVisibility(View.VISIBLE);
        llSeven.setVisibility(View.VISIBLE);
        mTvOne.setText("订单按时段统计");
        mTvTwo.setText("订单按天统计");
        mTvThree.setText("商品销量统计");
        mTvFour.setText("商品营业额统计");
        tvFive.setText("商品分类销量统计");
        tvSix.setText("商品分类营业额统计");
        tvSeven.setText("订单类型统计");
    }


    /**
     * Wired by the binding to all seven row layouts; each case checks one preference flag before
     * starting its report.
     */
    @Override
    @OnClick({R.id.ll_four, R.id.ll_three, R.id.ll_two, R.id.ll_one, R.id.ll_five, R.id.ll_six, R.id.ll_seven})
    public void onClick(View v) {
        // intent stays null on the denied paths and is created only when a report is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_one:
                // Access is denied only when the stored flag equals "false", ignoring case. A
                // missing key defaults to the empty string and so opens the report, as does any
                // other value such as "true". The same rule holds in every case below.
                if (BaseApplication.getPrefs().getString("is_statistics_chartorderbytimenew", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看订单按时段统计的权限");
                } else {
                    //订单按时段统计
                    intent = new Intent(ShopAnalysisActivity.this, OrderStaOnTimeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_two:
                if (BaseApplication.getPrefs().getString("is_statistics_chartorderbyday", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看订单按天统计的权限");
                } else {
                    //订单按天统计
                    intent = new Intent(ShopAnalysisActivity.this, OrderStaOnDayActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_three:
                if (BaseApplication.getPrefs().getString("is_statistics_chartallsellinfobytype", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看商品销量统计的权限");
                } else {
                    //商品销量统计
                    intent = new Intent(ShopAnalysisActivity.this, CommoditySalesActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_four:
                if (BaseApplication.getPrefs().getString("is_statistics_chartallsellinfomoneybytype", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看商品营业额统计的权限");
                } else {
                    //商品营业额统计
                    intent = new Intent(ShopAnalysisActivity.this, GoodsTurnoverActivity.class);
                    startActivity(intent);

                }
                break;
            case R.id.ll_five:
                if (BaseApplication.getPrefs().getString("is_statistics_chartallsellinfo", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看商品分类销量统计的权限");
                } else {
                    // Rows five to seven follow the same check-then-start pattern, each with its
                    // own flag key and message.
                    intent = new Intent(ShopAnalysisActivity.this, SaleByCategoryStaActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_six:
                if (BaseApplication.getPrefs().getString("is_statistics_chartallsellinfomoney", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看商品分类营业额统计的权限");
                } else {
                    intent = new Intent(ShopAnalysisActivity.this, ClassifiedTurnoverActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_seven:
                if (BaseApplication.getPrefs().getString("is_statistics_chartordertype", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看订单类型统计的权限");
                } else {
                    intent = new Intent(ShopAnalysisActivity.this, OrderTypeStaActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
