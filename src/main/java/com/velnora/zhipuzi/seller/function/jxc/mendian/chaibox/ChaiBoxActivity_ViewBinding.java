/*
 * Connects a ChaiBoxActivity to its layout. The constructor finds eight required views by id and
 * stores each in the activity's fields. It also gives the confirm view a click listener that
 * forwards to the activity's onClick. unbind may run only once; it nulls those fields and detaches
 * the listener.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.chaibox;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow2;

public class ChaiBoxActivity_ViewBinding implements Unbinder {
  private ChaiBoxActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View confirmView;

  public ChaiBoxActivity_ViewBinding(final ChaiBoxActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvChainame = Utils.findRequiredViewAsType(source, R.id.tv_chainame, "field 'mTvChainame'", TextView.class);
    target.tv_max_num = Utils.findRequiredViewAsType(source, R.id.tv_max_num, "field 'tv_max_num'", TextView.class);
    target.tpop = Utils.findRequiredViewAsType(source, R.id.tpop, "field 'tpop'", TitlePopupWindow2.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", EditText.class);
    // The confirm view is fetched untyped first because it serves both the field and the click
    // binding, then cast for the field.
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'mLlConfirm' and method 'onClick'");
    target.mLlConfirm = Utils.castView(view, R.id.ll_confirm, "field 'mLlConfirm'", LinearLayout.class);
    confirmView = view;
    // DebouncingOnClickListener ignores clicks that follow in quick succession, so a double tap
    // does not post the confirm request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChaiBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvChainame = null;
    target.tv_max_num = null;
    target.tpop = null;
    target.mEtNum = null;
    target.mLlConfirm = null;
    target.ll_one = null;
    target.ll_two = null;

    // Detaching the listener stops a late click from calling onClick on an activity whose fields
    // are already null.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
