/*
 * Wires JxcActivity's layout to its fields and clicks. The constructor looks up the toolbar and
 * the two rows in source, stores them in the activity, and routes both rows' clicks to the single
 * onClick. unbind undoes all of this, and only once.
 */
package com.velnora.zhipuzi.seller.function.jxc;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class JxcActivity_ViewBinding implements Unbinder {
  private JxcActivity target;

  private View mendianView;

  private View cangkuView;

  public JxcActivity_ViewBinding(final JxcActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the quoted field when the id is absent
    // or the view has the wrong type. A layout change therefore fails here rather than as a later
    // null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_mendian, "field 'mLlMendian' and method 'onClick'");
    target.mLlMendian = Utils.castView(view, R.id.ll_mendian, "field 'mLlMendian'", LinearLayout.class);
    mendianView = view;
    // The debouncing listener drops further clicks until the main thread has handled the first
    // one, so a double tap does not start the list screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cangku, "field 'mLlCangku' and method 'onClick'");
    target.mLlCangku = Utils.castView(view, R.id.ll_cangku, "field 'mLlCangku'", LinearLayout.class);
    cangkuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    JxcActivity target = this.target;
    // A second unbind fails fast here. Clearing target first marks the binding as used, and
    // removing the listeners below stops the rows keeping the activity reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLlMendian = null;
    target.mLlCangku = null;

    mendianView.setOnClickListener(null);
    mendianView = null;
    cangkuView.setOnClickListener(null);
    cangkuView = null;
  }
}
