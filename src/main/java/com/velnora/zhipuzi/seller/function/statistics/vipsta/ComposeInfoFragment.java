/*
 * Shows the recharge split between paid and gifted amounts. Both values are read from the hosting
 * VipTopUpMoneyResultActivity when the view is built and formatted to two decimals.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.bean.MemberAnalyzeResponse;

import java.text.DecimalFormat;

/**
 * 充值构成
 */

public class ComposeInfoFragment extends BaseFragment {
    private View rootView;
    /**
     * Keeps two fixed decimals and at least one integer digit, so "12.5" becomes "12.50" and ".5"
     * becomes "0.50".
     */
    private DecimalFormat formatter = new DecimalFormat("#0.00");

    @Override
    public void initData() {
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_member_recharge_compose, null);
        TextView tv_shishou_money = (TextView) rootView.findViewById(R.id.tv_shishou_money);
        TextView tv_zengsong_money = (TextView) rootView.findViewById(R.id.tv_zengsong_money);
        // The data comes from the host's last parsed response, so the activity must set it before
        // this view is created.
        MemberAnalyzeResponse.ComposeInfo composeInfo = ((VipTopUpMoneyResultActivity) getActivity()).getComposeInfo();
        if (composeInfo != null) {
            tv_shishou_money.setText(formatter.format(Double.parseDouble(composeInfo.pay)));
            tv_zengsong_money.setText(formatter.format(Double.parseDouble(composeInfo.present)));
        }
        return rootView;
    }
}
