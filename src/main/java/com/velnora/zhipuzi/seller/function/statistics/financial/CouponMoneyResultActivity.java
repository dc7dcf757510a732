/*
 * Coupon-money result screen: reuses TurnOverStaActivityResultActivity, relabelling the toolbar
 * and the right-hand column heading and supplying the coupon-money URL through getUrl.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.widget.TextView;

import butterknife.BindView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.http.HttpUrl;

public class CouponMoneyResultActivity extends TurnOverStaActivityResultActivity
{

    @BindView(R.id.tv_right)
    TextView tv_right;

    @Override
    public void initView()
    {
        super.initView();
        tv_right.setText("优惠总金额");
        mToolbar.setTitleText("优惠金额统计");
    }

    @Override
    protected String getUrl()
    {
        return HttpUrl.get_statics_coupon_money;
    }
}
