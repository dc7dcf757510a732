/*
 * Fills the view fields of a KuaiCanYingYeActivity from a source view and sends clicks on seven of
 * those views to the activity's single onClick. The constructor looks up each required view by id
 * and casts it to the field's type. For each clickable view it also keeps the view in a private
 * field and attaches a DebouncingOnClickListener. Call unbind once, after construction. It clears
 * the activity's view fields, removes the listeners and drops the kept views. A second call throws
 * IllegalStateException.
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

public class KuaiCanYingYeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Once it is null, the bindings count as cleared.
   */
  private KuaiCanYingYeActivity target;

  /**
   * This field and the six after it exist only so unbind can later remove the click listener from
   * the same view object.
   */
  private View wechatXiadanView;

  private View serviceGonggaoView;

  private View showWaiterView;

  private View businessDate1View;

  private View businessDate2View;

  private View businessDate3View;

  private View saveView;

  public KuaiCanYingYeActivity_ViewBinding(KuaiCanYingYeActivity target, View source) {
    this.target = target;

    // One temporary is reused for every clickable view. Each view is found once, then cast into
    // the field, so the field and the listener share a single instance.
    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent from source or the view
    // is not a CustomToolbar. The layout must contain every id used here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_wechat_xiadan, "field 'mIvWechatXiadan' and method 'onClick'");
    target.mIvWechatXiadan = Utils.castView(view, R.id.iv_wechat_xiadan, "field 'mIvWechatXiadan'", ImageView.class);
    wechatXiadanView = view;
    // The debounce ignores a tap that arrives while an earlier click is still pending. All seven
    // listeners call the same onClick, so the activity has to tell views apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // Only the surrounding LinearLayout below receives clicks. This TextView is bound for display
    // and gets no listener.
    target.mTvBusinessDate1 = Utils.findRequiredViewAsType(source, R.id.tv_business_date1, "field 'mTvBusinessDate1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_business_date1, "field 'mRlBusinessDate1' and method 'onClick'");
    target.mRlBusinessDate1 = Utils.castView(view, R.id.rl_business_date1, "field 'mRlBusinessDate1'", LinearLayout.class);
    businessDate1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBusinessDate2 = Utils.findRequiredViewAsType(source, R.id.tv_business_date2, "field 'mTvBusinessDate2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_business_date2, "field 'mRlBusinessDate2' and method 'onClick'");
    target.mRlBusinessDate2 = Utils.castView(view, R.id.rl_business_date2, "field 'mRlBusinessDate2'", LinearLayout.class);
    businessDate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBusinessDate3 = Utils.findRequiredViewAsType(source, R.id.tv_business_date3, "field 'mTvBusinessDate3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_business_date3, "field 'mRlBusinessDate3' and method 'onClick'");
    target.mRlBusinessDate3 = Utils.castView(view, R.id.rl_business_date3, "field 'mRlBusinessDate3'", LinearLayout.class);
    businessDate3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two containers are bound without listeners, so unbind only nulls them.
    target.ll_gonggao = Utils.findRequiredViewAsType(source, R.id.ll_gonggao, "field 'll_gonggao'", LinearLayout.class);
    target.ll_ww = Utils.findRequiredViewAsType(source, R.id.ll_ww, "field 'll_ww'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be cleared first while the activity's fields are still
    // reachable.
    KuaiCanYingYeActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvWechatXiadan = null;
    target.mEtWechatTips = null;
    target.mIvServiceGonggao = null;
    target.mEtServiceGonggao = null;
    target.mIvShowWaiter = null;
    target.mTvBusinessDate1 = null;
    target.mRlBusinessDate1 = null;
    target.mTvBusinessDate2 = null;
    target.mRlBusinessDate2 = null;
    target.mTvBusinessDate3 = null;
    target.mRlBusinessDate3 = null;
    target.ll_gonggao = null;
    target.ll_ww = null;
    target.mTvSave = null;

    // The anonymous listeners capture the activity. Detaching them stops the views from keeping
    // the activity reachable after unbind.
    wechatXiadanView.setOnClickListener(null);
    wechatXiadanView = null;
    serviceGonggaoView.setOnClickListener(null);
    serviceGonggaoView = null;
    showWaiterView.setOnClickListener(null);
    showWaiterView = null;
    businessDate1View.setOnClickListener(null);
    businessDate1View = null;
    businessDate2View.setOnClickListener(null);
    businessDate2View = null;
    businessDate3View.setOnClickListener(null);
    businessDate3View = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
