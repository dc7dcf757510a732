/*
 * Connects PrintSettingActivity's layout views to twenty of its fields and routes clicks on eight
 * of them, including two CheckBoxes, to its single onClick method. In the constructor each id is
 * found under source and cast to the field's type. For each clickable view a private reference is
 * also kept and a debouncing listener is attached, while the other twelve views are stored only.
 * unbind nulls all twenty fields and detaches the eight listeners, and it must be called once,
 * after the constructor.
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

public class PrintSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared, and another
   * unbind throws.
   */
  private PrintSettingActivity target;

  /**
   * Private references to the eight clickable views. unbind needs them because it nulls the
   * target's fields before it detaches the listeners.
   */
  private View rlGprsView;
  private View rlBluetoothView;
  private View rlNinesiView;
  private View autoPrintView;
  private View autoSureView;
  private View receiptSetView;
  private View refreshView;
  private View rlHdxView;

  /**
   * Every lookup is required: a missing id or a mismatched view class throws. Assignments made
   * before the failure remain on the target.
   */
  public PrintSettingActivity_ViewBinding(PrintSettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    // The GPRS icon gets no listener, so a tap on it reaches onClick only if the enclosing rl_gprs
    // row receives it.
    target.mIvGprs = Utils.findRequiredViewAsType(source, R.id.iv_gprs, "field 'mIvGprs'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_gprs, "field 'mRlGprs' and method 'onClick'");
    target.mRlGprs = Utils.castView(view, R.id.rl_gprs, "field 'mRlGprs'", RelativeLayout.class);
    rlGprsView = view;
    // Forwards to the shared target.onClick. The debouncing base class ignores further debounced
    // clicks until its posted re-enable runs on the main thread, which stops a quick double tap
    // from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvBluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'mIvBluetooth'", ImageView.class);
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
    // A CheckBox toggles itself before its click listener runs, so onClick reads the new state
    // through isChecked().
    view = Utils.findRequiredView(source, R.id.cb_auto_print, "field 'mCbAutoPrint' and method 'onClick'");
    target.mCbAutoPrint = Utils.castView(view, R.id.cb_auto_print, "field 'mCbAutoPrint'", CheckBox.class);
    autoPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This second CheckBox uses the same shared onClick, so the handler must check the id to tell
    // cb_auto_sure apart from cb_auto_print.
    view = Utils.findRequiredView(source, R.id.cb_auto_sure, "field 'mCbAutoSure' and method 'onClick'");
    target.mCbAutoSure = Utils.castView(view, R.id.cb_auto_sure, "field 'mCbAutoSure'", CheckBox.class);
    autoSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvChooseTips = Utils.findRequiredViewAsType(source, R.id.tv_choose_tips, "field 'mTvChooseTips'", TextView.class);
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
    // Bound as a field only; any list item clicks must be set up by the activity, because no item
    // listener is attached here.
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
    PrintSettingActivity target = this.target;
    // Reached with target null on any second call, so cleanup never runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields and listeners, so a failure partway through still leaves this
    // binding marked as released.
    this.target = null;

    // Nulling the twenty view fields lets the layout be collected even while the activity object
    // is still referenced.
    target.toolbar = null;
    target.mIvGprs = null;
    target.mRlGprs = null;
    target.mIvBluetooth = null;
    target.mRlBluetooth = null;
    target.mIvNinesi = null;
    target.mRlNinesi = null;
    target.mCbAutoPrint = null;
    target.mCbAutoSure = null;
    target.mTvChooseTips = null;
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

    // Removing each listener drops the view's reference to the activity captured in the
    // constructor. The private copies are used because the target's fields were nulled above.
    rlGprsView.setOnClickListener(null);
    rlGprsView = null;
    rlBluetoothView.setOnClickListener(null);
    rlBluetoothView = null;
    rlNinesiView.setOnClickListener(null);
    rlNinesiView = null;
    autoPrintView.setOnClickListener(null);
    autoPrintView = null;
    autoSureView.setOnClickListener(null);
    autoSureView = null;
    receiptSetView.setOnClickListener(null);
    receiptSetView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    rlHdxView.setOnClickListener(null);
    rlHdxView = null;
  }
}
