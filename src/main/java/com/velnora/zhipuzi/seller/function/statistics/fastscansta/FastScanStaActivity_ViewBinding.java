/*
 * Binds a FastScanStaActivity to the views under a given root view. The constructor assigns the
 * toolbar, the two figure and tip labels, and four row labels and containers to the activity's
 * fields. Only rows one to three get a debouncing click listener that forwards to the activity's
 * onClick. Those three views are also kept here so unbind can detach their listeners after
 * clearing the activity's references. A second unbind call throws.
 */
package com.velnora.zhipuzi.seller.function.statistics.fastscansta;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FastScanStaActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind nulls it, and that null marks the bindings as cleared.
   */
  private FastScanStaActivity target;

  /**
   * Copies of the clickable rows, needed by unbind after the matching activity fields are set to
   * null.
   */
  private View viewLlOne;

  private View viewLlTwo;

  private View viewLlThree;

  public FastScanStaActivity_ViewBinding(final FastScanStaActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvLeftTips = Utils.findRequiredViewAsType(source, R.id.tv_left_tips, "field 'mTvLeftTips'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvRightTips = Utils.findRequiredViewAsType(source, R.id.tv_right_tips, "field 'mTvRightTips'", TextView.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    // The lookup is done separately from the cast so that the same View gets both the field
    // assignment and the listener; a missing id throws with this string in the message.
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
    target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
    viewLlOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every row calls the same onClick, so the activity has to distinguish the rows by view
        // id.
        target.onClick(clickedView);
      }
    });
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
    target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
    viewLlTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_three, "field 'mLlThree' and method 'onClick'");
    target.mLlThree = Utils.castView(view, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
    viewLlThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The fourth row and its label are bound only as fields, with no listener, which matches the
    // activity hiding that row.
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    target.mLlFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FastScanStaActivity target = this.target;
    // Guards against a double unbind, since target is nulled on the first call.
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

    // The listeners are removed through the copies held here, because the activity's fields were
    // cleared just above.
    viewLlOne.setOnClickListener(null);
    viewLlOne = null;
    viewLlTwo.setOnClickListener(null);
    viewLlTwo = null;
    viewLlThree.setOnClickListener(null);
    viewLlThree = null;
  }
}
