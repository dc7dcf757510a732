/*
 * Shows order counts per source channel in six text views. Each count is read from the hosting
 * OrderFromTypeResultActivity's getters once, when the view is built, and is shown as returned,
 * without formatting.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;

public class OrderFromTypeFragment extends BaseFragment {

    private View rootView;

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_order_fromtype, null);
        TextView tv_h5 = (TextView) rootView.findViewById(R.id.tv_h5);//H5
        TextView tv_xiao = (TextView) rootView.findViewById(R.id.tv_xiao);//小程序
        TextView tv_new = (TextView) rootView.findViewById(R.id.tv_new);//新版
        TextView tv_lwm = (TextView) rootView.findViewById(R.id.tv_lwm);
        TextView tv_elema = (TextView) rootView.findViewById(R.id.tv_elema);//饿了么
        TextView tv_meituan = (TextView) rootView.findViewById(R.id.tv_meituan);//美团


        // The cast only works when this fragment is hosted by OrderFromTypeResultActivity; any
        // other host throws ClassCastException here, before any text is set.
        OrderFromTypeResultActivity activity = ((OrderFromTypeResultActivity) getActivity());
        tv_h5.setText(activity.getWaimaiNum());
        tv_xiao.setText(activity.getXcxNum());
        tv_new.setText(activity.getZnjNum());
        tv_lwm.setText(activity.getLewaimaiNum());
        tv_elema.setText(activity.getElemeNum());
        tv_meituan.setText(activity.getMeituanNum());


        return rootView;
    }
}
