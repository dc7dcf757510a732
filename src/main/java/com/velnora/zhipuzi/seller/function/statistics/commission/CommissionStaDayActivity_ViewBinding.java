/*
 * Connects the activity's view fields to views found in the layout root and sends clicks on
 * ll_time to the activity's onClick through a debouncing listener. unbind reverses this by nulling
 * the fields and the listener, and calling it twice throws.
 */
package com.velnora.zhipuzi.seller.function.statistics.commission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CommissionStaDayActivity_ViewBinding implements Unbinder {
  private CommissionStaDayActivity target;

  private View view;

  public CommissionStaDayActivity_ViewBinding(CommissionStaDayActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlistView'", PullToRefreshListView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    // The description names both the field and the click method, so a missing view's error says
    // what needed it; the found view is kept in this.view so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onClick'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommissionStaDayActivity target = this.target;
    // A cleared target marks a binding already undone, so a second unbind fails here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mXlistView = null;
    target.tvTime = null;
    target.llTime = null;

    view.setOnClickListener(null);
    view = null;
  }
}
