/*
 * Connects OperatingStaActivity to its views and its single click handler. The constructor looks
 * up the toolbar and the four text-and-row pairs by id. It also attaches a debouncing listener to
 * ll_one that forwards clicks to the activity's onClick. unbind nulls every field, detaches that
 * listener, and may run only once.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class OperatingStaActivity_ViewBinding implements Unbinder {
  private OperatingStaActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View llOneView;

  public OperatingStaActivity_ViewBinding(final OperatingStaActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    // ll_one is fetched as a plain View first because it serves both as the mLlOne field and as
    // the click source; castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
    target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
    llOneView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap forwards only one
    // click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    target.mLlTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    target.mLlThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    target.mLlFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OperatingStaActivity target = this.target;
    // A second unbind throws because target was already cleared.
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

    // Detaching the listener stops it from keeping a reference to the activity through the view
    // after unbinding.
    llOneView.setOnClickListener(null);
    llOneView = null;
  }
}
