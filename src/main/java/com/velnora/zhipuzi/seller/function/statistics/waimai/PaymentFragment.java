/*
 * Shows the three payment-method totals held by the hosting WaimaiTurnoverResultActivity, each
 * formatted to two decimals. The values are pulled from getPaymentStats once, in createView, so
 * the page shows whatever the last response stored at the time it was built.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.bean.Statis;

import java.text.DecimalFormat;

public class PaymentFragment extends BaseFragment {

    private View rootView;
    private Statis paymentStats;
    /**
     * Always prints two decimals and at least one integer digit, e.g. "12.5" becomes "12.50" and
     * ".456" becomes "0.46".
     */
    private DecimalFormat formatter = new DecimalFormat("#0.00");

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_charge, null);

        TextView tv_onlinePay = (TextView) rootView.findViewById(R.id.tv_onlinePay);//在线支付
        TextView tv_goodsPay = (TextView) rootView.findViewById(R.id.tv_goodsPay);//货到付款
        TextView tv_balancePay = (TextView) rootView.findViewById(R.id.tv_balancePay);//余额支付

        paymentStats = ((WaimaiTurnoverResultActivity) getActivity()).getPaymentStats();

        // Stats stay null until the activity's response arrives, and then the views keep their
        // layout text; each count must parse as a double, so a null or non-numeric string throws
        // here.
        if (paymentStats != null) {

            tv_onlinePay.setText(formatter.format(Double.parseDouble(paymentStats.online_count)));
            tv_goodsPay.setText(formatter.format(Double.parseDouble(paymentStats.offline_count)));
            tv_balancePay.setText(formatter.format(Double.parseDouble(paymentStats.member_count)));

        }


        return rootView;
    }
}
