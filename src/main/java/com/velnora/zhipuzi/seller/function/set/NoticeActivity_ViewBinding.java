/*
 * Connects NoticeActivity's layout views to its fields and sends clicks on seven LinearLayout rows
 * to its single onClick method. The constructor finds each id under source and casts it to the
 * field's type. It stores the result on the target, and for each clickable row it also keeps its
 * own reference and attaches a debouncing click listener. unbind undoes all of this exactly once
 * by nulling every target field and detaching each listener, so it must follow the constructor and
 * cannot be repeated.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class NoticeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; a null here is how a second unbind call
   * is detected.
   */
  private NoticeActivity target;

  /**
   * Private references to the clickable rows. unbind clears the matching fields on the target
   * first, so it needs these to detach the listeners afterwards.
   */
  private View llNewNoticeView;
  private View llWmnView;
  private View llWmyyView;
  private View llWmCancelView;
  private View llKcView;
  private View llZcView;
  private View llQrcodeView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws. Any fields and
   * listeners assigned before the failing lookup stay in place.
   */
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.tvNewNotice = Utils.findRequiredViewAsType(source, R.id.tv_new_notice, "field 'tvNewNotice'", TextView.class);
    // Reused for each clickable row: the view is found once, cast into the target field, saved in
    // this binding and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_new_notice, "field 'llNewNotice' and method 'onClick'");
    target.llNewNotice = Utils.castView(view, R.id.ll_new_notice, "field 'llNewNotice'", LinearLayout.class);
    llNewNoticeView = view;
    // The anonymous listener captures the target parameter, not this.target, so the view keeps the
    // activity reachable until unbind removes the listener. The debouncing base class ignores
    // further clicks on any debounced view until its posted re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven rows call this same handler, so onClick can tell them apart only through the
        // view it receives, for example v.getId() equal to R.id.ll_wmn.
        target.onClick(v);
      }
    });
    target.tvWmn = Utils.findRequiredViewAsType(source, R.id.tv_wmn, "field 'tvWmn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wmn, "field 'llWmn' and method 'onClick'");
    target.llWmn = Utils.castView(view, R.id.ll_wmn, "field 'llWmn'", LinearLayout.class);
    llWmnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWmyy = Utils.findRequiredViewAsType(source, R.id.tv_wmyy, "field 'tvWmyy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wmyy, "field 'llWmyy' and method 'onClick'");
    target.llWmyy = Utils.castView(view, R.id.ll_wmyy, "field 'llWmyy'", LinearLayout.class);
    llWmyyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWmCancel = Utils.findRequiredViewAsType(source, R.id.tv_wm_cancel, "field 'tvWmCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wm_cancel, "field 'llWmCancel' and method 'onClick'");
    target.llWmCancel = Utils.castView(view, R.id.ll_wm_cancel, "field 'llWmCancel'", LinearLayout.class);
    llWmCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvKc = Utils.findRequiredViewAsType(source, R.id.tv_kc, "field 'tvKc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_kc, "field 'llKc' and method 'onClick'");
    target.llKc = Utils.castView(view, R.id.ll_kc, "field 'llKc'", LinearLayout.class);
    llKcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvZc = Utils.findRequiredViewAsType(source, R.id.tv_zc, "field 'tvZc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_zc, "field 'llZc' and method 'onClick'");
    target.llZc = Utils.castView(view, R.id.ll_zc, "field 'llZc'", LinearLayout.class);
    llZcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvQrcode = Utils.findRequiredViewAsType(source, R.id.tv_qrcode, "field 'tvQrcode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_qrcode, "field 'llQrcode' and method 'onClick'");
    target.llQrcode = Utils.castView(view, R.id.ll_qrcode, "field 'llQrcode'", LinearLayout.class);
    llQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    // A second call finds target already null and fails here, instead of calling methods on view
    // references that were nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other cleanup, so a later failure in this method still leaves the binding
    // marked as released.
    this.target = null;

    target.toolbar = null;
    target.tvNewNotice = null;
    target.llNewNotice = null;
    target.tvWmn = null;
    target.llWmn = null;
    target.tvWmyy = null;
    target.llWmyy = null;
    target.tvWmCancel = null;
    target.llWmCancel = null;
    target.tvKc = null;
    target.llKc = null;
    target.tvZc = null;
    target.llZc = null;
    target.tvQrcode = null;
    target.llQrcode = null;

    // Removing each listener drops the view's link to the activity held through the captured
    // target. The private copies are needed because the target's own fields were nulled just
    // above.
    llNewNoticeView.setOnClickListener(null);
    llNewNoticeView = null;
    llWmnView.setOnClickListener(null);
    llWmnView = null;
    llWmyyView.setOnClickListener(null);
    llWmyyView = null;
    llWmCancelView.setOnClickListener(null);
    llWmCancelView = null;
    llKcView.setOnClickListener(null);
    llKcView = null;
    llZcView.setOnClickListener(null);
    llZcView = null;
    llQrcodeView.setOnClickListener(null);
    llQrcodeView = null;
  }
}
