/*
 * Shows the parts of takeout turnover (goods price, packaging fee, delivery fee, added service,
 * receivable orders, coupon and default service fee) from the hosting activity's sales stats. Each
 * value is formatted to two decimals. The values are read once, in createView. Only the default
 * service fee is allowed to be empty: it is checked before parsing, while every other field must
 * hold a numeric string.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.bean.Statis;
import com.velnora.zhipuzi.seller.util.StringUtils;

import java.text.DecimalFormat;

public class SalesFragment extends BaseFragment {

    private View rootView;
    private Statis salesStats;
    /**
     * Same two-decimal pattern as the payment page: "7" becomes "7.00", "3.005" rounds to two
     * places.
     */
    private DecimalFormat formatter = new DecimalFormat("#0.00");

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_sales, null);

        TextView tv_goods_price = (TextView) rootView.findViewById(R.id.tv_goods_price);//应收商品价格
        TextView tv_dabao_fee = (TextView) rootView.findViewById(R.id.tv_dabao_fee);//打包费
        TextView tv_delivery_fee = (TextView) rootView.findViewById(R.id.tv_delivery_fee);//配送费
        TextView tv_add_service = (TextView) rootView.findViewById(R.id.tv_add_service);
        TextView tv_goods_yingshou = (TextView) rootView.findViewById(R.id.tv_goods_yingshou);//应收订单
        TextView tv_default_service = (TextView) rootView.findViewById(R.id.tv_default_service);//默认服务费
        TextView tv_goods_coupon = (TextView) rootView.findViewById(R.id.tv_goods_coupon);//优惠券

        // Requires a WaimaiTurnoverResultActivity host; getSalesStats returns null until that
        // activity has parsed a response.
        salesStats = ((WaimaiTurnoverResultActivity) getActivity()).getSalesStats();

        // With no stats yet, every view keeps its layout text rather than failing.
        if (salesStats != null) {

            tv_goods_price.setText(formatter.format(Double.parseDouble(salesStats.rechive_count)));
            tv_dabao_fee.setText(formatter.format(Double.parseDouble(salesStats.dabao_money_count)));
            tv_delivery_fee.setText(formatter.format(Double.parseDouble(salesStats.delivery_fee_count)));
            tv_add_service.setText(formatter.format(Double.parseDouble(salesStats.addservice_count)));

            tv_goods_yingshou.setText(formatter.format(Double.parseDouble(salesStats.food_price_count)));
            tv_goods_coupon.setText(formatter.format(Double.parseDouble(salesStats.promotion_count)));
            // This field can be absent from the response, and Double.parseDouble on an empty
            // string throws NumberFormatException, so an empty value leaves the view's layout text
            // in place.
            if (!StringUtils.isEmpty(salesStats.order_field_fee_count)) {
                tv_default_service.setText(formatter.format(Double.parseDouble(salesStats.order_field_fee_count)));
            }

        }


        return rootView;
    }
}
