/*
 * Shows member counts by sex in three text fields. The data is read from the hosting
 * VipAnalysisStaActivity when the view is built, and the values are copied unformatted.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.bean.MemberAnalyzeResponse;

public class SexInfoFragment extends BaseFragment {
    private MemberAnalyzeResponse.SexInfo sexInfo;
    private View rootView;

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_member_analyze_sex_info, null);

        TextView tv_men_mun = (TextView) rootView.findViewById(R.id.tv_men_mun);
        TextView tv_women_num = (TextView) rootView.findViewById(R.id.tv_women_num);
        TextView tv_other_num = (TextView) rootView.findViewById(R.id.tv_other_num);
        //获取VipAnalysisStaActivity中的数据
        sexInfo = ((VipAnalysisStaActivity) getActivity()).getSexInfo();
        // Without data, the three fields keep their layout text.
        if (sexInfo != null) {
            tv_men_mun.setText(sexInfo.male);
            tv_women_num.setText(sexInfo.female);
            tv_other_num.setText(sexInfo.othermale);
        }
        return rootView;
    }
}
