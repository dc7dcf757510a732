/*
 * Links ComitTwoActivity to its layout: it looks up the toolbar, goods list and the two bottom
 * text views by ID and stores them in the activity's fields. Clicks on tv_to and tv_product go to
 * the activity's onClick through DebouncingOnClickListener, which drops repeat clicks that come
 * too quickly. unbind clears the activity's fields and both click listeners. It must be called
 * only once, because a second call finds target null and throws IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.caigou;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

public class ComitTwoActivity_ViewBinding implements Unbinder {
  private ComitTwoActivity target;

  private View tvToClickView;
  private View tvProductClickView;

  /**
   * Required lookups throw if an ID is missing from the layout, naming the field in the message.
   */
  public ComitTwoActivity_ViewBinding(ComitTwoActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mSvGoods = Utils.findRequiredViewAsType(source, R.id.sv_goods, "field 'mSvGoods'", SwipeMenuListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_to, "field 'mTvTo' and method 'onClick'");
    target.mTvTo = Utils.castView(view, R.id.tv_to, "field 'mTvTo'", TextView.class);
    tvToClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product, "field 'mTvProduct' and method 'onClick'");
    target.mTvProduct = Utils.castView(view, R.id.tv_product, "field 'mTvProduct'", TextView.class);
    tvProductClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ComitTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSvGoods = null;
    target.mTvTo = null;
    target.mTvProduct = null;

    // Removing the listeners stops the views from calling back into a finished activity.
    tvToClickView.setOnClickListener(null);
    tvToClickView = null;
    tvProductClickView.setOnClickListener(null);
    tvProductClickView = null;
  }
}
