/*
 * Finds the views of a ChooseBuyFragment layout by id, stores them in the fragment's fields, and
 * routes clicks on the search bar, the cart area and the submit button to the fragment's
 * onClick(View). Each lookup is required, so a layout without one of these ids, or with a view of
 * another class, throws IllegalStateException naming the field. unbind() must be called at most
 * once: it nulls every bound field and detaches the three listeners.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class ChooseBuyFragment_ViewBinding implements Unbinder {
  /**
   * A null value means unbind() has already run.
   */
  private ChooseBuyFragment target;

  /**
   * These are held only so unbind() can clear the listeners. The fragment's own fields are nulled
   * before this happens.
   */
  private View rlSearchView;
  private View showCartView;
  private View tvSubmitView;

  public ChooseBuyFragment_ViewBinding(final ChooseBuyFragment target, View source) {
    this.target = target;

    View view;
    // The description lists both the field and the method, so an error message for a missing
    // rl_search names both users of the view.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onClick'");
    target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    rlSearchView = view;
    // Clicks are debounced: a second tap before the posted re-enable runs is dropped rather than
    // reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'mRvType'", RecyclerView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // imgCart must be a LinearLayout, whatever its name suggests. The typed lookup throws if the
    // layout holds any other class.
    target.imgCart = Utils.findRequiredViewAsType(source, R.id.imgCart, "field 'imgCart'", LinearLayout.class);
    // The field tvCountTotal is filled from the id tvCount. The two names differ, so a layout
    // change must keep the id, not the field name.
    target.tvCountTotal = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCountTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_cart, "field 'mShowCart' and method 'onClick'");
    target.mShowCart = Utils.castView(view, R.id.show_cart, "field 'mShowCart'", RelativeLayout.class);
    showCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseBuyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first so a second unbind() throws instead of touching views that were
    // already released.
    this.target = null;

    target.mRlSearch = null;
    target.mRvType = null;
    target.rvGoods = null;
    target.ll_content = null;
    target.imgCart = null;
    target.tvCountTotal = null;
    target.mShowCart = null;
    target.tvCost = null;
    target.tvSubmit = null;
    target.bottom = null;
    target.mainLayout = null;

    // Removing the listeners drops the anonymous classes' references to the fragment held by these
    // views.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    showCartView.setOnClickListener(null);
    showCartView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
