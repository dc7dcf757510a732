/*
 * Fills CouponsActivity's view fields from an inflated view tree and sends clicks on the three row
 * layouts (ll_one, ll_two, ll_three) to the activity's onClick. The constructor looks up each view
 * by id and checks its type, so a missing or mistyped view fails at bind time rather than later.
 * The three clickable views are also kept here, because unbind needs them to detach the listeners.
 * unbind may run only once after construction: it nulls every bound field and removes each
 * listener.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CouponsActivity_ViewBinding implements Unbinder {
  private CouponsActivity target;

  /**
   * These hold the clickable row views so unbind can detach their listeners after the activity's
   * own fields have been nulled.
   */
  private View oneView;
  private View twoView;
  private View threeView;

  public CouponsActivity_ViewBinding(CouponsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mImgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'mImgOne'", ImageView.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    // One lookup serves both the field and the click listener; castView then checks that the found
    // view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
    target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
    oneView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so one tap opens one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows call the same onClick, so the activity must tell them apart by the
        // clicked view's id.
        target.onClick(p0);
      }
    });
    target.mImgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'mImgTwo'", ImageView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
    target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgThree = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'mImgThree'", ImageView.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_three, "field 'mLlThree' and method 'onClick'");
    target.mLlThree = Utils.castView(view, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
    threeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CouponsActivity target = this.target;
    // A second unbind finds target already null and throws, which keeps the teardown from running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImgOne = null;
    target.mTvOne = null;
    target.mLlOne = null;
    target.mImgTwo = null;
    target.mTvTwo = null;
    target.mLlTwo = null;
    target.mImgThree = null;
    target.mTvThree = null;
    target.mLlThree = null;
    target.ll_2 = null;

    // Removing the listeners stops the views from keeping the anonymous listeners alive, and those
    // listeners capture target.
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    threeView.setOnClickListener(null);
    threeView = null;
  }
}
