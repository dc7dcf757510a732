/*
 * Binds the views of TableInfoFragment from a source view and routes clicks on seven of them to
 * the fragment's onClick method, then undoes both on unbind. The constructor stores each found
 * view in a fragment field. For clickable views it also keeps the plain View in one of this
 * class's own fields, so unbind can remove the listener later. Every click handler forwards to the
 * same target.onClick(View), which has to tell the views apart by the View it receives. The
 * constructor followed by a single unbind is the supported order; a second unbind throws.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.ScrollListView;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

public class TableInfoFragment_ViewBinding implements Unbinder {
  private TableInfoFragment target;

  /**
   * These seven fields exist only so unbind can reach the views that got a click listener; they
   * are set once in the constructor and cleared in unbind.
   */
  private View changeTableView;
  private View personView;
  private View noteView;
  private View findAllView;
  private View findAllServicesView;
  private View kaitaiView;
  private View chetaiView;

  /**
   * target is final because the anonymous listeners below capture it, so each listener holds a
   * reference to the fragment until unbind removes it.
   */
  public TableInfoFragment_ViewBinding(final TableInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tv_table_name = Utils.findRequiredViewAsType(source, R.id.tv_table_name, "field 'tv_table_name'", TextView.class);
    // For a view that is both a field and a click source, findRequiredView fetches the plain View
    // needed for setOnClickListener, and castView then checks the type for the field. Both throw
    // IllegalStateException with the quoted description on a missing id or a wrong class.
    view = Utils.findRequiredView(source, R.id.ll_change_table, "field 'mLlChangeTable' and method 'onClick'");
    // The id ll_change_table is cast to TextView, so the layout's view under that id has to be a
    // TextView or a subclass of it.
    target.mLlChangeTable = Utils.castView(view, R.id.ll_change_table, "field 'mLlChangeTable'", TextView.class);
    changeTableView = view;
    // DebouncingOnClickListener drops further clicks until a reset it posts to the main thread has
    // run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_person_num = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tv_person_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_person, "field 'mLlPerson' and method 'onClick'");
    target.mLlPerson = Utils.castView(view, R.id.ll_person, "field 'mLlPerson'", LinearLayout.class);
    personView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_note, "field 'mLlNote' and method 'onClick'");
    target.mLlNote = Utils.castView(view, R.id.ll_note, "field 'mLlNote'", LinearLayout.class);
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_all, "field 'tv_find_all' and method 'onClick'");
    target.tv_find_all = Utils.castView(view, R.id.tv_find_all, "field 'tv_find_all'", TextView.class);
    findAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_handler = Utils.findRequiredViewAsType(source, R.id.ll_handler, "field 'll_handler'", LinearLayout.class);
    // lv_handler and lv_call_service are checked as ScrollListView and lv_edit_list as
    // SwipeMenuListView; the lookup throws if the layout uses a plain ListView under those ids.
    target.lv_handler = Utils.findRequiredViewAsType(source, R.id.lv_handler, "field 'lv_handler'", ScrollListView.class);
    view = Utils.findRequiredView(source, R.id.tv_find_allserives, "field 'tv_find_allserives' and method 'onClick'");
    target.tv_find_allserives = Utils.castView(view, R.id.tv_find_allserives, "field 'tv_find_allserives'", TextView.class);
    findAllServicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_call = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'll_call'", LinearLayout.class);
    target.lv_call_service = Utils.findRequiredViewAsType(source, R.id.lv_call_service, "field 'lv_call_service'", ScrollListView.class);
    target.ll_yixiadan = Utils.findRequiredViewAsType(source, R.id.ll_yixiadan, "field 'll_yixiadan'", LinearLayout.class);
    target.lv_edit_list = Utils.findRequiredViewAsType(source, R.id.lv_edit_list, "field 'lv_edit_list'", SwipeMenuListView.class);
    target.ll_orderlist = Utils.findRequiredViewAsType(source, R.id.ll_orderlist, "field 'll_orderlist'", LinearLayout.class);
    target.tv_order_statu = Utils.findRequiredViewAsType(source, R.id.tv_order_statu, "field 'tv_order_statu'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_kaitai_time = Utils.findRequiredViewAsType(source, R.id.tv_kaitai_time, "field 'tv_kaitai_time'", TextView.class);
    target.tv_shoudan_time = Utils.findRequiredViewAsType(source, R.id.tv_shoudan_time, "field 'tv_shoudan_time'", TextView.class);
    target.tv_from_type = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'tv_from_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kaitai, "field 'tv_kaitai' and method 'onClick'");
    target.tv_kaitai = Utils.castView(view, R.id.tv_kaitai, "field 'tv_kaitai'", TextView.class);
    kaitaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_order_info = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'll_order_info'", LinearLayout.class);
    // tv_chetai gets a click listener but no fragment field, so the fragment reaches it only
    // through onClick, and this class keeps it in chetaiView for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_chetai, "method 'onClick'");
    chetaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TableInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_table_name = null;
    target.mLlChangeTable = null;
    target.tv_person_num = null;
    target.mLlPerson = null;
    target.tv_note = null;
    target.mLlNote = null;
    target.tv_find_all = null;
    target.ll_handler = null;
    target.lv_handler = null;
    target.tv_find_allserives = null;
    target.ll_call = null;
    target.lv_call_service = null;
    target.ll_yixiadan = null;
    target.lv_edit_list = null;
    target.ll_orderlist = null;
    target.tv_order_statu = null;
    target.tv_order_num = null;
    target.tv_kaitai_time = null;
    target.tv_shoudan_time = null;
    target.tv_from_type = null;
    target.tv_kaitai = null;
    target.ll_order_info = null;

    // Setting each listener to null drops the anonymous listener and the fragment it captured, so
    // the views no longer keep the fragment reachable; the view fields are then nulled as well.
    changeTableView.setOnClickListener(null);
    changeTableView = null;
    personView.setOnClickListener(null);
    personView = null;
    noteView.setOnClickListener(null);
    noteView = null;
    findAllView.setOnClickListener(null);
    findAllView = null;
    findAllServicesView.setOnClickListener(null);
    findAllServicesView = null;
    kaitaiView.setOnClickListener(null);
    kaitaiView = null;
    chetaiView.setOnClickListener(null);
    chetaiView = null;
  }
}
