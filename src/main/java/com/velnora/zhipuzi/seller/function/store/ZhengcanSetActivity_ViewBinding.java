/*
 * Wires a ZhengcanSetActivity to its layout. The constructor finds the toolbar and three rows
 * under source, stores them in the activity's fields, and sends clicks on the rows to the
 * activity's single onClick. unbind reverses this once, clearing those fields and the row
 * listeners.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ZhengcanSetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private ZhengcanSetActivity target;

  /**
   * Kept, like the next two, only so unbind can detach the listener set on it.
   */
  private View yingyeView;

  private View yusheView;

  private View showsetView;

  public ZhengcanSetActivity_ViewBinding(final ZhengcanSetActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // Looked up once as a plain View so the same reference can be cast into the field, remembered
    // for unbind and given a listener. A missing id throws here with the quoted description.
    view = Utils.findRequiredView(source, R.id.rl_yingye, "field 'mRlYingye' and method 'onClick'");
    target.mRlYingye = Utils.castView(view, R.id.rl_yingye, "field 'mRlYingye'", LinearLayout.class);
    yingyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yushe, "field 'mRlYushe' and method 'onClick'");
    target.mRlYushe = Utils.castView(view, R.id.rl_yushe, "field 'mRlYushe'", LinearLayout.class);
    yusheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_showset, "field 'mRlShowset' and method 'onClick'");
    target.mRlShowset = Utils.castView(view, R.id.rl_showset, "field 'mRlShowset'", LinearLayout.class);
    showsetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ZhengcanSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call throws above instead of touching views that
    // were already released.
    this.target = null;

    target.mToolbar = null;
    target.mRlYingye = null;
    target.mRlYushe = null;
    target.mRlShowset = null;

    yingyeView.setOnClickListener(null);
    yingyeView = null;
    yusheView.setOnClickListener(null);
    yusheView = null;
    showsetView.setOnClickListener(null);
    showsetView = null;
  }
}
