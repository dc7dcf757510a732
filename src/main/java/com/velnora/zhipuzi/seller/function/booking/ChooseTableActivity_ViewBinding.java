/*
 * Uses ButterKnife to bind ChooseTableActivity's views by id and to send clicks on the back icon,
 * the refresh text and the popup area to the activity's onClick. Each required view is found in
 * source and cast to its field type. The three clickable views are also kept here so unbind can
 * remove their listeners. unbind clears the activity's fields and listeners and may run only once;
 * a second call finds target null and throws IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.booking;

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

public class ChooseTableActivity_ViewBinding implements Unbinder {
  private ChooseTableActivity target;

  private View ivBackView;

  private View tvRefreshView;

  private View llPopupView;

  /**
   * source must contain every listed id with the right view type; otherwise the Utils lookups
   * fail, and the description strings name the field involved.
   */
  public ChooseTableActivity_ViewBinding(final ChooseTableActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All three clickable views share target.onClick, which receives the clicked view. The
    // debouncing listener passes the click on to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvPopup = Utils.findRequiredViewAsType(source, R.id.tv_popup, "field 'tvPopup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onClick'");
    target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_popup, "field 'llPopup' and method 'onClick'");
    target.llPopup = Utils.castView(view, R.id.ll_popup, "field 'llPopup'", LinearLayout.class);
    llPopupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xlvContent = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'xlvContent'", GridView.class);
  }

  @Override
  public void unbind() {
    ChooseTableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the check above.
    this.target = null;

    target.ivBack = null;
    target.rlBack = null;
    target.tvPopup = null;
    target.tv_refresh = null;
    target.ivTitle = null;
    target.llPopup = null;
    target.xlvContent = null;

    // The listeners are removed through the views kept here, because the activity's fields have
    // just been set to null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    llPopupView.setOnClickListener(null);
    llPopupView = null;
  }
}
