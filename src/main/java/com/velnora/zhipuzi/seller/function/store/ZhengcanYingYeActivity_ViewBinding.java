/*
 * Connects a ZhengcanYingYeActivity to its inflated layout: the constructor finds each view by id
 * in source, casts it to the field's type and stores it on the activity. Nine of those views also
 * get a debouncing click listener that passes every click to the activity's single onClick, and
 * the binder keeps its own reference to each of them. unbind later clears the activity's fields
 * and uses those kept references to detach the listeners, so it may be called only once after
 * construction.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ZhengcanYingYeActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private ZhengcanYingYeActivity target;

  /**
   * These are kept apart from the activity's fields so that unbind can still remove each click
   * listener after those fields have been set to null.
   */
  private View wechatXiadanView;
  private View serviceGonggaoView;
  private View showWaiterView;
  private View byselfPayView;
  private View rlBusinessDate1View;
  private View rlBusinessDate2View;
  private View rlBusinessDate3View;
  private View rlBusinessDate4View;
  private View saveView;

  /**
   * source must contain every id looked up here; ButterKnife's Utils throws IllegalStateException
   * naming the quoted field when a view is missing, and castView does the same when the view is
   * not the requested class.
   */
  public ZhengcanYingYeActivity_ViewBinding(ZhengcanYingYeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    View view;
    // findRequiredView is used, followed by castView, instead of findRequiredViewAsType, because
    // the untyped view is also needed to attach the listener and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.iv_wechat_xiadan, "field 'mIvWechatXiadan' and method 'onClick'");
    target.mIvWechatXiadan = Utils.castView(view, R.id.iv_wechat_xiadan, "field 'mIvWechatXiadan'", ImageView.class);
    wechatXiadanView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this one handler, so the activity has to tell them apart by
        // the id of the clicked view.
        target.onClick(v);
      }
    });
    target.mEtWechatTips = Utils.findRequiredViewAsType(source, R.id.et_wechat_tips, "field 'mEtWechatTips'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_service_gonggao, "field 'mIvServiceGonggao' and method 'onClick'");
    target.mIvServiceGonggao = Utils.castView(view, R.id.iv_service_gonggao, "field 'mIvServiceGonggao'", ImageView.class);
    serviceGonggaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtServiceGonggao = Utils.findRequiredViewAsType(source, R.id.et_service_gonggao, "field 'mEtServiceGonggao'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_waiter, "field 'mIvShowWaiter' and method 'onClick'");
    target.mIvShowWaiter = Utils.castView(view, R.id.iv_show_waiter, "field 'mIvShowWaiter'", ImageView.class);
    showWaiterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_byself_pay, "field 'mIvByselfPay' and method 'onClick'");
    target.mIvByselfPay = Utils.castView(view, R.id.iv_byself_pay, "field 'mIvByselfPay'", ImageView.class);
    byselfPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBusinessDate1 = Utils.findRequiredViewAsType(source, R.id.tv_business_date1, "field 'mTvBusinessDate1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_business_date1, "field 'mRlBusinessDate1' and method 'onClick'");
    target.mRlBusinessDate1 = Utils.castView(view, R.id.rl_business_date1, "field 'mRlBusinessDate1'", LinearLayout.class);
    rlBusinessDate1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBusinessDate2 = Utils.findRequiredViewAsType(source, R.id.tv_business_date2, "field 'mTvBusinessDate2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_business_date2, "field 'mRlBusinessDate2' and method 'onClick'");
    target.mRlBusinessDate2 = Utils.castView(view, R.id.rl_business_date2, "field 'mRlBusinessDate2'", LinearLayout.class);
    rlBusinessDate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Text views 3 and 4 are both bound before their row containers; the order of lookups only
    // changes which missing id gets reported first.
    target.mTvBusinessDate3 = Utils.findRequiredViewAsType(source, R.id.tv_business_date3, "field 'mTvBusinessDate3'", TextView.class);
    target.mTvBusinessDate4 = Utils.findRequiredViewAsType(source, R.id.tv_business_date4, "field 'mTvBusinessDate4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_business_date3, "field 'mRlBusinessDate3' and method 'onClick'");
    target.mRlBusinessDate3 = Utils.castView(view, R.id.rl_business_date3, "field 'mRlBusinessDate3'", LinearLayout.class);
    rlBusinessDate3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_business_date4, "field 'mRlBusinessDate4' and method 'onClick'");
    target.mRlBusinessDate4 = Utils.castView(view, R.id.rl_business_date4, "field 'mRlBusinessDate4'", LinearLayout.class);
    rlBusinessDate4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views get no click handling, so they are only stored on the activity and later
    // set to null in unbind.
    target.et_time_name1 = Utils.findRequiredViewAsType(source, R.id.et_time_name1, "field 'et_time_name1'", TextView.class);
    target.et_time_name2 = Utils.findRequiredViewAsType(source, R.id.et_time_name2, "field 'et_time_name2'", TextView.class);
    target.et_time_name3 = Utils.findRequiredViewAsType(source, R.id.et_time_name3, "field 'et_time_name3'", TextView.class);
    target.et_time_name4 = Utils.findRequiredViewAsType(source, R.id.et_time_name4, "field 'et_time_name4'", TextView.class);
  }

  @Override
  public void unbind() {
    ZhengcanYingYeActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's fields to null drops its references to the views of the layout.
    target.mToolbar = null;
    target.mIvWechatXiadan = null;
    target.mEtWechatTips = null;
    target.mIvServiceGonggao = null;
    target.mEtServiceGonggao = null;
    target.mIvShowWaiter = null;
    target.mIvByselfPay = null;
    target.mTvBusinessDate1 = null;
    target.mRlBusinessDate1 = null;
    target.mTvBusinessDate2 = null;
    target.mRlBusinessDate2 = null;
    target.mTvBusinessDate3 = null;
    target.mTvBusinessDate4 = null;
    target.mRlBusinessDate3 = null;
    target.mRlBusinessDate4 = null;
    target.mTvSave = null;
    target.et_time_name1 = null;
    target.et_time_name2 = null;
    target.et_time_name3 = null;
    target.et_time_name4 = null;

    // Each listener is removed before its kept reference is dropped, so the views stop calling
    // back into the activity.
    wechatXiadanView.setOnClickListener(null);
    wechatXiadanView = null;
    serviceGonggaoView.setOnClickListener(null);
    serviceGonggaoView = null;
    showWaiterView.setOnClickListener(null);
    showWaiterView = null;
    byselfPayView.setOnClickListener(null);
    byselfPayView = null;
    rlBusinessDate1View.setOnClickListener(null);
    rlBusinessDate1View = null;
    rlBusinessDate2View.setOnClickListener(null);
    rlBusinessDate2View = null;
    rlBusinessDate3View.setOnClickListener(null);
    rlBusinessDate3View = null;
    rlBusinessDate4View.setOnClickListener(null);
    rlBusinessDate4View = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
