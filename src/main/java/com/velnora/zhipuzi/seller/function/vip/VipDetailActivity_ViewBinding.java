/*
 * Wires a VipDetailActivity to its inflated view hierarchy. The constructor looks up each required
 * view in source by id and stores it in the activity's fields. It also routes clicks on five of
 * those views to the activity's single onClick through debouncing listeners. Those five views are
 * kept here as well, so unbind can detach their listeners after the activity's fields are cleared.
 * unbind empties every field it filled and may run only once per binding.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

/**
 * target is non-null from construction until unbind runs, and that null/non-null state is what
 * unbind checks.
 */
public class VipDetailActivity_ViewBinding implements Unbinder {
	private VipDetailActivity target;

	/**
	 * Held only so unbind can remove the click listeners; the activity's own fields for these
	 * views are nulled before that happens.
	 */
	private View sendCouponView;
	private View frezzView;
	private View recordsView;
	private View koukuanView;
	private View chargeView;

	/**
	 * Precondition: source must contain every id used below with a matching view type. The quoted
	 * description strings are used only in the exception that Butterknife's Utils throws when a
	 * lookup or cast fails.
	 */
	public VipDetailActivity_ViewBinding(VipDetailActivity target, View source) {
		this.target = target;

		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
		target.mTvVipNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_num, "field 'mTvVipNum'", TextView.class);
		target.mTvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'mTvYue'", TextView.class);
		target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
		target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
		target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
		target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
		target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
		View view;
		// Clickable views are fetched once as a plain View and then cast for the field. The same
		// instance is then saved and given the listener.
		view = Utils.findRequiredView(source, R.id.tv_charge, "field 'mTvCharge' and method 'onClick'");
		target.mTvCharge = Utils.castView(view, R.id.tv_charge, "field 'mTvCharge'", TextView.class);
		chargeView = view;
		// DebouncingOnClickListener filters rapid repeated taps, so a burst of taps reaches
		// onClick as one call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				// All five listeners call the same target.onClick, so that method must tell the
				// buttons apart by v.getId().
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_koukuan, "field 'mTvKoukuan' and method 'onClick'");
		target.mTvKoukuan = Utils.castView(view, R.id.tv_koukuan, "field 'mTvKoukuan'", TextView.class);
		koukuanView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_records, "field 'mTvRecords' and method 'onClick'");
		target.mTvRecords = Utils.castView(view, R.id.tv_records, "field 'mTvRecords'", TextView.class);
		recordsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_frezz_vip, "field 'mTvFrezzVip' and method 'onClick'");
		target.mTvFrezzVip = Utils.castView(view, R.id.tv_frezz_vip, "field 'mTvFrezzVip'", TextView.class);
		frezzView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_send_coupon, "field 'mTvSendCoupon' and method 'onClick'");
		target.mTvSendCoupon = Utils.castView(view, R.id.tv_send_coupon, "field 'mTvSendCoupon'", TextView.class);
		sendCouponView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.ll_vip_title = Utils.findRequiredViewAsType(source, R.id.ll_vip_title, "field 'll_vip_title'", LinearLayout.class);
		target.ll_vip_detail = Utils.findRequiredViewAsType(source, R.id.ll_vip_detail, "field 'll_vip_detail'", LinearLayout.class);
	}

	/**
	 * Calling unbind a second time throws, because the first call set target to null.
	 */
	public void unbind() {
		VipDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields below so that any re-entry fails the check above.
		this.target = null;

		target.mToolbar = null;
		target.mTvVipNum = null;
		target.mTvYue = null;
		target.mTvName = null;
		target.mTvGender = null;
		target.mTvBirthday = null;
		target.mTvPhone = null;
		target.mTvAddress = null;
		target.mTvCharge = null;
		target.mTvKoukuan = null;
		target.mTvRecords = null;
		target.mTvFrezzVip = null;
		target.mTvSendCoupon = null;
		target.ll_vip_title = null;
		target.ll_vip_detail = null;

		// The listener objects capture target, so they are removed from the saved views rather
		// than left attached after unbinding.
		chargeView.setOnClickListener(null);
		chargeView = null;
		koukuanView.setOnClickListener(null);
		koukuanView = null;
		recordsView.setOnClickListener(null);
		recordsView = null;
		frezzView.setOnClickListener(null);
		frezzView = null;
		sendCouponView.setOnClickListener(null);
		sendCouponView = null;
	}
}
