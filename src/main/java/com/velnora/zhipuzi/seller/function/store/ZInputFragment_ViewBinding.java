/*
 * Finds ZInputFragment's views by id in the inflated layout, assigns its four view fields and
 * sends clicks on the add and save buttons to target.onClick. Both button views are kept so that
 * unbind can remove their listeners later.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class ZInputFragment_ViewBinding implements Unbinder {
  private ZInputFragment target;

  private View tvAddView;

  private View tvSaveView;

  /**
   * findRequiredView throws if an id is missing from source, and the message text names the field
   * and method that needed the view.
   */
  public ZInputFragment_ViewBinding(final ZInputFragment target, View source) {
    this.target = target;

    View view;
    target.ll_value = Utils.findRequiredViewAsType(source, R.id.ll_value, "field 'll_value'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    // The debouncing listener drops extra clicks that come in quick succession, so a fast double
    // tap on save posts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'mLlBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_value = null;
    target.mTvAdd = null;
    target.mTvSave = null;
    target.mLlBody = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
