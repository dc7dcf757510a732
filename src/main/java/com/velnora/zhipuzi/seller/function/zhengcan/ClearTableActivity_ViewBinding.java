/*
 * Binds twenty-one views of a ClearTableActivity layout into the activity's fields by resource id.
 * The layout parts are the table, person and note rows, the call-service and goods lists, the
 * editable swipe list, and the order detail texts. No view gets a click listener here, so the
 * binder keeps no views of its own. Its only state is the activity reference that unbind() clears.
 * Every lookup is required, so a missing id or a view of an unexpected class throws
 * IllegalStateException with the field's name. Calling unbind() a second time throws.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ScrollListView;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

public class ClearTableActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind(), and it is the only state the binder holds.
   */
  private ClearTableActivity target;

  /**
   * The parameter is not final because no anonymous listener captures it. Contrast this with the
   * binders that attach click handlers.
   */
  public ClearTableActivity_ViewBinding(ClearTableActivity target, View source) {
    this.target = target;

    // The toolbar id must resolve to a CustomToolbar. A plain toolbar in the layout would make
    // this cast fail at bind time, not later at use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.tv_table_name = Utils.findRequiredViewAsType(source, R.id.tv_table_name, "field 'tv_table_name'", TextView.class);
    // mLlChangeTable, mLlPerson and mLlNote are bound only as LinearLayouts. Any click handling on
    // them is left to the activity.
    target.mLlChangeTable = Utils.findRequiredViewAsType(source, R.id.ll_change_table, "field 'mLlChangeTable'", LinearLayout.class);
    target.tv_person_num = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tv_person_num'", TextView.class);
    target.mLlPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'mLlPerson'", LinearLayout.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    target.mLlNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'mLlNote'", LinearLayout.class);
    target.ll_call = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'll_call'", LinearLayout.class);
    // Both list ids must be ScrollListView instances, and lv_edit_list below must be a
    // SwipeMenuListView. A mismatch throws here, before the activity runs any code that uses them.
    target.lv_call_service = Utils.findRequiredViewAsType(source, R.id.lv_call_service, "field 'lv_call_service'", ScrollListView.class);
    target.ll_yixiadan = Utils.findRequiredViewAsType(source, R.id.ll_yixiadan, "field 'll_yixiadan'", LinearLayout.class);
    target.lv_goods_list = Utils.findRequiredViewAsType(source, R.id.lv_goods_list, "field 'lv_goods_list'", ScrollListView.class);
    target.lv_edit_list = Utils.findRequiredViewAsType(source, R.id.lv_edit_list, "field 'lv_edit_list'", SwipeMenuListView.class);
    target.ll_orderlist = Utils.findRequiredViewAsType(source, R.id.ll_orderlist, "field 'll_orderlist'", LinearLayout.class);
    // The order detail rows, from status through source type, are plain TextViews. Their text is
    // set elsewhere.
    target.tv_order_statu = Utils.findRequiredViewAsType(source, R.id.tv_order_statu, "field 'tv_order_statu'", TextView.class);
    target.tv_paytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tv_paytype'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_kaitai_time = Utils.findRequiredViewAsType(source, R.id.tv_kaitai_time, "field 'tv_kaitai_time'", TextView.class);
    target.tv_shoudan_time = Utils.findRequiredViewAsType(source, R.id.tv_shoudan_time, "field 'tv_shoudan_time'", TextView.class);
    target.tv_settle_time = Utils.findRequiredViewAsType(source, R.id.tv_settle_time, "field 'tv_settle_time'", TextView.class);
    target.tv_from_type = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'tv_from_type'", TextView.class);
    target.mTvQingtai = Utils.findRequiredViewAsType(source, R.id.tv_qingtai, "field 'mTvQingtai'", TextView.class);
  }

  @Override
  public void unbind() {
    ClearTableActivity target = this.target;
    // A null target means the bindings were already released, and the call is rejected rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be freed while the activity object itself is still alive.
    // After this, any later use of these fields in the activity will see null.
    target.toolbar = null;
    target.tv_table_name = null;
    target.mLlChangeTable = null;
    target.tv_person_num = null;
    target.mLlPerson = null;
    target.tv_note = null;
    target.mLlNote = null;
    target.ll_call = null;
    target.lv_call_service = null;
    target.ll_yixiadan = null;
    target.lv_goods_list = null;
    target.lv_edit_list = null;
    target.ll_orderlist = null;
    target.tv_order_statu = null;
    target.tv_paytype = null;
    target.tv_order_num = null;
    target.tv_kaitai_time = null;
    target.tv_shoudan_time = null;
    target.tv_settle_time = null;
    target.tv_from_type = null;
    target.mTvQingtai = null;
  }
}
