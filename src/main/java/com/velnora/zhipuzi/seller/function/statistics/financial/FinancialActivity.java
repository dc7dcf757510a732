/*
 * Menu of seven financial statistics screens. Each row click looks up a permission flag in the
 * app's preferences and either opens the matching statistics activity or shows a toast saying
 * access is denied. initView sets the title, the seven row labels and a footer note, and makes
 * rows five to seven visible; initData does nothing.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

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

public class FinancialActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.ll_four)
    LinearLayout mLlFour;
    @BindView(R.id.tv_five)
    TextView mTvFive;
    @BindView(R.id.ll_five)
    LinearLayout mLlFive;
    @BindView(R.id.tv_six)
    TextView mTvSix;
    @BindView(R.id.ll_six)
    LinearLayout mLlSix;
    @BindView(R.id.tv_seven)
    TextView mTvSeven;
    @BindView(R.id.ll_seven)
    LinearLayout ll_seven;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;


    /**
     * One method handles all seven rows, and the clicked view's id selects the preference key, the
     * target screen and the denial message.
     */
    @Override
    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.ll_five, R.id.ll_six, R.id.ll_seven})
    public void onClick(View v) {
        Intent intent;
        String message = "";
        switch (v.getId()) {
            case R.id.ll_one:
                // Access is denied only when the stored flag equals "false" ignoring case, and a
                // missing key reads as "" and so is allowed. For example, "FALSE" blocks this row,
                // while "true", "0" or no stored value opens TurnOverStaActivity.
                if (!BaseApplication.getPrefs().getString("is_statistics_chartbusiness", "").equalsIgnoreCase("false")) {
                    intent = new Intent(this, TurnOverStaActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看营业额统计的权限";
                    UIUtils.showToastSafe(message);
                }
                break;
            // Each remaining case repeats the same check with its own preference key, screen and
            // message.
            case R.id.ll_two:
                if (!BaseApplication.getPrefs().getString("is_statistics_fendiancompare", "").equalsIgnoreCase("false")) {
                    intent = new Intent(this, BranchReconciliationActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看分店对账的权限";
                    UIUtils.showToastSafe(message);
                }
                break;
            case R.id.ll_three:
                if (!BaseApplication.getPrefs().getString("is_statistics_salesdiscount", "").equalsIgnoreCase("false")) {
                    intent = new Intent(this, CouponStaActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看优惠统计的权限";
                    UIUtils.showToastSafe(message);
                }
                break;
            case R.id.ll_four:
                if (!BaseApplication.getPrefs().getString("is_statistics_marketingactivity", "").equalsIgnoreCase("false")) {
                    intent = new Intent(this, MarkingActiveActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看营销活动统计的权限";
                    UIUtils.showToastSafe(message);
                }
                break;
            case R.id.ll_five:
                if (!BaseApplication.getPrefs().getString("is_statistics_memberstatistics", "").equalsIgnoreCase("false")) {
                    intent = new Intent(this, VipFinancialActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看会员财务统计的权限";
                    UIUtils.showToastSafe(message);
                }
                break;
            case R.id.ll_six:
                if (!BaseApplication.getPrefs().getString("is_statistics_employeecommissionstatics", "").equalsIgnoreCase("false")) {
                    intent = new Intent(this, StaffCommissionActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看员工提成统计的权限";
                    UIUtils.showToastSafe(message);
                }
                break;
            case R.id.ll_seven:
                if (!BaseApplication.getPrefs().getString("is_statistics_messagestatistics", "").equalsIgnoreCase("false")) {
                    intent = new Intent(this, MsgConsumptionActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看短信消费统计的权限";
                    UIUtils.showToastSafe(message);
                }
                break;
        }
    }

    /**
     * This screen reads no Intent extras, so there is nothing to prepare.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_item);
        // Binding must come after setContentView so the bound ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        mToolbar.setTitleText("财务统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            // The toolbar menu action does nothing on this screen.
            @Override
            public void onMenuClick() {

            }
        });
        // Only rows five to seven are set visible here; the first four keep whatever visibility
        // the layout gives them.
        mLlFive.setVisibility(View.VISIBLE);
        mLlSix.setVisibility(View.VISIBLE);
        ll_seven.setVisibility(View.VISIBLE);
        // The label order matches onClick: each tv_ label names the screen that its ll_ row opens.
        mTvOne.setText("营业额统计");
        mTvTwo.setText("分店对账");
        mTvThree.setText("优惠统计");
        mTvFour.setText("营销活动统计");
        mTvFive.setText("会员财务统计");
        mTvSix.setText("员工提成统计");
        mTvSeven.setText("短信消费统计");
        mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
    }

}
