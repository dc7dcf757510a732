/*
 * Wires a PingtaiBindActivity to its layout. The constructor looks up each view by id in source,
 * casts it and stores it in the activity's fields. It also puts debounced click listeners on the
 * three bind buttons, and each one forwards to the activity's onClick. unbind reverses this by
 * nulling every field and removing the listeners, and a second call throws.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class PingtaiBindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses null to mean the bindings are already cleared.
   */
  private PingtaiBindActivity target;

  /**
   * These button views are kept so unbind can detach their click listeners later.
   */
  private View elemeBindListener;
  private View ebaiBindListener;
  private View meituanBindListener;

  public PingtaiBindActivity_ViewBinding(final PingtaiBindActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted field description is included in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.ll_eleme = Utils.findRequiredViewAsType(source, R.id.ll_eleme, "field 'll_eleme'", LinearLayout.class);
    target.ll_eleme_bind_info = Utils.findRequiredViewAsType(source, R.id.ll_eleme_bind_info, "field 'll_eleme_bind_info'", LinearLayout.class);
    target.tv_eleme_info = Utils.findRequiredViewAsType(source, R.id.tv_eleme_info, "field 'tv_eleme_info'", TextView.class);
    // The view is found once and then cast, because the same instance also receives the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.tv_eleme_bind, "field 'tv_eleme_bind' and method 'onClick'");
    target.tv_eleme_bind = Utils.castView(view, R.id.tv_eleme_bind, "field 'tv_eleme_bind'", TextView.class);
    elemeBindListener = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_ebai = Utils.findRequiredViewAsType(source, R.id.ll_ebai, "field 'll_ebai'", LinearLayout.class);
    target.ll_ebai_bind_info = Utils.findRequiredViewAsType(source, R.id.ll_ebai_bind_info, "field 'll_ebai_bind_info'", LinearLayout.class);
    target.tv_ebai_info = Utils.findRequiredViewAsType(source, R.id.tv_ebai_info, "field 'tv_ebai_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ebai_bind, "field 'tv_ebai_bind' and method 'onClick'");
    target.tv_ebai_bind = Utils.castView(view, R.id.tv_ebai_bind, "field 'tv_ebai_bind'", TextView.class);
    ebaiBindListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_meituan = Utils.findRequiredViewAsType(source, R.id.ll_meituan, "field 'll_meituan'", LinearLayout.class);
    target.ll_meituan_bind_info = Utils.findRequiredViewAsType(source, R.id.ll_meituan_bind_info, "field 'll_meituan_bind_info'", LinearLayout.class);
    target.tv_meituan_info = Utils.findRequiredViewAsType(source, R.id.tv_meituan_info, "field 'tv_meituan_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_meituan_bind, "field 'tv_meituan_bind' and method 'onClick'");
    target.tv_meituan_bind = Utils.castView(view, R.id.tv_meituan_bind, "field 'tv_meituan_bind'", TextView.class);
    meituanBindListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_bind_meituan_type = Utils.findRequiredViewAsType(source, R.id.tv_bind_meituan_type, "field 'tv_bind_meituan_type'", TextView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PingtaiBindActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of writing nulls into a
    // detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.ll_eleme = null;
    target.ll_eleme_bind_info = null;
    target.tv_eleme_info = null;
    target.tv_eleme_bind = null;
    target.ll_ebai = null;
    target.ll_ebai_bind_info = null;
    target.tv_ebai_info = null;
    target.tv_ebai_bind = null;
    target.ll_meituan = null;
    target.ll_meituan_bind_info = null;
    target.tv_meituan_info = null;
    target.tv_meituan_bind = null;
    target.tv_bind_meituan_type = null;
    target.ll_root = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    elemeBindListener.setOnClickListener(null);
    elemeBindListener = null;
    ebaiBindListener.setOnClickListener(null);
    ebaiBindListener = null;
    meituanBindListener.setOnClickListener(null);
    meituanBindListener = null;
  }
}
