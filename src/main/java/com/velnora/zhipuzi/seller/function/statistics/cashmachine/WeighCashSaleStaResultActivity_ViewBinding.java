/*
 * Binds the views for WeighCashSaleStaResultActivity, in the ButterKnife style. The constructor
 * finds each view by id in the source view and stores it in the matching activity field. unbind
 * then sets those fields back to null and can run only once.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class WeighCashSaleStaResultActivity_ViewBinding implements Unbinder {
	private WeighCashSaleStaResultActivity target;

	/**
	 * The constructor binds all thirteen fields, in the same order that unbind clears them.
	 */
	public WeighCashSaleStaResultActivity_ViewBinding(WeighCashSaleStaResultActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails if the id is missing or the view has the wrong type, and
		// the quoted field name is used in that error message.
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
		target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
		target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
		target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", PieChart.class);
		target.tv_cash_pay = Utils.findRequiredViewAsType(source, R.id.tv_cash_pay, "field 'tv_cash_pay'", TextView.class);
		target.tv_wechat_pay = Utils.findRequiredViewAsType(source, R.id.tv_wechat_pay, "field 'tv_wechat_pay'", TextView.class);
		target.tv_zhifubao_pay = Utils.findRequiredViewAsType(source, R.id.tv_zhifubao_pay, "field 'tv_zhifubao_pay'", TextView.class);
		target.tv_card_pay = Utils.findRequiredViewAsType(source, R.id.tv_card_pay, "field 'tv_card_pay'", TextView.class);
		target.tv_vip_pay = Utils.findRequiredViewAsType(source, R.id.tv_vip_pay, "field 'tv_vip_pay'", TextView.class);
		target.tv_zidingyi_pay = Utils.findRequiredViewAsType(source, R.id.tv_zidingyi_pay, "field 'tv_zidingyi_pay'", TextView.class);
		target.tv_gouwu_pay = Utils.findRequiredViewAsType(source, R.id.tv_gouwu_pay, "field 'tv_gouwu_pay'", TextView.class);
		target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
		// The meal amount view is required even when its row is hidden, because hiding only
		// changes its visibility.
		target.tv_meishi_pay = Utils.findRequiredViewAsType(source, R.id.tv_meishi_pay, "field 'tv_meishi_pay'", TextView.class);
	}

	@Override
	public void unbind() {
		// The target is copied to a local variable and then cleared, so a second unbind call finds
		// null and throws.
		WeighCashSaleStaResultActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Setting the views to null leaves the activity holding no views after unbind.
		target.mToolbar = null;
		target.tv_statis_time = null;
		target.tv_shop_name = null;
		target.mChart = null;
		target.tv_cash_pay = null;
		target.tv_wechat_pay = null;
		target.tv_zhifubao_pay = null;
		target.tv_card_pay = null;
		target.tv_vip_pay = null;
		target.tv_zidingyi_pay = null;
		target.tv_gouwu_pay = null;
		target.ll_body = null;
		target.tv_meishi_pay = null;
	}
}
