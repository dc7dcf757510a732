/*
 * Wires the settings screen's views into SettingActivity fields and routes clicks from eight of
 * them to SettingActivity.onClick. The constructor looks up each required view in the given root
 * and casts it to the field's type. For each clickable view it keeps the view in a private field
 * and attaches a debouncing listener. unbind clears all fourteen activity fields, then uses the
 * kept views to detach the eight listeners, because the activity fields are already null by then.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Target of the bindings, which unbind sets to null to mark the binding as cleared.
   */
  private SettingActivity activity;

  /**
   * Kept only so unbind can remove this view's listener, and the seven view fields below serve the
   * same purpose for their views.
   */
  private View shakeView;

  private View tipVoiceView;

  private View tuisongView;

  private View sureView;

  private View printerSettingView;

  private View checkVersionsView;

  private View logOutView;

  private View deleteView;

  public SettingActivity_ViewBinding(final SettingActivity activity, View view) {
    this.activity = activity;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted text names the field in that error.
    activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // Looked up once and used both for the field and as the click source, so the error description
    // names both the field and onClick.
    View shakeTarget = Utils.findRequiredView(view, R.id.cb_shake, "field 'cb_shake' and method 'onClick'");
    activity.cb_shake = Utils.castView(shakeTarget, R.id.cb_shake, "field 'cb_shake'", CheckBox.class);
    shakeView = shakeTarget;
    // The listener drops clicks that arrive before it has re-enabled itself, so a rapid double tap
    // reaches onClick once.
    shakeTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener forwards the clicked view itself, so SettingActivity.onClick must tell
        // the eight sources apart on its own.
        activity.onClick(clickedView);
      }
    });
    View tipVoiceTarget = Utils.findRequiredView(view, R.id.cb_tip_voice, "field 'cb_tip_voice' and method 'onClick'");
    activity.cb_tip_voice = Utils.castView(tipVoiceTarget, R.id.cb_tip_voice, "field 'cb_tip_voice'", CheckBox.class);
    tipVoiceView = tipVoiceTarget;
    tipVoiceTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    View tuisongTarget = Utils.findRequiredView(view, R.id.cb_tuisong, "field 'cb_tuisong' and method 'onClick'");
    activity.cb_tuisong = Utils.castView(tuisongTarget, R.id.cb_tuisong, "field 'cb_tuisong'", CheckBox.class);
    tuisongView = tuisongTarget;
    tuisongTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    // Not clickable, so only the field is set and nothing is kept for unbind.
    activity.et_tip_voice = Utils.findRequiredViewAsType(view, R.id.et_tip_voice, "field 'et_tip_voice'", EditText.class);
    View sureTarget = Utils.findRequiredView(view, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    activity.mBtnSure = Utils.castView(sureTarget, R.id.btn_sure, "field 'mBtnSure'", TextView.class);
    sureView = sureTarget;
    sureTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    // Like et_tip_voice, this is a plain field with no listener, as are mLlType0,
    // tv_check_versions and mLlType5.
    activity.ll_voice_tips = Utils.findRequiredViewAsType(view, R.id.ll_voice_tips, "field 'll_voice_tips'", LinearLayout.class);
    View printerSettingTarget = Utils.findRequiredView(view, R.id.rl_printer_setting, "field 'mRlPrinterSetting' and method 'onClick'");
    activity.mRlPrinterSetting = Utils.castView(printerSettingTarget, R.id.rl_printer_setting, "field 'mRlPrinterSetting'", RelativeLayout.class);
    printerSettingView = printerSettingTarget;
    printerSettingTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    activity.mLlType0 = Utils.findRequiredViewAsType(view, R.id.ll_type_0, "field 'mLlType0'", LinearLayout.class);
    activity.tv_check_versions = Utils.findRequiredViewAsType(view, R.id.tv_check_versions, "field 'tv_check_versions'", TextView.class);
    View checkVersionsTarget = Utils.findRequiredView(view, R.id.rl_check_versions, "field 'mRlCheckVersions' and method 'onClick'");
    activity.mRlCheckVersions = Utils.castView(checkVersionsTarget, R.id.rl_check_versions, "field 'mRlCheckVersions'", RelativeLayout.class);
    checkVersionsView = checkVersionsTarget;
    checkVersionsTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    View logOutTarget = Utils.findRequiredView(view, R.id.bt_log_out, "field 'mBtLogOut' and method 'onClick'");
    activity.mBtLogOut = Utils.castView(logOutTarget, R.id.bt_log_out, "field 'mBtLogOut'", Button.class);
    logOutView = logOutTarget;
    logOutTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    activity.mLlType5 = Utils.findRequiredViewAsType(view, R.id.ll_type_5, "field 'mLlType5'", LinearLayout.class);
    View deleteTarget = Utils.findRequiredView(view, R.id.ll_delete, "field 'll_delete' and method 'onClick'");
    activity.ll_delete = Utils.castView(deleteTarget, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    deleteView = deleteTarget;
    deleteTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = activity;
    // A second unbind fails here instead of acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mToolbar = null;
    target.cb_shake = null;
    target.cb_tip_voice = null;
    target.cb_tuisong = null;
    target.et_tip_voice = null;
    target.mBtnSure = null;
    target.ll_voice_tips = null;
    target.mRlPrinterSetting = null;
    target.mLlType0 = null;
    target.tv_check_versions = null;
    target.mRlCheckVersions = null;
    target.mBtLogOut = null;
    target.mLlType5 = null;
    target.ll_delete = null;

    // Removing listeners through the kept views stops each view from holding the anonymous
    // listener, and with it the captured activity.
    shakeView.setOnClickListener(null);
    shakeView = null;
    tipVoiceView.setOnClickListener(null);
    tipVoiceView = null;
    tuisongView.setOnClickListener(null);
    tuisongView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    printerSettingView.setOnClickListener(null);
    printerSettingView = null;
    checkVersionsView.setOnClickListener(null);
    checkVersionsView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
