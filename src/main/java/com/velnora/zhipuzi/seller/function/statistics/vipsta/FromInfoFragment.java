/*
 * Shows recharge amounts by source (online, machine, system). The values are taken from the
 * hosting VipTopUpMoneyResultActivity when the view is built and formatted to two decimals, and
 * the activity puts two instances of this fragment in its looping pager.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.bean.MemberAnalyzeResponse;

import java.text.DecimalFormat;

/**
 * 充值来源
 */

public class FromInfoFragment extends BaseFragment {
    private MemberAnalyzeResponse.FromInfo fromInfo;
    private View rootView;
    private DecimalFormat formatter = new DecimalFormat("#0.00");

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_member_charge_from, null);
        TextView tv_onlinePay = (TextView) rootView.findViewById(R.id.tv_onlinePay);
        TextView tv_machinePay = (TextView) rootView.findViewById(R.id.tv_machinePay);
        TextView tv_systemPay = (TextView) rootView.findViewById(R.id.tv_systemPay);
        //获取VipTopUpMoneyResultActivity中的数据
        fromInfo = ((VipTopUpMoneyResultActivity) getActivity()).getFromInfo();
        if (fromInfo != null) {
            // Each string is parsed as a double first, so "100" is shown as "100.00".
            tv_onlinePay.setText(formatter.format(Double.parseDouble(fromInfo.online)));
            tv_machinePay.setText(formatter.format(Double.parseDouble(fromInfo.machine)));
            tv_systemPay.setText(formatter.format(Double.parseDouble(fromInfo.system)));
        }

        return rootView;
    }
}
