/*
 * Binds JinHuoActivity's toolbar and four rows from a source view and forwards clicks on rows one
 * to three to its onClick. The fourth row and its label are only looked up, with no listener,
 * matching the activity hiding that row. The three clickable views are kept so unbind can clear
 * their listeners after nulling the activity's fields. A second unbind throws.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class JinHuoActivity_ViewBinding implements Unbinder {

	private JinHuoActivity target;
	private View oneView;
	private View twoView;
	private View threeView;

	public JinHuoActivity_ViewBinding(JinHuoActivity target, View source) {
		this.target = target;

		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
		target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
		// The same view fills the mLlOne field and receives the listener. The description text
		// appears in the error if the id is missing or the cast fails.
		View oneView = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
		target.mLlOne = Utils.castView(oneView, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
		this.oneView = oneView;
		// Clicks pass through a debouncing listener, which drops rapid repeats, before reaching
		// the activity.
		oneView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
		View twoView = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
		target.mLlTwo = Utils.castView(twoView, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
		this.twoView = twoView;
		twoView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
		View threeView = Utils.findRequiredView(source, R.id.ll_three, "field 'mLlThree' and method 'onClick'");
		target.mLlThree = Utils.castView(threeView, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
		this.threeView = threeView;
		threeView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
		// No listener is set here, so unbind has nothing to remove for this row.
		target.mLlFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		JinHuoActivity target = this.target;
		// target doubles as the bound flag: null means the bindings were already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolbar = null;
		target.mTvOne = null;
		target.mLlOne = null;
		target.mTvTwo = null;
		target.mLlTwo = null;
		target.mTvThree = null;
		target.mLlThree = null;
		target.mTvFour = null;
		target.mLlFour = null;

		this.oneView.setOnClickListener(null);
		this.oneView = null;
		this.twoView.setOnClickListener(null);
		this.twoView = null;
		this.threeView.setOnClickListener(null);
		this.threeView = null;
	}
}
