/*
 * Wires the order-search screen's views into an OrderSearchActivity and routes six clickable views
 * to the activity's single onClick handler. The constructor looks up each view in the given source
 * layout and assigns it to the activity's fields. For the clickable views it also keeps its own
 * reference, so their listeners can be detached later. unbind reverses that work: it clears the
 * activity fields, removes each listener, and may be called only once per binding.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class OrderSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private OrderSearchActivity target;

  /**
   * Held only so unbind can remove the start-time row's click listener; the activity's own field
   * for the same view is cleared separately.
   */
  private View viewSelectOrderStartTime;

  private View viewSelectOrderStopTime;

  private View viewSelectCourier;

  private View viewSelectShopInfo;

  private View viewReset;

  private View viewSearch;

  /**
   * Must run once the activity's layout exists, because every lookup is required: a missing id or
   * a view of the wrong class makes the lookup fail rather than leave the field null.
   */
  public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.et_search_order_no = Utils.findRequiredViewAsType(source, R.id.et_search_order_no, "field 'et_search_order_no'", EditText.class);
    target.et_search_custom_id = Utils.findRequiredViewAsType(source, R.id.et_search_custom_id, "field 'et_search_custom_id'", EditText.class);
    target.et_search_name = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'et_search_name'", EditText.class);
    target.et_search_phone_num = Utils.findRequiredViewAsType(source, R.id.et_search_phone_num, "field 'et_search_phone_num'", EditText.class);
    target.tv_order_start_time = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tv_order_start_time'", TextView.class);
    // The lookup and the cast are split so the same View can be both stored in the field and given
    // a listener; the description string names the field and the method, and is used in the error
    // raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.select_order_start_time, "field 'select_order_start_time' and method 'onClick'");
    target.select_order_start_time = Utils.castView(view, R.id.select_order_start_time, "field 'select_order_start_time'", LinearLayout.class);
    viewSelectOrderStartTime = view;
    // The debouncing listener suppresses rapid repeat taps; all six listeners pass the tapped view
    // to the same target.onClick, so that method must tell the sources apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_order_stop_time = Utils.findRequiredViewAsType(source, R.id.tv_order_stop_time, "field 'tv_order_stop_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_order_stop_time, "field 'select_order_stop_time' and method 'onClick'");
    target.select_order_stop_time = Utils.castView(view, R.id.select_order_stop_time, "field 'select_order_stop_time'", LinearLayout.class);
    viewSelectOrderStopTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_courier_name = Utils.findRequiredViewAsType(source, R.id.tv_courier_name, "field 'tv_courier_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_courier, "field 'll_select_courier' and method 'onClick'");
    target.ll_select_courier = Utils.castView(view, R.id.ll_select_courier, "field 'll_select_courier'", LinearLayout.class);
    viewSelectCourier = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_shop_info = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'tv_shop_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_shop_info, "field 'select_shop_info' and method 'onClick'");
    target.select_shop_info = Utils.castView(view, R.id.select_shop_info, "field 'select_shop_info'", LinearLayout.class);
    viewSelectShopInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btn_reset' and method 'onClick'");
    target.btn_reset = Utils.castView(view, R.id.btn_reset, "field 'btn_reset'", Button.class);
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onClick'");
    target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", Button.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once; after it returns, the activity's bound fields are all null, so
   * any later access to them fails.
   */
  @Override
  public void unbind() {
    OrderSearchActivity target = this.target;
    // Copying target into a local and nulling the field before anything else means a repeated call
    // throws here instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.et_search_order_no = null;
    target.et_search_custom_id = null;
    target.et_search_name = null;
    target.et_search_phone_num = null;
    target.tv_order_start_time = null;
    target.select_order_start_time = null;
    target.tv_order_stop_time = null;
    target.select_order_stop_time = null;
    target.tv_courier_name = null;
    target.ll_select_courier = null;
    target.tv_shop_info = null;
    target.select_shop_info = null;
    target.btn_reset = null;
    target.btn_search = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the activity.
    viewSelectOrderStartTime.setOnClickListener(null);
    viewSelectOrderStartTime = null;
    viewSelectOrderStopTime.setOnClickListener(null);
    viewSelectOrderStopTime = null;
    viewSelectCourier.setOnClickListener(null);
    viewSelectCourier = null;
    viewSelectShopInfo.setOnClickListener(null);
    viewSelectShopInfo = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
