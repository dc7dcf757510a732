/*
 * Wires VipRedBallActivity to its layout. The constructor assigns six views to the target's
 * fields, throwing through Utils if any id is missing or has the wrong type, and routes clicks on
 * ll_choose and tv_save to target.onClick. The two clickable views are kept in fields so that
 * unbind can detach their listeners as well as null the target's fields.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class VipRedBallActivity_ViewBinding implements Unbinder {
  private VipRedBallActivity target;

  private View viewLlChoose;

  private View viewTvSave;

  public VipRedBallActivity_ViewBinding(final VipRedBallActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'mTvChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose, "field 'mLlChoose' and method 'onClick'");
    target.mLlChoose = Utils.castView(view, R.id.ll_choose, "field 'mLlChoose'", LinearLayout.class);
    viewLlChoose = view;
    // ButterKnife's debouncing listener ignores extra clicks that come in quick succession, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VipRedBallActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvCard = null;
    target.mTvLeft = null;
    target.mTvChoose = null;
    target.mLlChoose = null;
    target.mTvSave = null;

    // Detaching the listeners drops their references to the activity held by the views.
    viewLlChoose.setOnClickListener(null);
    viewLlChoose = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
