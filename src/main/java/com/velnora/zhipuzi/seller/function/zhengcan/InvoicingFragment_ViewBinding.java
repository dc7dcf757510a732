/*
 * Connects the views of a fragment's inflated layout to that fragment's fields, and sends taps on
 * fifteen of those views to the fragment's single onClick(View) method. The constructor looks up
 * each view by resource id inside the source view, checks its type and stores it in the matching
 * target field. For each clickable view it also keeps its own reference in a private field and
 * installs a debouncing listener. unbind may run only once: it nulls every target field it set,
 * then uses the private references to detach the listeners.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

/**
 * Holds the bound fragment and the clickable views for as long as the binding is live, so unbind
 * can undo exactly what the constructor did.
 */
public class InvoicingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and unbind sets it to null; that null is
   * the only record that bindings were already cleared.
   */
  private InvoicingFragment target;

  /**
   * Each of the fifteen View fields from here down is kept only for unbind. The target's own field
   * is nulled there before the listeners are removed, so the binding needs its own reference to
   * each clickable view.
   */
  private View viewPaytype;

  private View viewPerson;

  private View viewNote;

  private View viewVerifyVip;

  private View viewDiscount;

  private View viewCoupon;

  private View viewAddMoney;

  private View viewMoling;

  private View viewCouponValue;

  private View viewSubmit;

  private View viewEquityCard;

  private View viewCommodityStock;

  private View viewTimeCard;

  private View viewClick;

  private View viewCancel;

  /**
   * Runs after the fragment's layout is inflated and source is the root that contains every id
   * below. A required view that is missing, or one that is not of the requested class, makes the
   * ButterKnife Utils call throw, so binding fails as a whole.
   */
  public InvoicingFragment_ViewBinding(final InvoicingFragment target, View source) {
    this.target = target;

    // The quoted description is used only to build the error message when the lookup or cast
    // fails; it names the target field, not the layout id.
    target.tv_paytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tv_paytype'", TextView.class);
    // One local is reused for every clickable view, because each of those needs both a typed field
    // on the fragment and the raw View for the listener.
    View view;
    // The description mentions both the field and the onClick method because this one view feeds
    // both bindings.
    view = Utils.findRequiredView(source, R.id.ll_paytype, "field 'll_paytype' and method 'onClick'");
    // castView checks the view already found against LinearLayout rather than searching again. A
    // wrong view type fails here with the field's name in the message.
    target.ll_paytype = Utils.castView(view, R.id.ll_paytype, "field 'll_paytype'", LinearLayout.class);
    // This reference is what unbind later uses to clear the listener on this row.
    viewPaytype = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap on the row reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view itself is passed, so the fragment's one onClick tells the fifteen
        // sources apart by the view, for example by its id. The anonymous listener captures
        // target, so the view keeps a reference to the fragment until unbind detaches it.
        target.onClick(v);
      }
    });
    target.tv_person_num = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tv_person_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_person, "field 'll_person' and method 'onClick'");
    target.ll_person = Utils.castView(view, R.id.ll_person, "field 'll_person'", LinearLayout.class);
    viewPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_note, "field 'll_note' and method 'onClick'");
    target.ll_note = Utils.castView(view, R.id.ll_note, "field 'll_note'", LinearLayout.class);
    viewNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout id ll_verifyvip has no underscore between its last two words, and the field keeps
    // that spelling. Renaming either side must be mirrored here and in unbind.
    target.tv_verify_vip = Utils.findRequiredViewAsType(source, R.id.tv_verify_vip, "field 'tv_verify_vip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_verifyvip, "field 'll_verifyvip' and method 'onClick'");
    target.ll_verifyvip = Utils.castView(view, R.id.ll_verifyvip, "field 'll_verifyvip'", LinearLayout.class);
    viewVerifyVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_discount, "field 'll_discount' and method 'onClick'");
    target.ll_discount = Utils.castView(view, R.id.ll_discount, "field 'll_discount'", LinearLayout.class);
    viewDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon' and method 'onClick'");
    target.ll_coupon = Utils.castView(view, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_addmoney = Utils.findRequiredViewAsType(source, R.id.tv_addmoney, "field 'tv_addmoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_addmoney, "field 'll_addmoney' and method 'onClick'");
    target.ll_addmoney = Utils.castView(view, R.id.ll_addmoney, "field 'll_addmoney'", LinearLayout.class);
    viewAddMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_moling = Utils.findRequiredViewAsType(source, R.id.tv_moling, "field 'tv_moling'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_moling, "field 'll_moling' and method 'onClick'");
    target.ll_moling = Utils.castView(view, R.id.ll_moling, "field 'll_moling'", LinearLayout.class);
    viewMoling = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last of the clickable row pairs in the upper section. From the next binding on,
    // most lookups only fill a field and attach no listener.
    target.tv_coupon_value = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tv_coupon_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon_value, "field 'll_coupon_value' and method 'onClick'");
    target.ll_coupon_value = Utils.castView(view, R.id.ll_coupon_value, "field 'll_coupon_value'", LinearLayout.class);
    viewCouponValue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here to the submit button, each view is bound as a field only. Any click handling for
    // these views must be set up by the fragment itself, since this binding installs none.
    target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
    target.lv_edit_list = Utils.findRequiredViewAsType(source, R.id.lv_edit_list, "field 'lv_edit_list'", SwipeMenuListView.class);
    target.tv_goodstotal_price = Utils.findRequiredViewAsType(source, R.id.tv_goodstotal_price, "field 'tv_goodstotal_price'", TextView.class);
    target.ll_goodsprice = Utils.findRequiredViewAsType(source, R.id.ll_goodsprice, "field 'll_goodsprice'", LinearLayout.class);
    target.tv_kaitai_fee = Utils.findRequiredViewAsType(source, R.id.tv_kaitai_fee, "field 'tv_kaitai_fee'", TextView.class);
    target.ll_kaitaifee = Utils.findRequiredViewAsType(source, R.id.ll_kaitaifee, "field 'll_kaitaifee'", LinearLayout.class);
    target.tv_chawei_fee = Utils.findRequiredViewAsType(source, R.id.tv_chawei_fee, "field 'tv_chawei_fee'", TextView.class);
    target.ll_chaweifee = Utils.findRequiredViewAsType(source, R.id.ll_chaweifee, "field 'll_chaweifee'", LinearLayout.class);
    target.tv_dabao_fee = Utils.findRequiredViewAsType(source, R.id.tv_dabao_fee, "field 'tv_dabao_fee'", TextView.class);
    target.ll_dabaofee = Utils.findRequiredViewAsType(source, R.id.ll_dabaofee, "field 'll_dabaofee'", LinearLayout.class);
    target.tv_merber_delete = Utils.findRequiredViewAsType(source, R.id.tv_merber_delete, "field 'tv_merber_delete'", TextView.class);
    target.ll_merberdelete = Utils.findRequiredViewAsType(source, R.id.ll_merberdelete, "field 'll_merberdelete'", LinearLayout.class);
    // Views ending in 2 have their own ids and fields, separate from the clickable rows of the
    // same name above. Only the earlier ones receive the click listener.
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
    // These summary text views are bound only as fields. The fragment is expected to write its
    // totals into them, and this binding does nothing beyond the lookup.
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_youhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tv_youhui'", TextView.class);
    target.tv_daizhifu = Utils.findRequiredViewAsType(source, R.id.tv_daizhifu, "field 'tv_daizhifu'", TextView.class);
    target.tv_shouldpay = Utils.findRequiredViewAsType(source, R.id.tv_shouldpay, "field 'tv_shouldpay'", TextView.class);
    target.tv_yiyouhui = Utils.findRequiredViewAsType(source, R.id.tv_yiyouhui, "field 'tv_yiyouhui'", TextView.class);
    // The submit view is a TextView, not a LinearLayout, so its castView checks against
    // TextView.class, but it shares the same onClick as the rows.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field is named mBottom while the layout id is bottom. The description string follows the
    // field name, so a failed lookup reports 'mBottom'.
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", LinearLayout.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    // The equity card, commodity stock and time card rows are clickable. Their tv_ text views,
    // bound further down, are fields only.
    view = Utils.findRequiredView(source, R.id.ll_equity_card, "field 'll_equity_card' and method 'onClick'");
    target.ll_equity_card = Utils.castView(view, R.id.ll_equity_card, "field 'll_equity_card'", LinearLayout.class);
    viewEquityCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commodity_stock, "field 'll_commodity_stock' and method 'onClick'");
    target.ll_commodity_stock = Utils.castView(view, R.id.ll_commodity_stock, "field 'll_commodity_stock'", LinearLayout.class);
    viewCommodityStock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_card, "field 'll_time_card' and method 'onClick'");
    target.ll_time_card = Utils.castView(view, R.id.ll_time_card, "field 'll_time_card'", LinearLayout.class);
    viewTimeCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_open is bound without a listener, whereas ll_click just below gets one. A tap on ll_open
    // therefore never reaches onClick through this class.
    target.ll_open = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'll_open'", LinearLayout.class);
    target.tv_equity_card = Utils.findRequiredViewAsType(source, R.id.tv_equity_card, "field 'tv_equity_card'", TextView.class);
    target.tv_commodity_stock = Utils.findRequiredViewAsType(source, R.id.tv_commodity_stock, "field 'tv_commodity_stock'", TextView.class);
    target.tv_time_card = Utils.findRequiredViewAsType(source, R.id.tv_time_card, "field 'tv_time_card'", TextView.class);
    // The ll_click row is the fourteenth clickable view, again routed to the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_click, "field 'll_click' and method 'onClick'");
    target.ll_click = Utils.castView(view, R.id.ll_click, "field 'll_click'", LinearLayout.class);
    viewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_goods_coupon = Utils.findRequiredViewAsType(source, R.id.ll_goods_coupon, "field 'll_goods_coupon'", LinearLayout.class);
    target.tv_goods_coupon = Utils.findRequiredViewAsType(source, R.id.tv_goods_coupon, "field 'tv_goods_coupon'", TextView.class);
    target.ll_cika = Utils.findRequiredViewAsType(source, R.id.ll_cika, "field 'll_cika'", LinearLayout.class);
    target.tv_cika = Utils.findRequiredViewAsType(source, R.id.tv_cika, "field 'tv_cika'", TextView.class);
    target.ll_vip_discount = Utils.findRequiredViewAsType(source, R.id.ll_vip_discount, "field 'll_vip_discount'", LinearLayout.class);
    target.tv_vip_discount = Utils.findRequiredViewAsType(source, R.id.tv_vip_discount, "field 'tv_vip_discount'", TextView.class);
    target.ll_equity_discount = Utils.findRequiredViewAsType(source, R.id.ll_equity_discount, "field 'll_equity_discount'", LinearLayout.class);
    // The field and id keep the spelling eqiuty, unlike ll_equity_discount above. Both the id
    // lookup and the field name must match exactly as written, or the build or the lookup fails.
    target.tv_eqiuty_discount = Utils.findRequiredViewAsType(source, R.id.tv_eqiuty_discount, "field 'tv_eqiuty_discount'", TextView.class);
    target.ll_cika_discount = Utils.findRequiredViewAsType(source, R.id.ll_cika_discount, "field 'll_cika_discount'", LinearLayout.class);
    target.tv_cika_discount = Utils.findRequiredViewAsType(source, R.id.tv_cika_discount, "field 'tv_cika_discount'", TextView.class);
    target.ll_shop_promotion = Utils.findRequiredViewAsType(source, R.id.ll_shop_promotion, "field 'll_shop_promotion'", LinearLayout.class);
    target.tv_shop_promotion = Utils.findRequiredViewAsType(source, R.id.tv_shop_promotion, "field 'tv_shop_promotion'", TextView.class);
    target.ll_cika_promotion = Utils.findRequiredViewAsType(source, R.id.ll_cika_promotion, "field 'll_cika_promotion'", LinearLayout.class);
    target.tv_cika_promotion = Utils.findRequiredViewAsType(source, R.id.tv_cika_promotion, "field 'tv_cika_promotion'", TextView.class);
    target.ll_guazhang = Utils.findRequiredViewAsType(source, R.id.ll_guazhang, "field 'll_guazhang'", LinearLayout.class);
    target.tv_guazhang = Utils.findRequiredViewAsType(source, R.id.tv_guazhang, "field 'tv_guazhang'", TextView.class);
    // The cancel view is the fifteenth and last clickable one. Like submit it is cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local so that it can be nulled at once while the fragment's fields
    // are still reachable through the local.
    InvoicingFragment target = this.target;
    // A second call, or a call on a binding whose target was already released, throws instead of
    // running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing before the rest of the work means that even if a later step threw, a repeated
    // unbind would still be refused rather than run partly again.
    this.target = null;

    // Every field the constructor assigned is reset to null, in the order they were bound. The
    // fragment then holds no reference to views of a layout that may already be destroyed. Code in
    // the fragment that reads these fields after unbind sees null.
    target.tv_paytype = null;
    target.ll_paytype = null;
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
    // Fields bound without a listener, such as ll_menu and lv_edit_list, are only nulled. They
    // have no private View field and nothing to detach.
    target.ll_menu = null;
    target.lv_edit_list = null;
    target.tv_goodstotal_price = null;
    target.ll_goodsprice = null;
    target.tv_kaitai_fee = null;
    target.ll_kaitaifee = null;
    target.tv_chawei_fee = null;
    target.ll_chaweifee = null;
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
    // tvSubmit is nulled together with the other fields, while its listener is removed further
    // down through viewSubmit. Both steps are needed to release the view fully.
    target.tvSubmit = null;
    target.mBottom = null;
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
    // tv_cancel is the last target field cleared. After this line none of the fragment fields set
    // by the constructor still point into the layout.
    target.tv_cancel = null;

    // Listeners are removed through the binding's own references, because the matching target
    // fields were nulled just above. Setting the listener to null drops the anonymous listener,
    // and with it the view's captured reference to the fragment.
    viewPaytype.setOnClickListener(null);
    // Nulling the kept reference lets this binding object stop holding the view once unbind
    // returns.
    viewPaytype = null;
    viewPerson.setOnClickListener(null);
    viewPerson = null;
    viewNote.setOnClickListener(null);
    viewNote = null;
    viewVerifyVip.setOnClickListener(null);
    viewVerifyVip = null;
    viewDiscount.setOnClickListener(null);
    viewDiscount = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewAddMoney.setOnClickListener(null);
    viewAddMoney = null;
    viewMoling.setOnClickListener(null);
    viewMoling = null;
    viewCouponValue.setOnClickListener(null);
    viewCouponValue = null;
    // The submit view is detached in the same way as the rows. Its listener was installed by the
    // same pattern, so it needs the same release.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewEquityCard.setOnClickListener(null);
    viewEquityCard = null;
    viewCommodityStock.setOnClickListener(null);
    viewCommodityStock = null;
    viewTimeCard.setOnClickListener(null);
    viewTimeCard = null;
    // The ll_click row is detached here. ll_open, bound without a listener, needs no matching
    // step.
    viewClick.setOnClickListener(null);
    viewClick = null;
    // Cancel is the fifteenth and final detach. Each of the fifteen listeners installed in the
    // constructor is matched by exactly one clear in this method, so adding a clickable view means
    // adding a field, a listener and a clear here.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
