/*
 * Connects LsWorkBenchFragment2's layout to its view fields and its click method. The constructor
 * finds each required view in the inflated root and stores the typed view in the fragment's field.
 * For each clickable view it also installs a debouncing listener that forwards to target.onClick.
 * It keeps its own reference to every clickable view so unbind can detach the listeners after
 * clearing the fragment's fields, and unbind may run only once per binding.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class LsWorkBenchFragment2_ViewBinding implements Unbinder {
  private LsWorkBenchFragment2 target;

  /**
   * Each view field here holds a clickable view so unbind can remove its listener later.
   */
  private View viewFastCheck;

  private View viewGoodsCheck;

  private View viewCoupon;

  private View viewGoodsCoupon;

  private View viewHexiao;

  private View viewAd;

  private View viewCall;

  /**
   * ll_vip and ll_jxc have no field in the fragment, so viewVip and viewJxc are the only
   * references this binding keeps to them.
   */
  private View viewVip;

  private View viewJxc;

  /**
   * source is the root passed to ButterKnife.bind. Each lookup throws if the layout lacks the id
   * or the view has another type, and the description string names the field and method in the
   * message.
   */
  public LsWorkBenchFragment2_ViewBinding(final LsWorkBenchFragment2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_fast_check, "field 'mLlFastCheck' and method 'onClick'");
    target.mLlFastCheck = Utils.castView(view, R.id.ll_fast_check, "field 'mLlFastCheck'", LinearLayout.class);
    viewFastCheck = view;
    // DebouncingOnClickListener guards against repeated taps in quick succession before handing
    // the click to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_check, "field 'mLlGoodsCheck' and method 'onClick'");
    target.mLlGoodsCheck = Utils.castView(view, R.id.ll_goods_check, "field 'mLlGoodsCheck'", LinearLayout.class);
    viewGoodsCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'mLlCoupon' and method 'onClick'");
    target.mLlCoupon = Utils.castView(view, R.id.ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_coupon, "field 'mLlGoodsCoupon' and method 'onClick'");
    target.mLlGoodsCoupon = Utils.castView(view, R.id.ll_goods_coupon, "field 'mLlGoodsCoupon'", LinearLayout.class);
    viewGoodsCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hexiao, "field 'll_hexiao' and method 'onClick'");
    target.ll_hexiao = Utils.castView(view, R.id.ll_hexiao, "field 'll_hexiao'", LinearLayout.class);
    viewHexiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mIvAd' and method 'onClick'");
    target.mIvAd = Utils.castView(view, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    viewAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are display-only, so they are bound by type without a listener.
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.tv_online = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tv_online'", TextView.class);
    target.tv_diannei = Utils.findRequiredViewAsType(source, R.id.tv_diannei, "field 'tv_diannei'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'll_call' and method 'onClick'");
    target.ll_call = Utils.castView(view, R.id.ll_call, "field 'll_call'", LinearLayout.class);
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_vip, "method 'onClick'");
    viewVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jxc, "method 'onClick'");
    viewJxc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's fields first, then detaches and drops each listener view.
   */
  @Override
  public void unbind() {
    LsWorkBenchFragment2 target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlFastCheck = null;
    target.mLlGoodsCheck = null;
    target.mLlCoupon = null;
    target.mLlGoodsCoupon = null;
    target.ll_hexiao = null;
    target.mIvAd = null;
    target.ll_price = null;
    target.tv_online = null;
    target.tv_diannei = null;
    target.tv_price = null;
    target.ll_call = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    viewFastCheck.setOnClickListener(null);
    viewFastCheck = null;
    viewGoodsCheck.setOnClickListener(null);
    viewGoodsCheck = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewGoodsCoupon.setOnClickListener(null);
    viewGoodsCoupon = null;
    viewHexiao.setOnClickListener(null);
    viewHexiao = null;
    viewAd.setOnClickListener(null);
    viewAd = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewVip.setOnClickListener(null);
    viewVip = null;
    viewJxc.setOnClickListener(null);
    viewJxc = null;
  }
}
