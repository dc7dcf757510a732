/*
 * Looks up the views of a ChangeTableActivity layout by resource id, writes them into the
 * activity's fields, and sends clicks on four of them (back, popup, refresh, confirm change) to
 * the activity's one onClick(View). The constructor needs an inflated view tree that holds every
 * id it asks for. A missing id, or a view of another class, makes the ButterKnife lookup throw
 * IllegalStateException, and the description string names the field. unbind() reverses the binding
 * by nulling the fields and detaching the four listeners, and it can run only once.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class ChangeTableActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null here is how unbind() detects a second
   * call.
   */
  private ChangeTableActivity target;

  /**
   * These four views are kept only so unbind() can remove the listener from the same view it was
   * set on.
   */
  private View rlBackView;
  private View llPopupView;
  private View tvRefreshView;
  private View tvSureChangeView;

  public ChangeTableActivity_ViewBinding(final ChangeTableActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Views that are both a field and a click source are found once, cast, stored, and then given
    // a listener. This avoids a second lookup of the same id.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a fast double tap reaches onClick once. All four views share
    // target.onClick, which gets the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_pop = Utils.findRequiredViewAsType(source, R.id.tv_popup, "field 'tv_pop'", TextView.class);
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_popup, "field 'mLlPopup' and method 'onClick'");
    target.mLlPopup = Utils.castView(view, R.id.ll_popup, "field 'mLlPopup'", LinearLayout.class);
    llPopupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id is xlv_content, but the view must be a GridView, or the typed lookup throws.
    target.x_grid_content = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'x_grid_content'", GridView.class);
    target.tv_to_change = Utils.findRequiredViewAsType(source, R.id.tv_to_change, "field 'tv_to_change'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh' and method 'onClick'");
    target.mTvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure_change, "field 'mTvSureChange' and method 'onClick'");
    target.mTvSureChange = Utils.castView(view, R.id.tv_sure_change, "field 'mTvSureChange'", TextView.class);
    tvSureChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeTableActivity target = this.target;
    // target is nulled before any field is touched, so a repeated or concurrent second call fails
    // fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mRlBack = null;
    target.tv_pop = null;
    target.iv_title = null;
    target.mLlPopup = null;
    target.x_grid_content = null;
    target.tv_to_change = null;
    target.mTvRefresh = null;
    target.mTvSureChange = null;

    // The listeners capture the constructor's final target parameter, not the field, so they keep
    // the activity reachable until they are removed here.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llPopupView.setOnClickListener(null);
    llPopupView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    tvSureChangeView.setOnClickListener(null);
    tvSureChangeView = null;
  }
}
