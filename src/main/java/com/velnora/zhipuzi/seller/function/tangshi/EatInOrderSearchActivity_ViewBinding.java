/*
 * Connects EatInOrderSearchActivity's annotated fields to the views in its layout. It routes
 * clicks on the two time rows and the reset and search buttons to the activity's onClick. The
 * constructor looks up each view in source by id and assigns it to the matching target field. It
 * keeps the four clickable views so that unbind can detach their listeners. unbind nulls the
 * target's view fields and listeners and can succeed only once.
 */
package com.velnora.zhipuzi.seller.function.tangshi;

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

public class EatInOrderSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private EatInOrderSearchActivity target;

  /**
   * Held only so unbind can remove the click listener installed on this view; the other three View
   * fields serve the same purpose.
   */
  private View selectStartTimeView;

  private View selectStopTimeView;

  private View btnResetView;

  private View btnSearchView;

  public EatInOrderSearchActivity_ViewBinding(final EatInOrderSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.et_eat_in_search_order_no = Utils.findRequiredViewAsType(source, R.id.et_eat_in_search_order_no, "field 'et_eat_in_search_order_no'", EditText.class);
    target.et_eat_in_search_custom_id = Utils.findRequiredViewAsType(source, R.id.et_eat_in_search_custom_id, "field 'et_eat_in_search_custom_id'", EditText.class);
    target.et_eat_in_search_table_name = Utils.findRequiredViewAsType(source, R.id.et_eat_in_search_table_name, "field 'et_eat_in_search_table_name'", EditText.class);
    target.et_eat_in_search_table_value = Utils.findRequiredViewAsType(source, R.id.et_eat_in_search_table_value, "field 'et_eat_in_search_table_value'", EditText.class);
    target.tv_eat_in_order_start_time = Utils.findRequiredViewAsType(source, R.id.tv_eat_in_order_start_time, "field 'tv_eat_in_order_start_time'", TextView.class);
    // Views that are both a field and a click target are found once, then cast and given a
    // listener that forwards to the activity's single onClick.
    view = Utils.findRequiredView(source, R.id.select_eat_in_order_start_time, "field 'mSelectEatInOrderStartTime' and method 'onClick'");
    target.mSelectEatInOrderStartTime = Utils.castView(view, R.id.select_eat_in_order_start_time, "field 'mSelectEatInOrderStartTime'", LinearLayout.class);
    selectStartTimeView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, which limits
    // double taps on a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_eat_in_order_stop_time = Utils.findRequiredViewAsType(source, R.id.tv_eat_in_order_stop_time, "field 'tv_eat_in_order_stop_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_eat_in_order_stop_time, "field 'mSelectEatInOrderStopTime' and method 'onClick'");
    target.mSelectEatInOrderStopTime = Utils.castView(view, R.id.select_eat_in_order_stop_time, "field 'mSelectEatInOrderStopTime'", LinearLayout.class);
    selectStopTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onClick'");
    target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = Utils.castView(view, R.id.btn_search, "field 'mBtnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EatInOrderSearchActivity target = this.target;
    // A second call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view hierarchy.
    target.mToolbar = null;
    target.et_eat_in_search_order_no = null;
    target.et_eat_in_search_custom_id = null;
    target.et_eat_in_search_table_name = null;
    target.et_eat_in_search_table_value = null;
    target.tv_eat_in_order_start_time = null;
    target.mSelectEatInOrderStartTime = null;
    target.tv_eat_in_order_stop_time = null;
    target.mSelectEatInOrderStopTime = null;
    target.mBtnReset = null;
    target.mBtnSearch = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener.
    selectStartTimeView.setOnClickListener(null);
    selectStartTimeView = null;
    selectStopTimeView.setOnClickListener(null);
    selectStopTimeView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
