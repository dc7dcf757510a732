/*
 * Connects BindMeiTuanTypeActivity's annotated fields and click handler to the views under a given
 * layout root, and releases them again. The constructor looks up each required view by id and
 * casts it to the field's type. It also puts a debouncing click listener on the three clickable
 * views, and each listener forwards to target.onClick. unbind clears the fields and listeners, and
 * it may run only once.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class BindMeiTuanTypeActivity_ViewBinding implements Unbinder {
  private BindMeiTuanTypeActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View tvBindView;

  private View llType1View;

  private View llType2View;

  public BindMeiTuanTypeActivity_ViewBinding(final BindMeiTuanTypeActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, or the view has the wrong type, the lookup throws an
    // exception naming the field. A renamed id therefore breaks the screen at bind time, not
    // later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_type1, "field 'll_type1' and method 'onClick'");
    target.ll_type1 = Utils.castView(view, R.id.ll_type1, "field 'll_type1'", LinearLayout.class);
    llType1View = view;
    // The debouncing listener ignores a tap that comes too soon after the previous one, so a quick
    // double tap is forwarded once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_type1 = Utils.findRequiredViewAsType(source, R.id.iv_type1, "field 'iv_type1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_type2, "field 'll_type2' and method 'onClick'");
    target.ll_type2 = Utils.castView(view, R.id.ll_type2, "field 'll_type2'", LinearLayout.class);
    llType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_type2 = Utils.findRequiredViewAsType(source, R.id.iv_type2, "field 'iv_type2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tv_bind' and method 'onClick'");
    target.tv_bind = Utils.castView(view, R.id.tv_bind, "field 'tv_bind'", TextView.class);
    tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BindMeiTuanTypeActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.ll_type1 = null;
    target.iv_type1 = null;
    target.ll_type2 = null;
    target.iv_type2 = null;
    target.tv_bind = null;

    llType1View.setOnClickListener(null);
    llType1View = null;
    llType2View.setOnClickListener(null);
    llType2View = null;
    tvBindView.setOnClickListener(null);
    tvBindView = null;
  }
}
