/*
 * Shows six order amounts on the fast-scan turnover screen, taken from the host activity's order
 * stats when the view is built. The host must be FastScanTurnOverResultActivity, and each amount
 * string is parsed to a double and printed with two decimals.
 */
package com.velnora.zhipuzi.seller.function.statistics.fastscansta;

import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.bean.Statis;

import java.text.DecimalFormat;

public class WechatSalesFragment extends BaseFragment {
    private View rootView;
    /**
     * Always prints two decimals with DecimalFormat's default half-even rounding, e.g. 12 → 12.00
     * and 0.125 → 0.12.
     */
    private DecimalFormat formatter = new DecimalFormat("#0.00");
    private Statis statis;

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_wechat_sales, null);
        TextView tv_goods_price = (TextView) rootView.findViewById(R.id.tv_goods_price);
        TextView tv_chawei_fee = (TextView) rootView.findViewById(R.id.tv_chawei_fee);
        TextView tv_kaitai_fee = (TextView) rootView.findViewById(R.id.tv_kaitai_fee);
        TextView tv_add_service = (TextView) rootView.findViewById(R.id.tv_add_service);
        TextView tv_goods_yingshou = (TextView) rootView.findViewById(R.id.tv_goods_yingshou);
        TextView tv_goods_coupon = (TextView) rootView.findViewById(R.id.tv_goods_coupon);
        // Read only once here; a null result leaves all six views showing their layout text.
        statis = ((FastScanTurnOverResultActivity) getActivity()).getOrderStats();
        if(statis != null)
        {
            // The pairs do not all follow the view names: rechive_count fills tv_goods_price,
            // food_price_count fills tv_goods_yingshou and promotion_count fills tv_goods_coupon.
            // A null or non-numeric field makes Double.parseDouble throw.
            tv_goods_price.setText(formatter.format(Double.parseDouble(statis.rechive_count)));
            tv_chawei_fee.setText(formatter.format(Double.parseDouble(statis.chawei_count)));
            tv_kaitai_fee.setText(formatter.format(Double.parseDouble(statis.kaitai_count)));
            tv_add_service.setText(formatter.format(Double.parseDouble(statis.addservice_count)));
            tv_goods_yingshou.setText(formatter.format(Double.parseDouble(statis.food_price_count)));
            tv_goods_coupon.setText(formatter.format(Double.parseDouble(statis.promotion_count)));
        }
        return rootView;
    }


}
