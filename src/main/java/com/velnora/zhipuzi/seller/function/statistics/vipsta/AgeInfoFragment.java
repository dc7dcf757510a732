/*
 * Shows six age-bracket counts of members in text fields. createView inflates the layout, reads
 * the age data from the hosting VipAnalysisStaActivity and copies each value into its field, so
 * the fragment only works inside that activity and only after the activity holds its data.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.bean.MemberAnalyzeResponse;

public class AgeInfoFragment extends BaseFragment {
    private MemberAnalyzeResponse.AgeInfo ageInfo;
    private View rootView;

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_member_analyze_age_info, null);

        TextView tv_age1 = (TextView) rootView.findViewById(R.id.tv_age1);
        TextView tv_age2 = (TextView) rootView.findViewById(R.id.tv_age2);
        TextView tv_age3 = (TextView) rootView.findViewById(R.id.tv_age3);
        TextView tv_age4 = (TextView) rootView.findViewById(R.id.tv_age4);
        TextView tv_age5 = (TextView) rootView.findViewById(R.id.tv_age5);
        TextView tv_age6 = (TextView) rootView.findViewById(R.id.tv_age6);
        //获取VipAnalysisStaActivity中的数据
        ageInfo = ((VipAnalysisStaActivity) getActivity()).getAgeInfo();
        // With no data yet, the six fields keep the text set in the layout.
        if (ageInfo != null) {
            tv_age1.setText(ageInfo.age1);
            tv_age2.setText(ageInfo.age2);
            tv_age3.setText(ageInfo.age3);
            tv_age4.setText(ageInfo.age4);
            tv_age5.setText(ageInfo.age5);
            tv_age6.setText(ageInfo.age6);
        }
        return rootView;
    }
}
