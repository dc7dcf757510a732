/*
 * Connects a CommitOrderActivity layout to the activity. It finds nineteen views by id and stores
 * each one in a field. It also sends clicks on the person row, the note row, the pack-all button,
 * print and commit to the activity's single onClick(View). The fee views come in pairs: each fee
 * TextView is bound together with its LinearLayout row, for the chawei, kaitai and dabao fees.
 * This lets the activity fill in an amount and show or hide its row separately. Each lookup is
 * required, so a missing id or a view of the wrong class throws IllegalStateException naming the
 * field. unbind() clears the fields and the five listeners, and it may run only once.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ScrollListView;

public class CommitOrderActivity_ViewBinding implements Unbinder {
  /**
   * This is cleared by unbind(). Its null state blocks a second unbind() call.
   */
  private CommitOrderActivity target;

  /**
   * One entry is kept for each view with a listener, so unbind() can detach the listener from the
   * same view object.
   */
  private View llPersonView;
  private View llNoteView;
  private View tvAllDabaoView;
  private View tvPrintView;
  private View tvCommitView;

  public CommitOrderActivity_ViewBinding(final CommitOrderActivity target, View source) {
    this.target = target;

    // This is reused for each view that needs both a field and a listener. It is reassigned before
    // every use, so a stale value is never read.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.tv_table_name = Utils.findRequiredViewAsType(source, R.id.tv_table_name, "field 'tv_table_name'", TextView.class);
    target.tv_person_num = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tv_person_num'", TextView.class);
    // The lookup and the cast are separate steps here, because the raw view is also needed for the
    // listener and the saved reference.
    view = Utils.findRequiredView(source, R.id.ll_person, "field 'll_person' and method 'onClick'");
    target.ll_person = Utils.castView(view, R.id.ll_person, "field 'll_person'", LinearLayout.class);
    llPersonView = view;
    // All five listeners forward to the same target.onClick. Debouncing drops any click that
    // arrives before the previous one's posted re-enable, which stops a double tap from committing
    // or printing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_note, "field 'll_note' and method 'onClick'");
    target.ll_note = Utils.castView(view, R.id.ll_note, "field 'll_note'", LinearLayout.class);
    llNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_dabao, "field 'tv_all_dabao' and method 'onClick'");
    target.tv_all_dabao = Utils.castView(view, R.id.tv_all_dabao, "field 'tv_all_dabao'", TextView.class);
    tvAllDabaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here to the total price, the views are display-only and get no listener. Only fields
    // are stored for them, so unbind() has nothing to detach for them.
    target.lv_goods_list = Utils.findRequiredViewAsType(source, R.id.lv_goods_list, "field 'lv_goods_list'", ScrollListView.class);
    target.tv_goodstotal_price = Utils.findRequiredViewAsType(source, R.id.tv_goodstotal_price, "field 'tv_goodstotal_price'", TextView.class);
    target.tv_chawei_fee = Utils.findRequiredViewAsType(source, R.id.tv_chawei_fee, "field 'tv_chawei_fee'", TextView.class);
    target.ll_chaweifee = Utils.findRequiredViewAsType(source, R.id.ll_chaweifee, "field 'll_chaweifee'", LinearLayout.class);
    target.tv_kaitai_fee = Utils.findRequiredViewAsType(source, R.id.tv_kaitai_fee, "field 'tv_kaitai_fee'", TextView.class);
    target.ll_kaitaifee = Utils.findRequiredViewAsType(source, R.id.ll_kaitaifee, "field 'll_kaitaifee'", LinearLayout.class);
    target.tv_dabao_fee = Utils.findRequiredViewAsType(source, R.id.tv_dabao_fee, "field 'tv_dabao_fee'", TextView.class);
    target.ll_dabaofee = Utils.findRequiredViewAsType(source, R.id.ll_dabaofee, "field 'll_dabaofee'", LinearLayout.class);
    target.tv_yuji = Utils.findRequiredViewAsType(source, R.id.tv_yuji, "field 'tv_yuji'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    // Print and commit are wired last. The order of binding has no effect on behaviour beyond
    // which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.tv_print, "field 'tv_print' and method 'onClick'");
    target.tv_print = Utils.castView(view, R.id.tv_print, "field 'tv_print'", TextView.class);
    tvPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommitOrderActivity target = this.target;
    // A second call throws instead of repeating work on nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_table_name = null;
    target.tv_person_num = null;
    target.ll_person = null;
    target.tv_note = null;
    target.ll_note = null;
    target.tv_all_dabao = null;
    target.lv_goods_list = null;
    target.tv_goodstotal_price = null;
    target.tv_chawei_fee = null;
    target.ll_chaweifee = null;
    target.tv_kaitai_fee = null;
    target.ll_kaitaifee = null;
    target.tv_dabao_fee = null;
    target.ll_dabaofee = null;
    target.tv_yuji = null;
    target.tv_total_price = null;
    target.tv_print = null;
    target.tv_commit = null;

    // The listeners hold the final target parameter. Removing them here breaks the last link from
    // these views back to the activity.
    llPersonView.setOnClickListener(null);
    llPersonView = null;
    llNoteView.setOnClickListener(null);
    llNoteView = null;
    tvAllDabaoView.setOnClickListener(null);
    tvAllDabaoView = null;
    tvPrintView.setOnClickListener(null);
    tvPrintView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
