/*
 * Connects WaimaiSetActivity's view fields to views found by id under the source view and routes
 * clicks on seven of them to the activity's onClick. The constructor fails if any required id is
 * missing or has the wrong type. It keeps each clickable view in a private field so unbind can
 * later null the activity's fields and detach every listener. unbind may run only once, since a
 * second call throws.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class WaimaiSetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private WaimaiSetActivity target;

  /**
   * These references let unbind remove the listeners even after the activity's own fields have
   * been nulled.
   */
  private View basicInfoView;

  private View peisongView;

  private View showView;

  private View shopimgView;

  private View zengzhiView;

  private View autoPrintView;

  private View zidongjiedanView;

  public WaimaiSetActivity_ViewBinding(final WaimaiSetActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar takes no click binding, so it is only looked up and cast.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // The description string names the field and method in the error raised when the id is not
    // found.
    view = Utils.findRequiredView(source, R.id.rl_basic_info, "field 'mRlBasicInfo' and method 'onClick'");
    target.mRlBasicInfo = Utils.castView(view, R.id.rl_basic_info, "field 'mRlBasicInfo'", LinearLayout.class);
    basicInfoView = view;
    // The debouncing listener drops a second click that arrives before the first one's reset runs,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_peisong, "field 'mRlPeisong' and method 'onClick'");
    target.mRlPeisong = Utils.castView(view, R.id.rl_peisong, "field 'mRlPeisong'", LinearLayout.class);
    peisongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show, "field 'mRlShow' and method 'onClick'");
    target.mRlShow = Utils.castView(view, R.id.rl_show, "field 'mRlShow'", LinearLayout.class);
    showView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shopimg, "field 'mRlShopimg' and method 'onClick'");
    target.mRlShopimg = Utils.castView(view, R.id.rl_shopimg, "field 'mRlShopimg'", LinearLayout.class);
    shopimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zengzhi, "field 'mRlZengzhi' and method 'onClick'");
    target.mRlZengzhi = Utils.castView(view, R.id.rl_zengzhi, "field 'mRlZengzhi'", LinearLayout.class);
    zengzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The checkbox is wired like the rows, so its toggle reaches the same onClick that saves the
    // flag.
    view = Utils.findRequiredView(source, R.id.cb_auto_print, "field 'mCbAutoPrint' and method 'onClick'");
    target.mCbAutoPrint = Utils.castView(view, R.id.cb_auto_print, "field 'mCbAutoPrint'", CheckBox.class);
    autoPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // No activity field exists for this row, so only the view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.rl_zidongjiedan, "method 'onClick'");
    zidongjiedanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WaimaiSetActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above.
    this.target = null;

    target.mToolbar = null;
    target.mRlBasicInfo = null;
    target.mRlPeisong = null;
    target.mRlShow = null;
    target.mRlShopimg = null;
    target.mRlZengzhi = null;
    target.mCbAutoPrint = null;

    // Removing each listener drops the anonymous class's hold on the activity, so the views no
    // longer keep it reachable.
    basicInfoView.setOnClickListener(null);
    basicInfoView = null;
    peisongView.setOnClickListener(null);
    peisongView = null;
    showView.setOnClickListener(null);
    showView = null;
    shopimgView.setOnClickListener(null);
    shopimgView = null;
    zengzhiView.setOnClickListener(null);
    zengzhiView = null;
    autoPrintView.setOnClickListener(null);
    autoPrintView = null;
    zidongjiedanView.setOnClickListener(null);
    zidongjiedanView = null;
  }
}
