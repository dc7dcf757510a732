/*
 * Binds the activity's toolbar, time and shop labels, pie chart and five count labels to views
 * under the given root, and clears them again. The constructor fills the nine activity fields by
 * view id. unbind nulls those same fields and drops its own reference to the activity, so the
 * activity's view fields read null afterwards.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class OrderTypeStaResultLsActivity_ViewBinding implements Unbinder {
	private OrderTypeStaResultLsActivity activity;

	/**
	 * Each lookup requires a view with that id and type under viewSource; the quoted field name
	 * labels the error when one is missing.
	 */
	public OrderTypeStaResultLsActivity_ViewBinding(OrderTypeStaResultLsActivity activity, View viewSource) {
		this.activity = activity;
		activity.mToolbar = Utils.findRequiredViewAsType(viewSource, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
		activity.tv_statis_time = Utils.findRequiredViewAsType(viewSource, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
		activity.tv_shop_name = Utils.findRequiredViewAsType(viewSource, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
		activity.mChart = Utils.findRequiredViewAsType(viewSource, R.id.pieChart, "field 'mChart'", PieChart.class);

		activity.tv_cash_pay = Utils.findRequiredViewAsType(viewSource, R.id.tv_cash_pay, "field 'tv_cash_pay'", TextView.class);
		activity.tv_wechat_pay = Utils.findRequiredViewAsType(viewSource, R.id.tv_wechat_pay, "field 'tv_wechat_pay'", TextView.class);
		activity.tv_zhifubao_pay = Utils.findRequiredViewAsType(viewSource, R.id.tv_zhifubao_pay, "field 'tv_zhifubao_pay'", TextView.class);
		activity.tv_card_pay = Utils.findRequiredViewAsType(viewSource, R.id.tv_card_pay, "field 'tv_card_pay'", TextView.class);
		activity.tv_vip_pay = Utils.findRequiredViewAsType(viewSource, R.id.tv_vip_pay, "field 'tv_vip_pay'", TextView.class);
	}

	@Override
	public void unbind() {
		OrderTypeStaResultLsActivity target = activity;
		// Only one unbind is allowed; a second call finds activity already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The reference is cleared first, so this binding no longer holds the activity.
		activity = null;

		target.mToolbar = null;
		target.tv_statis_time = null;
		target.tv_shop_name = null;
		target.mChart = null;

		target.tv_cash_pay = null;
		target.tv_wechat_pay = null;
		target.tv_zhifubao_pay = null;
		target.tv_card_pay = null;
		target.tv_vip_pay = null;
	}
}
