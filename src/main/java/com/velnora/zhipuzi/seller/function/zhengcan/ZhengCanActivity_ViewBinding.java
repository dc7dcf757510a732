/*
 * Binds the ordering screen's header, grid and counter views to the activity and routes four
 * clickable areas to its single onClick. Three of those areas are also stored in activity fields.
 * ll_not_hand only gets a listener, so the activity cannot reach that view through a field. unbind
 * clears the eight activity fields, then removes all four listeners through the views kept here.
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

public class ZhengCanActivity_ViewBinding implements Unbinder {
  private ZhengCanActivity target;

  private View backView;

  private View popupView;

  private View refreshView;

  /**
   * The only reference to the ll_not_hand view. Without it, unbind could not detach that listener.
   */
  private View notHandView;

  public ZhengCanActivity_ViewBinding(final ZhengCanActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    View view;
    // Clicks are taken on rl_back. iv_back is bound above with no listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_popup = Utils.findRequiredViewAsType(source, R.id.tv_popup, "field 'tv_popup'", TextView.class);
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_popup, "field 'mLlPopup' and method 'onClick'");
    target.mLlPopup = Utils.castView(view, R.id.ll_popup, "field 'mLlPopup'", LinearLayout.class);
    popupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh' and method 'onClick'");
    target.mTvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gv_content = Utils.findRequiredViewAsType(source, R.id.gv_content, "field 'gv_content'", GridView.class);
    target.tv_nothand = Utils.findRequiredViewAsType(source, R.id.tv_nothand, "field 'tv_nothand'", TextView.class);
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_not_hand, "method 'onClick'");
    notHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZhengCanActivity target = this.target;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mRlBack = null;
    target.tv_popup = null;
    target.iv_title = null;
    target.mLlPopup = null;
    target.mTvRefresh = null;
    target.gv_content = null;
    target.tv_nothand = null;

    backView.setOnClickListener(null);
    backView = null;
    popupView.setOnClickListener(null);
    popupView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    notHandView.setOnClickListener(null);
    notHandView = null;
  }
}
