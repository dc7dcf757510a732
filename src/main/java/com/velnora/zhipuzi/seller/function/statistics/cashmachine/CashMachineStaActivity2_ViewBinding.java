/*
 * Connects CashMachineStaActivity2's annotated fields and click handler to the views of its
 * layout. The constructor finds each view by id and stores it in the activity's field. For the six
 * rows it also keeps the view in a field of its own and routes clicks to the activity's onClick
 * through a debouncing listener. unbind reverses this: it clears the activity's fields, removes
 * the six listeners and drops its own references, and it may run only once per binding.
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

public class CashMachineStaActivity2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private CashMachineStaActivity2 target;
  /**
   * The six row views are held here so unbind can still detach their listeners after the
   * activity's own fields have been nulled.
   */
  private View oneView;
  private View twoView;
  private View threeView;
  private View fourView;
  private View fiveView;
  private View sixView;

  public CashMachineStaActivity2_ViewBinding(final CashMachineStaActivity2 target, View source) {
    this.target = target;

    // Reused for each clickable row, holding the raw view between lookup, cast and listener
    // wiring.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is of another
    // type; the quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvLeftTips = Utils.findRequiredViewAsType(source, R.id.tv_left_tips, "field 'mTvLeftTips'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvRightTips = Utils.findRequiredViewAsType(source, R.id.tv_right_tips, "field 'mTvRightTips'", TextView.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    // Each row needs both a field and a click handler, so the view is looked up once and then
    // cast, and the description names both uses.
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
    target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
    oneView = view;
    // ButterKnife's DebouncingOnClickListener ignores a further click that arrives before the
    // previous one has been handled, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six rows forward to the same onClick, which tells them apart by view id.
        target.onClick(clicked);
      }
    });
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
    target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_three, "field 'mLlThree' and method 'onClick'");
    target.mLlThree = Utils.castView(view, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
    threeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_four, "field 'mLlFour' and method 'onClick'");
    target.mLlFour = Utils.castView(view, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
    fourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'mTvFive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_five, "field 'mLlFive' and method 'onClick'");
    target.mLlFive = Utils.castView(view, R.id.ll_five, "field 'mLlFive'", LinearLayout.class);
    fiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'mTvSix'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_six, "field 'mLlSix' and method 'onClick'");
    target.mLlSix = Utils.castView(view, R.id.ll_six, "field 'mLlSix'", LinearLayout.class);
    sixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CashMachineStaActivity2 target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that touches them after
    // unbinding gets a null reference.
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

    // Each listener holds the target activity, so removing it stops a late click from reaching
    // onClick on an unbound activity.
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    threeView.setOnClickListener(null);
    threeView = null;
    fourView.setOnClickListener(null);
    fourView = null;
    fiveView.setOnClickListener(null);
    fiveView = null;
    sixView.setOnClickListener(null);
    sixView = null;
  }
}
