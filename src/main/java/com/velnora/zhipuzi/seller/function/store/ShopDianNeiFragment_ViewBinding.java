/*
 * Connects ShopDianNeiFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, casts it to the field's widget type and stores it on the fragment. For 22
 * of those views it also installs a debouncing click listener that forwards to the fragment's
 * single onClick method. The binding keeps its own reference to every clickable view so that
 * unbind can later detach those listeners. Calls must run in order: construct once with the
 * fragment and the root view, then call unbind once; a second unbind throws IllegalStateException,
 * and fragment code reading the bound fields after unbind finds null.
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

/**
 * Implements ButterKnife's Unbinder, so the fragment can hold this object and release every view
 * reference through one unbind call.
 */
public class ShopDianNeiFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is set in the constructor and nulled by unbind,
   * and that null also serves as the already-unbound marker checked at the start of unbind.
   */
  private ShopDianNeiFragment target;

  /**
   * Each of these private View fields mirrors one clickable view handed to the fragment. They
   * exist so unbind can still remove the click listener after the fragment's own field is nulled,
   * since the listener captures the fragment and would otherwise keep it reachable from the view.
   */
  private View viewOpenXianfei;

  private View viewOpenPayManjian;

  private View viewOpenIsVipPriceForYue;

  private View viewOpenApportion;

  private View viewIsDiscount;

  private View viewQuanyidiscount;

  private View viewOnlyOnlineYue;

  private View viewOpenYueZhe;

  private View viewOnlyYue;

  private View viewOpenCoupon;

  private View viewOpenCouponOnlineYue;

  private View viewFullcoupon;

  private View viewCoupon1;

  private View viewCoupon2;

  private View viewCoupon3;

  private View viewCouponlibao;

  private View viewTips;

  private View viewLlCouponlibao;

  private View viewSave;

  private View viewLingqu;

  private View viewDinnerlibao;

  private View viewLingquDinner;

  /**
   * source is the root view searched for every id. Every lookup below is required, so a layout
   * missing any listed id, or holding one of the wrong widget type, makes construction fail with
   * an exception that carries the quoted field description, rather than leaving a null field
   * behind.
   */
  public ShopDianNeiFragment_ViewBinding(final ShopDianNeiFragment target, View source) {
    this.target = target;

    // Reused scratch reference: each clickable view is found once, cast into the fragment field,
    // saved in a binding field and given a listener before the next lookup overwrites it.
    View view;
    // The description string names both the field and the onClick method, so a failure message
    // says which binding needed the view.
    view = Utils.findRequiredView(source, R.id.iv_open_xianfei, "field 'mIvOpenXianfei' and method 'onClick'");
    // castView checks the found view against ImageView. The plain View from findRequiredView is
    // what gets the listener, so the cast type plays no part there.
    target.mIvOpenXianfei = Utils.castView(view, R.id.iv_open_xianfei, "field 'mIvOpenXianfei'", ImageView.class);
    viewOpenXianfei = view;
    // DebouncingOnClickListener passes a click on to doClick only if it does not follow too
    // closely on another debounced click, on this or another such view. A rapid double tap on any
    // of these controls therefore reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter, captured here. Every listener in this
        // constructor forwards to the same onClick with the tapped view, so that method has to
        // branch on the view to know which control fired.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_pay_manjian, "field 'mIvOpenPayManjian' and method 'onClick'");
    target.mIvOpenPayManjian = Utils.castView(view, R.id.iv_open_pay_manjian, "field 'mIvOpenPayManjian'", ImageView.class);
    viewOpenPayManjian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields with no click handler go through findRequiredViewAsType, which finds and casts in one
    // step. It keeps no binding-side reference because unbind has no listener to remove for them.
    target.mEtManjian1 = Utils.findRequiredViewAsType(source, R.id.et_manjian1, "field 'mEtManjian1'", EditText.class);
    target.mEtJian1 = Utils.findRequiredViewAsType(source, R.id.et_jian1, "field 'mEtJian1'", EditText.class);
    target.mEtManjian2 = Utils.findRequiredViewAsType(source, R.id.et_manjian2, "field 'mEtManjian2'", EditText.class);
    target.mEtJian2 = Utils.findRequiredViewAsType(source, R.id.et_jian2, "field 'mEtJian2'", EditText.class);
    target.mEtManjian3 = Utils.findRequiredViewAsType(source, R.id.et_manjian3, "field 'mEtManjian3'", EditText.class);
    target.mEtJian3 = Utils.findRequiredViewAsType(source, R.id.et_jian3, "field 'mEtJian3'", EditText.class);
    target.mEtBili = Utils.findRequiredViewAsType(source, R.id.et_bili, "field 'mEtBili'", EditText.class);
    target.mEtKehuDiscount = Utils.findRequiredViewAsType(source, R.id.et_kehu_discount, "field 'mEtKehuDiscount'", EditText.class);
    target.mEtQuanyiDiscount = Utils.findRequiredViewAsType(source, R.id.et_quanyi_discount, "field 'mEtQuanyiDiscount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_open_is_vip_price_for_yue, "field 'mIvOpenIsVipPriceForYue' and method 'onClick'");
    target.mIvOpenIsVipPriceForYue = Utils.castView(view, R.id.iv_open_is_vip_price_for_yue, "field 'mIvOpenIsVipPriceForYue'", ImageView.class);
    viewOpenIsVipPriceForYue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_apportion, "field 'mIvOpenApportion' and method 'onClick'");
    target.mIvOpenApportion = Utils.castView(view, R.id.iv_open_apportion, "field 'mIvOpenApportion'", ImageView.class);
    viewOpenApportion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_is_discount, "field 'mIvIsDiscount' and method 'onClick'");
    target.mIvIsDiscount = Utils.castView(view, R.id.iv_is_discount, "field 'mIvIsDiscount'", ImageView.class);
    viewIsDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quanyidiscount, "field 'mIvQuanyidiscount' and method 'onClick'");
    target.mIvQuanyidiscount = Utils.castView(view, R.id.iv_quanyidiscount, "field 'mIvQuanyidiscount'", ImageView.class);
    viewQuanyidiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_only_online_yue, "field 'mIvOnlyOnlineYue' and method 'onClick'");
    target.mIvOnlyOnlineYue = Utils.castView(view, R.id.iv_only_online_yue, "field 'mIvOnlyOnlineYue'", ImageView.class);
    viewOnlyOnlineYue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_yue_zhe, "field 'mIvOpenYueZhe' and method 'onClick'");
    target.mIvOpenYueZhe = Utils.castView(view, R.id.iv_open_yue_zhe, "field 'mIvOpenYueZhe'", ImageView.class);
    viewOpenYueZhe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_only_yue, "field 'mIvOnlyYue' and method 'onClick'");
    target.mIvOnlyYue = Utils.castView(view, R.id.iv_only_yue, "field 'mIvOnlyYue'", ImageView.class);
    viewOnlyYue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_coupon, "field 'mIvOpenCoupon' and method 'onClick'");
    target.mIvOpenCoupon = Utils.castView(view, R.id.iv_open_coupon, "field 'mIvOpenCoupon'", ImageView.class);
    viewOpenCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_coupon_online_yue, "field 'mIvOpenCouponOnlineYue' and method 'onClick'");
    target.mIvOpenCouponOnlineYue = Utils.castView(view, R.id.iv_open_coupon_online_yue, "field 'mIvOpenCouponOnlineYue'", ImageView.class);
    viewOpenCouponOnlineYue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtCouponMax = Utils.findRequiredViewAsType(source, R.id.et_coupon_max, "field 'mEtCouponMax'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_fullcoupon, "field 'mIvFullcoupon' and method 'onClick'");
    target.mIvFullcoupon = Utils.castView(view, R.id.iv_fullcoupon, "field 'mIvFullcoupon'", ImageView.class);
    viewFullcoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtCouponMan1 = Utils.findRequiredViewAsType(source, R.id.et_coupon_man1, "field 'mEtCouponMan1'", EditText.class);
    target.mTvCoupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'mTvCoupon1'", TextView.class);
    // Here the clickable element is a whole LinearLayout row rather than an icon, and it is cast
    // accordingly. It still shares the one onClick.
    view = Utils.findRequiredView(source, R.id.ll_coupon1, "field 'mLlCoupon1' and method 'onClick'");
    target.mLlCoupon1 = Utils.castView(view, R.id.ll_coupon1, "field 'mLlCoupon1'", LinearLayout.class);
    viewCoupon1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_putong = Utils.findRequiredViewAsType(source, R.id.ll_putong, "field 'll_putong'", LinearLayout.class);
    target.ll_quanyi = Utils.findRequiredViewAsType(source, R.id.ll_quanyi, "field 'll_quanyi'", LinearLayout.class);
    target.mEtCouponMan2 = Utils.findRequiredViewAsType(source, R.id.et_coupon_man2, "field 'mEtCouponMan2'", EditText.class);
    target.mTvCoupon2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon2, "field 'mTvCoupon2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon2, "field 'mLlCoupon2' and method 'onClick'");
    target.mLlCoupon2 = Utils.castView(view, R.id.ll_coupon2, "field 'mLlCoupon2'", LinearLayout.class);
    viewCoupon2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlOnlyYue = Utils.findRequiredViewAsType(source, R.id.ll_only_yue, "field 'mLlOnlyYue'", LinearLayout.class);
    target.mEtCouponMan3 = Utils.findRequiredViewAsType(source, R.id.et_coupon_man3, "field 'mEtCouponMan3'", EditText.class);
    target.mTvCoupon3 = Utils.findRequiredViewAsType(source, R.id.tv_coupon3, "field 'mTvCoupon3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon3, "field 'mLlCoupon3' and method 'onClick'");
    target.mLlCoupon3 = Utils.castView(view, R.id.ll_coupon3, "field 'mLlCoupon3'", LinearLayout.class);
    viewCoupon3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_coupon_manjian = Utils.findRequiredViewAsType(source, R.id.ll_coupon_manjian, "field 'll_coupon_manjian'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_couponlibao, "field 'mIvCouponlibao' and method 'onClick'");
    target.mIvCouponlibao = Utils.castView(view, R.id.iv_couponlibao, "field 'mIvCouponlibao'", ImageView.class);
    viewCouponlibao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_tips is bound to a field named without the m prefix. The pairing of id and field exists
    // only through the id constant and the description string. Renaming either side means updating
    // the id, the cast, the description and the matching null in unbind together.
    view = Utils.findRequiredView(source, R.id.iv_tips, "field 'iv_tips' and method 'onClick'");
    target.iv_tips = Utils.castView(view, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    viewTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtCouponlibaoMan = Utils.findRequiredViewAsType(source, R.id.et_couponlibao_man, "field 'mEtCouponlibaoMan'", EditText.class);
    target.mTvCouponlibao = Utils.findRequiredViewAsType(source, R.id.tv_couponlibao, "field 'mTvCouponlibao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_couponlibao, "field 'mLlCouponlibao' and method 'onClick'");
    target.mLlCouponlibao = Utils.castView(view, R.id.ll_couponlibao, "field 'mLlCouponlibao'", LinearLayout.class);
    viewLlCouponlibao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_apportion_money = Utils.findRequiredViewAsType(source, R.id.ll_apportion_money, "field 'll_apportion_money'", LinearLayout.class);
    target.ll_manjian = Utils.findRequiredViewAsType(source, R.id.ll_manjian, "field 'll_manjian'", LinearLayout.class);
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    // The save control is a TextView whose click also goes to onClick. As with the toggles,
    // debouncing keeps a quick double tap from reaching onClick twice.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_value = Utils.findRequiredViewAsType(source, R.id.ll_value, "field 'll_value'", LinearLayout.class);
    target.mTvLingqu = Utils.findRequiredViewAsType(source, R.id.tv_lingqu, "field 'mTvLingqu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_lingqu, "field 'mLlLingqu' and method 'onClick'");
    target.mLlLingqu = Utils.castView(view, R.id.ll_lingqu, "field 'mLlLingqu'", LinearLayout.class);
    viewLingqu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlFast = Utils.findRequiredViewAsType(source, R.id.ll_fast, "field 'mLlFast'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_dinnerlibao, "field 'mIvDinnerlibao' and method 'onClick'");
    target.mIvDinnerlibao = Utils.castView(view, R.id.iv_dinnerlibao, "field 'mIvDinnerlibao'", ImageView.class);
    viewDinnerlibao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Lookups follow no grouping by type: plain fields and clickable ones are interleaved. The
    // order matters only because the first missing id stops construction, leaving the fields after
    // it unassigned.
    target.mTvLingquDinner = Utils.findRequiredViewAsType(source, R.id.tv_lingqu_dinner, "field 'mTvLingquDinner'", TextView.class);
    target.et_vip_discount = Utils.findRequiredViewAsType(source, R.id.et_vip_discount, "field 'et_vip_discount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_lingqu_dinner, "field 'mLlLingquDinner' and method 'onClick'");
    target.mLlLingquDinner = Utils.castView(view, R.id.ll_lingqu_dinner, "field 'mLlLingquDinner'", LinearLayout.class);
    viewLingquDinner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last lookup. Once it returns, every bound field on the fragment is non-null.
    target.mLlDinner = Utils.findRequiredViewAsType(source, R.id.ll_dinner, "field 'mLlDinner'", LinearLayout.class);
  }

  /**
   * Reverses the constructor: nulls the fragment's fields, then detaches and forgets each stored
   * clickable view.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so it can be checked and cleared before the assignments that
    // follow, all of which go through the local.
    ShopDianNeiFragment target = this.target;
    // A second call finds this.target already null and throws, rather than dereferencing the
    // nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means a repeated unbind fails at the check above, even if this call
    // later throws while detaching listeners.
    this.target = null;

    // Every bound field is nulled, including those that also have a listener, so the fragment
    // drops its references to the layout. Code that reads these fields after unbind must expect
    // null.
    target.mIvOpenXianfei = null;
    target.mIvOpenPayManjian = null;
    target.mEtManjian1 = null;
    target.mEtJian1 = null;
    target.mEtManjian2 = null;
    target.mEtJian2 = null;
    target.mEtManjian3 = null;
    target.mEtJian3 = null;
    target.mEtBili = null;
    target.mEtKehuDiscount = null;
    target.mEtQuanyiDiscount = null;
    target.mIvOpenIsVipPriceForYue = null;
    target.mIvOpenApportion = null;
    target.mIvIsDiscount = null;
    target.mIvQuanyidiscount = null;
    target.mIvOnlyOnlineYue = null;
    target.mIvOpenYueZhe = null;
    target.mIvOnlyYue = null;
    target.mIvOpenCoupon = null;
    target.mIvOpenCouponOnlineYue = null;
    target.mEtCouponMax = null;
    target.mIvFullcoupon = null;
    target.mEtCouponMan1 = null;
    target.mTvCoupon1 = null;
    target.mLlCoupon1 = null;
    target.ll_putong = null;
    target.ll_quanyi = null;
    target.mEtCouponMan2 = null;
    target.mTvCoupon2 = null;
    target.mLlCoupon2 = null;
    target.mLlOnlyYue = null;
    target.mEtCouponMan3 = null;
    target.mTvCoupon3 = null;
    target.mLlCoupon3 = null;
    target.ll_coupon_manjian = null;
    target.mIvCouponlibao = null;
    target.iv_tips = null;
    target.mEtCouponlibaoMan = null;
    target.mTvCouponlibao = null;
    target.mLlCouponlibao = null;
    target.ll_apportion_money = null;
    target.ll_manjian = null;
    target.ll_coupon = null;
    target.mTvSave = null;
    target.ll_value = null;
    target.mTvLingqu = null;
    target.mLlLingqu = null;
    target.mLlFast = null;
    target.mIvDinnerlibao = null;
    target.mTvLingquDinner = null;
    target.et_vip_discount = null;
    target.mLlLingquDinner = null;
    target.mLlDinner = null;

    // Detaching the listener breaks the path from each view back to the fragment through the
    // captured target. The binding's own field is then nulled, so this object also holds no view.
    viewOpenXianfei.setOnClickListener(null);
    viewOpenXianfei = null;
    viewOpenPayManjian.setOnClickListener(null);
    viewOpenPayManjian = null;
    viewOpenIsVipPriceForYue.setOnClickListener(null);
    viewOpenIsVipPriceForYue = null;
    viewOpenApportion.setOnClickListener(null);
    viewOpenApportion = null;
    viewIsDiscount.setOnClickListener(null);
    viewIsDiscount = null;
    viewQuanyidiscount.setOnClickListener(null);
    viewQuanyidiscount = null;
    viewOnlyOnlineYue.setOnClickListener(null);
    viewOnlyOnlineYue = null;
    viewOpenYueZhe.setOnClickListener(null);
    viewOpenYueZhe = null;
    viewOnlyYue.setOnClickListener(null);
    viewOnlyYue = null;
    viewOpenCoupon.setOnClickListener(null);
    viewOpenCoupon = null;
    viewOpenCouponOnlineYue.setOnClickListener(null);
    viewOpenCouponOnlineYue = null;
    viewFullcoupon.setOnClickListener(null);
    viewFullcoupon = null;
    viewCoupon1.setOnClickListener(null);
    viewCoupon1 = null;
    viewCoupon2.setOnClickListener(null);
    viewCoupon2 = null;
    viewCoupon3.setOnClickListener(null);
    viewCoupon3 = null;
    viewCouponlibao.setOnClickListener(null);
    viewCouponlibao = null;
    viewTips.setOnClickListener(null);
    viewTips = null;
    viewLlCouponlibao.setOnClickListener(null);
    viewLlCouponlibao = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewLingqu.setOnClickListener(null);
    viewLingqu = null;
    viewDinnerlibao.setOnClickListener(null);
    viewDinnerlibao = null;
    // This list must match the clickable views wired in the constructor one for one. A view added
    // there without a pair here keeps its listener, and so its fragment reference, after unbind.
    viewLingquDinner.setOnClickListener(null);
    viewLingquDinner = null;
  }
}
