/*
 * Shows three payment amounts for the fast-scan turnover screen, read from its host activity when
 * the view is created. Each value is parsed as a double and printed with two decimals, and a null
 * stats object leaves the layout's own text.
 */
package com.velnora.zhipuzi.seller.function.statistics.fastscansta;

import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.bean.Statis;

import java.text.DecimalFormat;

public class WechatChargeFragment extends BaseFragment {
    private View rootView;
    /**
     * "#0.00" keeps two decimals and at least one integer digit, e.g. 3.5 → 3.50 and 0 → 0.00.
     */
    private DecimalFormat formatter = new DecimalFormat("#0.00");
    private Statis statis;

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_wechat_charge, null);
        TextView tv_onlinePay = (TextView) rootView.findViewById(R.id.tv_onlinePay);
        TextView tv_goodsPay = (TextView) rootView.findViewById(R.id.tv_goodsPay);
        TextView tv_balancePay = (TextView) rootView.findViewById(R.id.tv_balancePay);
        // The cast requires the host to be FastScanTurnOverResultActivity. The stats are read and
        // formatted only once, here, when the view is built.
        statis = ((FastScanTurnOverResultActivity) getActivity()).getPaymentStats();
        if(statis != null)
        {
            // Double.parseDouble throws on a null or non-numeric field. The mapping is
            // online_count to tv_onlinePay, offline_count to tv_goodsPay and member_count to
            // tv_balancePay.
            tv_onlinePay.setText(formatter.format(Double.parseDouble(statis.online_count)));
            tv_goodsPay.setText(formatter.format(Double.parseDouble(statis.offline_count)));
            tv_balancePay.setText(formatter.format(Double.parseDouble(statis.member_count)));
        }
        return rootView;
    }


}
