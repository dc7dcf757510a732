/*
 * Connects PrintSettingActivity2's layout views to nineteen of its fields and routes clicks on
 * nine of those views to its single onClick method. The constructor runs through the layout in one
 * pass. Each id is found under source and cast, and for clickable views a private reference is
 * also stored and a debouncing listener is attached. Ten views, including the toolbar, the
 * ListView and the USB icon, are bound as fields only and get no listener here. unbind nulls all
 * nineteen fields and detaches the nine listeners, and it may be called only once after
 * construction.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class PrintSettingActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value makes a repeated unbind throw.
   */
  private PrintSettingActivity2 target;

  /**
   * One private reference per clickable view. These let unbind detach listeners after the target's
   * matching fields are already null.
   */
  private View bluetoothView;
  private View rlBluetoothView;
  private View rlNinesiView;
  private View autoPrintView;
  private View testView;
  private View llGoView;
  private View receiptSetView;
  private View refreshView;
  private View rlHdxView;

  /**
   * Each lookup is required and type-checked, so a missing id or a view of another class throws
   * partway through. Fields and listeners set before that point are not undone.
   */
  public PrintSettingActivity2_ViewBinding(PrintSettingActivity2 target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    View view;
    // iv_bluetooth is both a field and a click source, while rl_bluetooth below is a separate
    // click source. A tap can therefore reach onClick with either id.
    view = Utils.findRequiredView(source, R.id.iv_bluetooth, "field 'mIvBluetooth' and method 'onClick'");
    target.mIvBluetooth = Utils.castView(view, R.id.iv_bluetooth, "field 'mIvBluetooth'", ImageView.class);
    bluetoothView = view;
    // Each listener forwards to the one shared target.onClick. The debouncing base class ignores
    // any further debounced click until its posted re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bluetooth, "field 'mRlBluetooth' and method 'onClick'");
    target.mRlBluetooth = Utils.castView(view, R.id.rl_bluetooth, "field 'mRlBluetooth'", RelativeLayout.class);
    rlBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvNinesi = Utils.findRequiredViewAsType(source, R.id.iv_ninesi, "field 'mIvNinesi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_ninesi, "field 'mRlNinesi' and method 'onClick'");
    target.mRlNinesi = Utils.castView(view, R.id.rl_ninesi, "field 'mRlNinesi'", RelativeLayout.class);
    rlNinesiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Because this CheckBox's own click toggles it before the click listener runs, onClick sees
    // the new checked state through isChecked().
    view = Utils.findRequiredView(source, R.id.cb_auto_print, "field 'mCbAutoPrint' and method 'onClick'");
    target.mCbAutoPrint = Utils.castView(view, R.id.cb_auto_print, "field 'mCbAutoPrint'", CheckBox.class);
    autoPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The text is both a field and a click source. The quoted field names in these calls appear
    // only in error messages when a lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_test, "field 'tv_test' and method 'onClick'");
    target.tv_test = Utils.castView(view, R.id.tv_test, "field 'tv_test'", TextView.class);
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvChooseTips = Utils.findRequiredViewAsType(source, R.id.tv_choose_tips, "field 'mTvChooseTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_go, "field 'll_go' and method 'onClick'");
    target.ll_go = Utils.castView(view, R.id.ll_go, "field 'll_go'", LinearLayout.class);
    llGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain lookups like this one get no listener, so taps on them never reach onClick unless
    // another clickable view encloses them.
    target.mLlXiaopiao = Utils.findRequiredViewAsType(source, R.id.ll_xiaopiao, "field 'mLlXiaopiao'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_receiptset, "field 'mLlReceiptset' and method 'onClick'");
    target.mLlReceiptset = Utils.castView(view, R.id.ll_receiptset, "field 'mLlReceiptset'", LinearLayout.class);
    receiptSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPrintState = Utils.findRequiredViewAsType(source, R.id.ll_print_state, "field 'mLlPrintState'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_refresh, "field 'mLlRefresh' and method 'onClick'");
    target.mLlRefresh = Utils.castView(view, R.id.ll_refresh, "field 'mLlRefresh'", LinearLayout.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ListView is bound as a field only. Any item clicks must be wired by the activity itself,
    // because nothing here attaches an item listener.
    target.mLvBleList = Utils.findRequiredViewAsType(source, R.id.lv_ble_list, "field 'mLvBleList'", ListView.class);
    target.mLlBlePrint = Utils.findRequiredViewAsType(source, R.id.ll_ble_print, "field 'mLlBlePrint'", LinearLayout.class);
    target.mLlKeyong = Utils.findRequiredViewAsType(source, R.id.ll_keyong, "field 'mLlKeyong'", LinearLayout.class);
    target.mrl101 = Utils.findRequiredViewAsType(source, R.id.rl_l101, "field 'mrl101'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_hdx, "field 'rl_hdx' and method 'onClick'");
    target.rl_hdx = Utils.castView(view, R.id.rl_hdx, "field 'rl_hdx'", RelativeLayout.class);
    rlHdxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_usb = Utils.findRequiredViewAsType(source, R.id.iv_usb, "field 'iv_usb'", ImageView.class);
  }

  @Override
  public void unbind() {
    PrintSettingActivity2 target = this.target;
    // A second unbind reaches this guard with target null and throws rather than repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a failure later in this method still leaves the binding marked as
    // released.
    this.target = null;

    // Nulling every bound field lets the views be collected even if the activity object outlives
    // its layout.
    target.toolbar = null;
    target.mIvBluetooth = null;
    target.mRlBluetooth = null;
    target.mIvNinesi = null;
    target.mRlNinesi = null;
    target.mCbAutoPrint = null;
    target.tv_test = null;
    target.mTvChooseTips = null;
    target.ll_go = null;
    target.mLlXiaopiao = null;
    target.mLlReceiptset = null;
    target.mLlPrintState = null;
    target.mLlRefresh = null;
    target.mLvBleList = null;
    target.mLlBlePrint = null;
    target.mLlKeyong = null;
    target.mrl101 = null;
    target.rl_hdx = null;
    target.iv_usb = null;

    // Detaching each listener removes the view's hold on the activity through the captured target.
    // The private copies are used because the target's fields are already null at this point.
    bluetoothView.setOnClickListener(null);
    bluetoothView = null;
    rlBluetoothView.setOnClickListener(null);
    rlBluetoothView = null;
    rlNinesiView.setOnClickListener(null);
    rlNinesiView = null;
    autoPrintView.setOnClickListener(null);
    autoPrintView = null;
    testView.setOnClickListener(null);
    testView = null;
    llGoView.setOnClickListener(null);
    llGoView = null;
    receiptSetView.setOnClickListener(null);
    receiptSetView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    rlHdxView.setOnClickListener(null);
    rlHdxView = null;
  }
}
