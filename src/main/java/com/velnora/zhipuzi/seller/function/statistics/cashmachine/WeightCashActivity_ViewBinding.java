/*
 * Binds WeightCashActivity's views using ButterKnife. The constructor looks up each required view
 * by id in source and stores it in the activity's fields. It also attaches click listeners to the
 * three rows ll_one, ll_two and ll_three, and keeps those three views so unbind can detach them.
 * unbind then nulls every field and listener; it may run only once, after which the binding no
 * longer refers to the activity.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class WeightCashActivity_ViewBinding implements Unbinder {
	/**
	 * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
	 */
	private WeightCashActivity target;
	/**
	 * Kept only so unbind can remove the listener set on this row; the same holds for the two
	 * fields below.
	 */
	private View llOneView;
	private View llTwoView;
	private View llThreeView;

	public WeightCashActivity_ViewBinding(WeightCashActivity target, View source) {
		this.target = target;

		// Reused for the three clickable rows: each is looked up once, then cast into its field
		// and given a listener.
		View view;
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
		target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
		target.mTvLeftTips = Utils.findRequiredViewAsType(source, R.id.tv_left_tips, "field 'mTvLeftTips'", TextView.class);
		target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
		target.mTvRightTips = Utils.findRequiredViewAsType(source, R.id.tv_right_tips, "field 'mTvRightTips'", TextView.class);
		target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
		// If an id is missing from source the lookup throws, naming the field and method in the
		// message, so the layout must contain every id bound here.
		view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
		target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
		llOneView = view;
		// All three listeners forward to the same target.onClick, so the activity tells the rows
		// apart by the view passed in.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
		target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
		llTwoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_three, "field 'mLlThree' and method 'onClick'");
		target.mLlThree = Utils.castView(view, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
		llThreeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
		// Rows four to six are bound as fields only and get no click listener, so unbind has
		// nothing to detach for them.
		target.mLlFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
		target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'mTvFive'", TextView.class);
		target.mLlFive = Utils.findRequiredViewAsType(source, R.id.ll_five, "field 'mLlFive'", LinearLayout.class);
		target.mTvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'mTvSix'", TextView.class);
		target.mLlSix = Utils.findRequiredViewAsType(source, R.id.ll_six, "field 'mLlSix'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		WeightCashActivity target = this.target;
		// A second call finds target already null and throws instead of touching the cleared
		// fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolbar = null;
		target.mTvLeft = null;
		target.mTvLeftTips = null;
		target.mTvRight = null;
		target.mTvRightTips = null;
		target.mTvOne = null;
		target.mLlOne = null;
		target.mTvTwo = null;
		target.mLlTwo = null;
		target.mTvThree = null;
		target.mLlThree = null;
		target.mTvFour = null;
		target.mLlFour = null;
		target.mTvFive = null;
		target.mLlFive = null;
		target.mTvSix = null;
		target.mLlSix = null;

		// The listeners are removed so these views no longer hold the anonymous listeners, which
		// capture target.
		llOneView.setOnClickListener(null);
		llOneView = null;
		llTwoView.setOnClickListener(null);
		llTwoView = null;
		llThreeView.setOnClickListener(null);
		llThreeView = null;
	}
}
