/*
 * Binds the views of the settlement screen's layout to fields of a FastSettlementActivity, and
 * undoes that binding on request. The constructor looks up each view by resource id inside source,
 * casts it to the field's type and assigns it into the activity. Seventeen of those views also get
 * a debouncing click listener that forwards to the activity's single onClick method, and each one
 * is kept in a private field here. unbind may run only once: it nulls every activity field, then
 * detaches and forgets each stored listener view.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

/**
 * Links one activity instance to its views. Callers keep this object only so they can call unbind
 * later, which is how an Unbinder releases the references.
 */
public class FastSettlementActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind. A null value means the bindings are
   * already released, and unbind uses that to reject a second call.
   */
  private FastSettlementActivity target;

  /**
   * Each of these seventeen fields keeps the raw View that received a click listener, so unbind
   * can remove the listener after the activity's typed field has been nulled. Only views wired to
   * onClick appear here; views bound just for display have no entry.
   */
  private View llPaytypeView;
  private View llPaihaoView;
  private View llPersonView;
  private View llNoteView;
  private View llVerifyvipView;
  private View llDiscountView;
  private View llCouponView;
  private View llAddmoneyView;
  private View llMolingView;
  private View llCouponValueView;
  private View tvAllDabaoView;
  private View tvSubmitView;
  private View llEquityCardView;
  private View llCommodityStockView;
  private View llTimeCardView;
  private View llClickView;
  private View tvCancelView;

  /**
   * Assigns every required view found under source to its matching activity field. The lookups run
   * in a fixed order, and a missing or wrongly typed view throws an IllegalStateException at that
   * point. Fields bound before the failure stay set, later ones stay null, and no listener after
   * it is attached.
   */
  public FastSettlementActivity_ViewBinding(FastSettlementActivity target, View source) {
    this.target = target;

    // The quoted description appears only in the exception message when the id is absent or the
    // view is not a CustomToolbar. For clickable views it names both the field and the onClick
    // method that needs it.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_paytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tv_paytype'", TextView.class);
    // Reused for each clickable view. It holds the untyped lookup result, so the same object can
    // be cast for the activity field, stored in a listener field here and given a listener.
    View view;
    // For clickable views the lookup and the cast are split. findRequiredView fails only when the
    // id is missing; castView then fails separately if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_paytype, "field 'll_paytype' and method 'onClick'");
    target.ll_paytype = Utils.castView(view, R.id.ll_paytype, "field 'll_paytype'", LinearLayout.class);
    // Stored before the listener is set. unbind relies on this reference, not on
    // target.ll_paytype, to detach the listener.
    llPaytypeView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a fast
    // double tap on this row does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view in this class forwards to this same onClick, so the activity must
        // tell the views apart by the clickedView argument. A new clickable view has to be handled
        // there too. The captured target keeps the activity reachable from this listener until
        // unbind removes it.
        target.onClick(clickedView);
      }
    });
    target.tv_paihao = Utils.findRequiredViewAsType(source, R.id.tv_paihao, "field 'tv_paihao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_paihao, "field 'll_paihao' and method 'onClick'");
    target.ll_paihao = Utils.castView(view, R.id.ll_paihao, "field 'll_paihao'", LinearLayout.class);
    llPaihaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_person_num = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tv_person_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_person, "field 'll_person' and method 'onClick'");
    target.ll_person = Utils.castView(view, R.id.ll_person, "field 'll_person'", LinearLayout.class);
    llPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_note, "field 'll_note' and method 'onClick'");
    target.ll_note = Utils.castView(view, R.id.ll_note, "field 'll_note'", LinearLayout.class);
    llNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_verify_vip = Utils.findRequiredViewAsType(source, R.id.tv_verify_vip, "field 'tv_verify_vip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_verifyvip, "field 'll_verifyvip' and method 'onClick'");
    target.ll_verifyvip = Utils.castView(view, R.id.ll_verifyvip, "field 'll_verifyvip'", LinearLayout.class);
    llVerifyvipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_discount, "field 'll_discount' and method 'onClick'");
    target.ll_discount = Utils.castView(view, R.id.ll_discount, "field 'll_discount'", LinearLayout.class);
    llDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon' and method 'onClick'");
    target.ll_coupon = Utils.castView(view, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_addmoney = Utils.findRequiredViewAsType(source, R.id.tv_addmoney, "field 'tv_addmoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_addmoney, "field 'll_addmoney' and method 'onClick'");
    target.ll_addmoney = Utils.castView(view, R.id.ll_addmoney, "field 'll_addmoney'", LinearLayout.class);
    llAddmoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_moling = Utils.findRequiredViewAsType(source, R.id.tv_moling, "field 'tv_moling'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_moling, "field 'll_moling' and method 'onClick'");
    target.ll_moling = Utils.castView(view, R.id.ll_moling, "field 'll_moling'", LinearLayout.class);
    llMolingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_coupon_value = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tv_coupon_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon_value, "field 'll_coupon_value' and method 'onClick'");
    target.ll_coupon_value = Utils.castView(view, R.id.ll_coupon_value, "field 'll_coupon_value'", LinearLayout.class);
    llCouponValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Unlike the clickable entries before it, this one is a TextView rather than a LinearLayout
    // row, so the cast on the next line checks for TextView.
    view = Utils.findRequiredView(source, R.id.tv_all_dabao, "field 'tv_all_dabao' and method 'onClick'");
    target.tv_all_dabao = Utils.castView(view, R.id.tv_all_dabao, "field 'tv_all_dabao'", TextView.class);
    tvAllDabaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here through tv_yiyouhui the views are bound for display only. They get no listener and
    // no stored listener field, so unbind only nulls their activity fields.
    target.lv_goods_list = Utils.findRequiredViewAsType(source, R.id.lv_goods_list, "field 'lv_goods_list'", SwipeMenuListView.class);
    target.tv_goodstotal_price = Utils.findRequiredViewAsType(source, R.id.tv_goodstotal_price, "field 'tv_goodstotal_price'", TextView.class);
    target.tv_dabao_fee = Utils.findRequiredViewAsType(source, R.id.tv_dabao_fee, "field 'tv_dabao_fee'", TextView.class);
    target.ll_dabaofee = Utils.findRequiredViewAsType(source, R.id.ll_dabaofee, "field 'll_dabaofee'", LinearLayout.class);
    target.tv_merber_delete = Utils.findRequiredViewAsType(source, R.id.tv_merber_delete, "field 'tv_merber_delete'", TextView.class);
    target.ll_merberdelete = Utils.findRequiredViewAsType(source, R.id.ll_merberdelete, "field 'll_merberdelete'", LinearLayout.class);
    target.tv_discount2 = Utils.findRequiredViewAsType(source, R.id.tv_discount2, "field 'tv_discount2'", TextView.class);
    target.ll_discount2 = Utils.findRequiredViewAsType(source, R.id.ll_discount2, "field 'll_discount2'", LinearLayout.class);
    target.tv_coupon2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon2, "field 'tv_coupon2'", TextView.class);
    target.ll_coupon2 = Utils.findRequiredViewAsType(source, R.id.ll_coupon2, "field 'll_coupon2'", LinearLayout.class);
    target.tv_addmoney2 = Utils.findRequiredViewAsType(source, R.id.tv_addmoney2, "field 'tv_addmoney2'", TextView.class);
    target.ll_addmoney2 = Utils.findRequiredViewAsType(source, R.id.ll_addmoney2, "field 'll_addmoney2'", LinearLayout.class);
    target.tv_moling2 = Utils.findRequiredViewAsType(source, R.id.tv_moling2, "field 'tv_moling2'", TextView.class);
    target.ll_moling2 = Utils.findRequiredViewAsType(source, R.id.ll_moling2, "field 'll_moling2'", LinearLayout.class);
    target.tv_coupon_value2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value2, "field 'tv_coupon_value2'", TextView.class);
    target.ll_coupon_value2 = Utils.findRequiredViewAsType(source, R.id.ll_coupon_value2, "field 'll_coupon_value2'", LinearLayout.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_youhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tv_youhui'", TextView.class);
    target.tv_daizhifu = Utils.findRequiredViewAsType(source, R.id.tv_daizhifu, "field 'tv_daizhifu'", TextView.class);
    target.tv_shouldpay = Utils.findRequiredViewAsType(source, R.id.tv_shouldpay, "field 'tv_shouldpay'", TextView.class);
    target.tv_yiyouhui = Utils.findRequiredViewAsType(source, R.id.tv_yiyouhui, "field 'tv_yiyouhui'", TextView.class);
    // The submit view forwards through the same onClick as the option rows. The debouncing
    // listener is what stops a quick double tap from reaching onClick twice.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    // These three rows follow the same steps as the earlier ones: look up, cast, store, attach a
    // listener. Each one adds a stored view that unbind must clear.
    view = Utils.findRequiredView(source, R.id.ll_equity_card, "field 'll_equity_card' and method 'onClick'");
    target.ll_equity_card = Utils.castView(view, R.id.ll_equity_card, "field 'll_equity_card'", LinearLayout.class);
    llEquityCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commodity_stock, "field 'll_commodity_stock' and method 'onClick'");
    target.ll_commodity_stock = Utils.castView(view, R.id.ll_commodity_stock, "field 'll_commodity_stock'", LinearLayout.class);
    llCommodityStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_card, "field 'll_time_card' and method 'onClick'");
    target.ll_time_card = Utils.castView(view, R.id.ll_time_card, "field 'll_time_card'", LinearLayout.class);
    llTimeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // ll_open and the three TextViews after it are display-only. The text fields for the three
    // rows above are bound separately from the rows themselves and get no listener.
    target.ll_open = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'll_open'", LinearLayout.class);
    target.tv_equity_card = Utils.findRequiredViewAsType(source, R.id.tv_equity_card, "field 'tv_equity_card'", TextView.class);
    target.tv_commodity_stock = Utils.findRequiredViewAsType(source, R.id.tv_commodity_stock, "field 'tv_commodity_stock'", TextView.class);
    target.tv_time_card = Utils.findRequiredViewAsType(source, R.id.tv_time_card, "field 'tv_time_card'", TextView.class);
    // ll_click is clickable, while ll_open just above it is not. So only ll_click gets a stored
    // view and a listener.
    view = Utils.findRequiredView(source, R.id.ll_click, "field 'll_click' and method 'onClick'");
    target.ll_click = Utils.castView(view, R.id.ll_click, "field 'll_click'", LinearLayout.class);
    llClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The LinearLayout and TextView pairs from here to tv_guazhang are display-only. The field
    // tv_eqiuty_discount uses exactly the spelling of its resource id, so a rename must change the
    // field, the id and the unbind line together.
    target.ll_goods_coupon = Utils.findRequiredViewAsType(source, R.id.ll_goods_coupon, "field 'll_goods_coupon'", LinearLayout.class);
    target.tv_goods_coupon = Utils.findRequiredViewAsType(source, R.id.tv_goods_coupon, "field 'tv_goods_coupon'", TextView.class);
    target.ll_cika = Utils.findRequiredViewAsType(source, R.id.ll_cika, "field 'll_cika'", LinearLayout.class);
    target.tv_cika = Utils.findRequiredViewAsType(source, R.id.tv_cika, "field 'tv_cika'", TextView.class);
    target.ll_vip_discount = Utils.findRequiredViewAsType(source, R.id.ll_vip_discount, "field 'll_vip_discount'", LinearLayout.class);
    target.tv_vip_discount = Utils.findRequiredViewAsType(source, R.id.tv_vip_discount, "field 'tv_vip_discount'", TextView.class);
    target.ll_equity_discount = Utils.findRequiredViewAsType(source, R.id.ll_equity_discount, "field 'll_equity_discount'", LinearLayout.class);
    target.tv_eqiuty_discount = Utils.findRequiredViewAsType(source, R.id.tv_eqiuty_discount, "field 'tv_eqiuty_discount'", TextView.class);
    target.ll_cika_discount = Utils.findRequiredViewAsType(source, R.id.ll_cika_discount, "field 'll_cika_discount'", LinearLayout.class);
    target.tv_cika_discount = Utils.findRequiredViewAsType(source, R.id.tv_cika_discount, "field 'tv_cika_discount'", TextView.class);
    target.ll_shop_promotion = Utils.findRequiredViewAsType(source, R.id.ll_shop_promotion, "field 'll_shop_promotion'", LinearLayout.class);
    target.tv_shop_promotion = Utils.findRequiredViewAsType(source, R.id.tv_shop_promotion, "field 'tv_shop_promotion'", TextView.class);
    target.ll_cika_promotion = Utils.findRequiredViewAsType(source, R.id.ll_cika_promotion, "field 'll_cika_promotion'", LinearLayout.class);
    target.tv_cika_promotion = Utils.findRequiredViewAsType(source, R.id.tv_cika_promotion, "field 'tv_cika_promotion'", TextView.class);
    target.ll_guazhang = Utils.findRequiredViewAsType(source, R.id.ll_guazhang, "field 'll_guazhang'", LinearLayout.class);
    target.tv_guazhang = Utils.findRequiredViewAsType(source, R.id.tv_guazhang, "field 'tv_guazhang'", TextView.class);
    // tv_cancel is the last lookup, so its listener is attached only if every earlier required
    // view was found with the expected type.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Releases everything the constructor set up, in two passes: first the activity's view fields,
   * then the listeners on the stored views.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared at once, while the local still reaches the
    // activity for the nulling below.
    FastSettlementActivity target = this.target;
    // A second call finds target already null and throws, instead of touching the activity or the
    // already-cleared listener fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    // Nulls every field the constructor assigned, display-only and clickable alike, so the
    // activity no longer holds the layout's views. This list must match the constructor's
    // assignments one for one.
    target.mToolbar = null;
    target.tv_paytype = null;
    target.ll_paytype = null;
    target.tv_paihao = null;
    target.ll_paihao = null;
    target.tv_person_num = null;
    target.ll_person = null;
    target.tv_note = null;
    target.ll_note = null;
    target.tv_verify_vip = null;
    target.ll_verifyvip = null;
    target.tv_discount = null;
    target.ll_discount = null;
    target.tv_coupon = null;
    target.ll_coupon = null;
    target.tv_addmoney = null;
    target.ll_addmoney = null;
    target.tv_moling = null;
    target.ll_moling = null;
    target.tv_coupon_value = null;
    target.ll_coupon_value = null;
    target.tv_all_dabao = null;
    target.lv_goods_list = null;
    target.tv_goodstotal_price = null;
    target.tv_dabao_fee = null;
    target.ll_dabaofee = null;
    target.tv_merber_delete = null;
    target.ll_merberdelete = null;
    target.tv_discount2 = null;
    target.ll_discount2 = null;
    target.tv_coupon2 = null;
    target.ll_coupon2 = null;
    target.tv_addmoney2 = null;
    target.ll_addmoney2 = null;
    target.tv_moling2 = null;
    target.ll_moling2 = null;
    target.tv_coupon_value2 = null;
    target.ll_coupon_value2 = null;
    target.tv_total_price = null;
    target.tv_youhui = null;
    target.tv_daizhifu = null;
    target.tv_shouldpay = null;
    target.tv_yiyouhui = null;
    target.tvSubmit = null;
    target.bottom = null;
    target.iv_arrow = null;
    target.ll_equity_card = null;
    target.ll_commodity_stock = null;
    target.ll_time_card = null;
    target.ll_open = null;
    target.tv_equity_card = null;
    target.tv_commodity_stock = null;
    target.tv_time_card = null;
    target.ll_click = null;
    target.ll_goods_coupon = null;
    target.tv_goods_coupon = null;
    target.ll_cika = null;
    target.tv_cika = null;
    target.ll_vip_discount = null;
    target.tv_vip_discount = null;
    target.ll_equity_discount = null;
    target.tv_eqiuty_discount = null;
    target.ll_cika_discount = null;
    target.tv_cika_discount = null;
    target.ll_shop_promotion = null;
    target.tv_shop_promotion = null;
    target.ll_cika_promotion = null;
    target.tv_cika_promotion = null;
    target.ll_guazhang = null;
    target.tv_guazhang = null;
    target.tv_cancel = null;

    // The listener views are handled separately because the matching activity fields are already
    // null. Removing each listener drops the anonymous listener and, with it, its captured
    // reference to the activity.
    llPaytypeView.setOnClickListener(null);
    llPaytypeView = null;
    llPaihaoView.setOnClickListener(null);
    llPaihaoView = null;
    llPersonView.setOnClickListener(null);
    llPersonView = null;
    llNoteView.setOnClickListener(null);
    llNoteView = null;
    llVerifyvipView.setOnClickListener(null);
    llVerifyvipView = null;
    llDiscountView.setOnClickListener(null);
    llDiscountView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    llAddmoneyView.setOnClickListener(null);
    llAddmoneyView = null;
    llMolingView.setOnClickListener(null);
    llMolingView = null;
    llCouponValueView.setOnClickListener(null);
    llCouponValueView = null;
    tvAllDabaoView.setOnClickListener(null);
    tvAllDabaoView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llEquityCardView.setOnClickListener(null);
    llEquityCardView = null;
    llCommodityStockView.setOnClickListener(null);
    llCommodityStockView = null;
    llTimeCardView.setOnClickListener(null);
    llTimeCardView = null;
    llClickView.setOnClickListener(null);
    llClickView = null;
    // tv_cancel is the last of the seventeen. A clickable view added to the constructor needs its
    // own pair of lines here, or its listener stays attached after unbinding.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
