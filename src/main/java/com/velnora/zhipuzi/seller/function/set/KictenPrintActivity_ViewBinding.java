/*
 * Connects KictenPrintActivity's annotated fields to views in its layout and routes taps on the
 * copies and font size rows to its onClick. The constructor looks up each id as required and casts
 * it to the field's type. It keeps the two clickable views so that unbind can detach their
 * listeners. unbind clears every field and may run only once.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class KictenPrintActivity_ViewBinding implements Unbinder {
  private KictenPrintActivity target;

  private View viewLlNumber;

  private View viewLlFontSize;

  public KictenPrintActivity_ViewBinding(final KictenPrintActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is missing or the view has
    // the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_number, "field 'llNumber' and method 'onClick'");
    target.llNumber = Utils.castView(view, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    viewLlNumber = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding the view to onClick,
    // which then picks the dialog by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_font_size, "field 'llFontSize' and method 'onClick'");
    target.llFontSize = Utils.castView(view, R.id.ll_font_size, "field 'llFontSize'", LinearLayout.class);
    viewLlFontSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvDeviceList = Utils.findRequiredViewAsType(source, R.id.lv_device_list, "field 'lvDeviceList'", ListView.class);
  }

  @Override
  public void unbind() {
    KictenPrintActivity target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvNumber = null;
    target.llNumber = null;
    target.tvSize = null;
    target.llFontSize = null;
    target.lvDeviceList = null;

    // Listeners are removed so the two views no longer reference the activity after unbind.
    viewLlNumber.setOnClickListener(null);
    viewLlNumber = null;
    viewLlFontSize.setOnClickListener(null);
    viewLlFontSize = null;
  }
}
