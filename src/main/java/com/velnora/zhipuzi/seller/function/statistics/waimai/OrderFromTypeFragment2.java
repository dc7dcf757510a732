/*
 * Shows six order-source revenue totals, read from the hosting OrderFromTypeResultActivity. Each
 * total arrives as a string, is parsed to a double and is shown with two decimals. All the work
 * happens in createView, and initData does nothing, so the host must have every total ready before
 * this view is built.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;

import java.text.DecimalFormat;

public class OrderFromTypeFragment2 extends BaseFragment {

    private View rootView;
    /**
     * The "#0.00" pattern keeps at least one integer digit and exactly two decimals, so 3.5 shows
     * as "3.50" and 0.456 as "0.46".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_order_fromtype2, null);

        TextView tvh5 = (TextView) rootView.findViewById(R.id.tv_h5);
        TextView tvxiao = (TextView) rootView.findViewById(R.id.tv_xiao);
        TextView tvnew = (TextView) rootView.findViewById(R.id.tv_new);
        TextView tvlwm = (TextView) rootView.findViewById(R.id.tv_lwm);
        TextView tvelem = (TextView) rootView.findViewById(R.id.tv_elema);
        TextView tvmt = (TextView) rootView.findViewById(R.id.tv_meituan);
        // Because of this cast, the fragment only works inside OrderFromTypeResultActivity; any
        // other host throws ClassCastException. Double.parseDouble throws NumberFormatException on
        // non-numeric text and NullPointerException on null, so one missing total stops the whole
        // view from being built.
        OrderFromTypeResultActivity activity = (OrderFromTypeResultActivity) getActivity();
        double h5 = Double.parseDouble(activity.getWaimaiTotalPrice());
        double xiao = Double.parseDouble(activity.getXcxTotalPrice());
        double news = Double.parseDouble(activity.getZnjTotalPrice());
        double lwm = Double.parseDouble(activity.getLewaimaiTotalPrice());
        double elem = Double.parseDouble(activity.getElemeTotalPrice());
        double mt = Double.parseDouble(activity.getMeituanTotalPrice());
        tvh5.setText(decimalFormat.format(h5));
        tvxiao.setText(decimalFormat.format(xiao));
        tvnew.setText(decimalFormat.format(news));
        tvlwm.setText(decimalFormat.format(lwm));
        tvelem.setText(decimalFormat.format(elem));
        tvmt.setText(decimalFormat.format(mt));
        return rootView;
    }

}
