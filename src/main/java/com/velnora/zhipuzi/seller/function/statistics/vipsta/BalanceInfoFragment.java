/*
 * Shows four member balance figures. createView inflates the layout, takes the balance data from
 * the hosting VipAnalysisStaActivity and writes each value, as given, into one of four text
 * fields.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.bean.MemberAnalyzeResponse;

public class BalanceInfoFragment extends BaseFragment {
    private MemberAnalyzeResponse.BalanceInfo balanceInfo;
    private View rootView;

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_member_analyze_balance_info, null);
        TextView tv_balance1 = (TextView) rootView.findViewById(R.id.tv_balance1);
        TextView tv_balance2 = (TextView) rootView.findViewById(R.id.tv_balance2);
        TextView tv_balance3 = (TextView) rootView.findViewById(R.id.tv_balance3);
        TextView tv_balance4 = (TextView) rootView.findViewById(R.id.tv_balance4);
        //获取VipAnalysisStaActivity中的数据
        balanceInfo = ((VipAnalysisStaActivity) getActivity()).getBalanceInfo();
        // A null result leaves the layout's own text in place.
        if (balanceInfo != null) {
            tv_balance1.setText(balanceInfo.balance1);
            tv_balance2.setText(balanceInfo.balance2);
            tv_balance3.setText(balanceInfo.balance3);
            tv_balance4.setText(balanceInfo.balance4);
        }
        return rootView;
    }
}
