/*
 * Binds the fast-food sales statistics screen's views into its activity's fields. It also sends
 * clicks on the two time rows, the shop row, the source-type row and the statistics button to the
 * activity's single onClick. The constructor does all lookups and listener wiring in one pass and
 * keeps each clickable view in a field of its own. unbind later uses those fields to detach the
 * listeners and null every bound reference, and it can run only once per binding.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FastFoodSaleStaActivity_ViewBinding implements Unbinder
{
	/**
	 * Set to null by unbind, which is how a second unbind call is detected.
	 */
	private FastFoodSaleStaActivity target;
	
	public FastFoodSaleStaActivity_ViewBinding(FastFoodSaleStaActivity target, View source)
	{
		this.target = target;
		
		// Each required lookup throws with the quoted field description if the layout lacks that
		// id or holds a view of another type, so a layout edit fails here rather than later in the
		// activity.
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
		target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
		// The row is fetched once as a plain View so that the same reference can be cast into the
		// typed field, kept for unbind and given the click listener.
		View view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
		target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
		llOrderStartTimeView = view;
		// The debouncing listener ignores further clicks until a re-enable posted to the main
		// thread has run, so a quick double tap does not fire onClick twice; the activity tells
		// the rows apart by the view passed in.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
		// The local view is reused for each clickable row; its earlier value is already saved in
		// that row's own field.
		view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
		target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
		llOrderEndTimeView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		target.mTvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'mTvShopInfo'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'mLlSelectShop' and method 'onClick'");
		target.mLlSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
		llSelectShopView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		target.mTvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'mTvFromType'", TextView.class);
		target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_from_type, "field 'mLlFromType' and method 'onClick'");
		target.mLlFromType = Utils.castView(view, R.id.ll_from_type, "field 'mLlFromType'", LinearLayout.class);
		llFromTypeView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
		target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
		btStatisticsView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
	}
	
	/**
	 * These hold the clickable rows only so that unbind can remove the listeners set in the
	 * constructor.
	 */
	private View llSelectShopView;
	private View llFromTypeView;
	private View llOrderStartTimeView;
	private View btStatisticsView;
	private View llOrderEndTimeView;
	@Override
	public void unbind()
	{
		FastFoodSaleStaActivity target = this.target;
		// A second call finds target null and throws instead of touching views that were already
		// released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mToolbar = null;
		target.mTvOrderStartTime = null;
		target.mLlOrderStartTime = null;
		target.mTvOrderEndTime = null;
		target.mLlOrderEndTime = null;
		target.mTvShopInfo = null;
		target.mLlSelectShop = null;
		target.mTvFromType = null;
		target.mTvFour = null;
		target.mLlFromType = null;
		target.mBtStatistics = null;
		
		// Listeners are detached before the fields are dropped, because each anonymous listener
		// captured the activity passed to the constructor.
		llOrderStartTimeView.setOnClickListener(null);
		llOrderStartTimeView = null;
		llOrderEndTimeView.setOnClickListener(null);
		llOrderEndTimeView = null;
		llSelectShopView.setOnClickListener(null);
		llSelectShopView = null;
		llFromTypeView.setOnClickListener(null);
		llFromTypeView = null;
		btStatisticsView.setOnClickListener(null);
		btStatisticsView = null;
	}
}
