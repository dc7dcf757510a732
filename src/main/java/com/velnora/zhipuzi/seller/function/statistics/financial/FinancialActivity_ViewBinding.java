/*
 * Binds the financial screen's views into a FinancialActivity instance and sends clicks on its
 * seven row containers to the activity's single onClick handler. The constructor looks up each
 * view under the given source root, casts it to the field's type and stores it on the target. It
 * also installs a debouncing click listener on each row, and unbind undoes all of this. unbind may
 * be called only once per binding, because a second call finds the target already cleared and
 * throws.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FinancialActivity_ViewBinding implements Unbinder {
  private FinancialActivity target;

  /**
   * The row containers are also kept here as plain Views, apart from the typed fields on the
   * target, so unbind can still detach their listeners after it has nulled those fields.
   */
  private View llOneView;

  private View llTwoView;

  private View llThreeView;

  private View llFourView;

  private View llFiveView;

  private View llSixView;

  private View llSevenView;

  /**
   * Each findRequired call throws, with the quoted description in its message, if the id is absent
   * under source or the view has another type. So a layout missing any of these ids fails when
   * binding, not at first use.
   */
  public FinancialActivity_ViewBinding(FinancialActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    // The row is fetched once as a plain View so that the same reference can be cast into the
    // target's field and also kept in llOneView for later listener removal.
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
    target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
    llOneView = view;
    // All seven rows share target.onClick, and the activity tells them apart by the clicked view's
    // id. The debouncing base class drops a click that follows another too quickly, so one tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
    target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
    llTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_three, "field 'mLlThree' and method 'onClick'");
    target.mLlThree = Utils.castView(view, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
    llThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_four, "field 'mLlFour' and method 'onClick'");
    target.mLlFour = Utils.castView(view, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
    llFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bottom-tips text has no click handler, so it only gets a typed lookup and no stored
    // View.
    target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'", TextView.class);
    target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'mTvFive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_five, "field 'mLlFive' and method 'onClick'");
    target.mLlFive = Utils.castView(view, R.id.ll_five, "field 'mLlFive'", LinearLayout.class);
    llFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'mTvSix'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_six, "field 'mLlSix' and method 'onClick'");
    target.mLlSix = Utils.castView(view, R.id.ll_six, "field 'mLlSix'", LinearLayout.class);
    llSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSeven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'mTvSeven'", TextView.class);
    // On the target, the seventh row's field is named ll_seven rather than following the mLl
    // pattern, and the description string uses that same name.
    view = Utils.findRequiredView(source, R.id.ll_seven, "field 'll_seven' and method 'onClick'");
    target.ll_seven = Utils.castView(view, R.id.ll_seven, "field 'll_seven'", LinearLayout.class);
    llSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any work, so a repeated
    // unbind sees null and throws instead of touching views a second time.
    FinancialActivity target = this.target;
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
    target.mTvBottomTips = null;
    target.mTvFive = null;
    target.mLlFive = null;
    target.mTvSix = null;
    target.mLlSix = null;
    target.mTvSeven = null;
    target.ll_seven = null;

    // Listeners are removed through the stored references because the target's fields were already
    // nulled above. Each stored reference is then dropped so the binding holds no views.
    llOneView.setOnClickListener(null);
    llOneView = null;
    llTwoView.setOnClickListener(null);
    llTwoView = null;
    llThreeView.setOnClickListener(null);
    llThreeView = null;
    llFourView.setOnClickListener(null);
    llFourView = null;
    llFiveView.setOnClickListener(null);
    llFiveView = null;
    llSixView.setOnClickListener(null);
    llSixView = null;
    llSevenView.setOnClickListener(null);
    llSevenView = null;
  }
}
