/*
 * Binds views from an inflated layout to fields of a WaimaiYingYeActivity and sends clicks on many
 * of them to that activity's single onClick method. The constructor does all the work in one pass:
 * for each id it looks up the view in the source tree, checks its type, and stores it in the
 * matching activity field. Where a click is wanted, it also keeps the view in a local field and
 * attaches a debouncing listener. unbind() undoes this once: it nulls the activity's fields, then
 * detaches and drops every stored listener view. A second call to unbind() throws.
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
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

/**
 * Binding object for one activity instance; it is live from construction until unbind(), and
 * cannot be reused afterwards.
 */
public class WaimaiYingYeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind() sets it to null, which marks the binding as
   * cleared.
   */
  private WaimaiYingYeActivity target;

  /**
   * Each of these View fields holds a view that got a click listener, kept only so unbind() can
   * remove that listener later; views bound without a listener are not stored here.
   */
  private View wwJiedanView;
  private View peisongView;
  private View ziquView;
  private View cancelOrderView;
  private View businessWeekView;
  private View addView;
  private View add2View;
  private View del2View;
  private View del3View;
  private View del02View;
  private View del03View;
  private View businessDate1View;
  private View businessDate2View;
  private View businessDate3View;
  private View businessDate01View;
  private View businessDate02View;
  private View businessDate03View;
  private View firstView;
  private View saveView;

  /**
   * Must run after the layout containing every listed id is inflated under source, since every
   * lookup here is required and an absent id stops construction with an exception.
   */
  public WaimaiYingYeActivity_ViewBinding(WaimaiYingYeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does lookup and type check in one call and is used for views that
    // need no listener; the quoted description only feeds the error message when the id is missing
    // or the type does not match.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // One local is reused for every clickable view, because the lookup result is needed three
    // times: for the cast, the stored field and the listener.
    View view;
    // findRequiredView returns the plain View so it can serve both the field and the listener;
    // castView then checks it is an ImageView before assigning it.
    view = Utils.findRequiredView(source, R.id.iv_ww_jiedan, "field 'mIvWwJiedan' and method 'onClick'");
    target.mIvWwJiedan = Utils.castView(view, R.id.iv_ww_jiedan, "field 'mIvWwJiedan'", ImageView.class);
    wwJiedanView = view;
    // Every listener in this constructor forwards to the same target.onClick, so that method has
    // to tell the views apart by the clickedView it receives. DebouncingOnClickListener drops a
    // click that arrives while an earlier one is still being handled, so quick repeated taps do
    // not trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The tips EditText is only bound; text entry needs no click routing here.
    target.mEtWwTips = Utils.findRequiredViewAsType(source, R.id.et_ww_tips, "field 'mEtWwTips'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_peisong, "field 'mIvPeisong' and method 'onClick'");
    target.mIvPeisong = Utils.castView(view, R.id.iv_peisong, "field 'mIvPeisong'", ImageView.class);
    peisongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ziqu, "field 'mIvZiqu' and method 'onClick'");
    target.mIvZiqu = Utils.castView(view, R.id.iv_ziqu, "field 'mIvZiqu'", ImageView.class);
    ziquView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_order, "field 'mIvCancelOrder' and method 'onClick'");
    target.mIvCancelOrder = Utils.castView(view, R.id.iv_cancel_order, "field 'mIvCancelOrder'", ImageView.class);
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // For the week setting, the text view is bound without a listener, while the enclosing row at
    // the next lookup is what receives the click.
    target.tv_business_week = Utils.findRequiredViewAsType(source, R.id.tv_business_week, "field 'tv_business_week'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_business_week, "field 'mRlBusinessWeek' and method 'onClick'");
    target.mRlBusinessWeek = Utils.castView(view, R.id.rl_business_week, "field 'mRlBusinessWeek'", LinearLayout.class);
    businessWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The two add rows are both LinearLayouts and both go to onClick, so onClick must match on
    // their distinct ids.
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'll_add' and method 'onClick'");
    target.ll_add = Utils.castView(view, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add2, "field 'll_add2' and method 'onClick'");
    target.ll_add2 = Utils.castView(view, R.id.ll_add2, "field 'll_add2'", LinearLayout.class);
    add2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The four delete icons share one handler as well; their ids are the only thing separating
    // which entry onClick should remove.
    view = Utils.findRequiredView(source, R.id.iv_del_2, "field 'iv_del_2' and method 'onClick'");
    target.iv_del_2 = Utils.castView(view, R.id.iv_del_2, "field 'iv_del_2'", ImageView.class);
    del2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_3, "field 'iv_del_3' and method 'onClick'");
    target.iv_del_3 = Utils.castView(view, R.id.iv_del_3, "field 'iv_del_3'", ImageView.class);
    del3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_02, "field 'iv_del_02' and method 'onClick'");
    target.iv_del_02 = Utils.castView(view, R.id.iv_del_02, "field 'iv_del_02'", ImageView.class);
    del02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_03, "field 'iv_del_03' and method 'onClick'");
    target.iv_del_03 = Utils.castView(view, R.id.iv_del_03, "field 'iv_del_03'", ImageView.class);
    del03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Unlike the week row, the date entries put the listener on the TextView itself, and the
    // surrounding rl_business_date row bound just after it gets none.
    view = Utils.findRequiredView(source, R.id.tv_business_date1, "field 'tv_business_date1' and method 'onClick'");
    target.tv_business_date1 = Utils.castView(view, R.id.tv_business_date1, "field 'tv_business_date1'", TextView.class);
    businessDate1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Row containers such as this are bound with no listener, so onClick can show or hide them,
    // though taps on them do not reach onClick themselves.
    target.mRlBusinessDate1 = Utils.findRequiredViewAsType(source, R.id.rl_business_date1, "field 'mRlBusinessDate1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_business_date2, "field 'tv_business_date2' and method 'onClick'");
    target.tv_business_date2 = Utils.castView(view, R.id.tv_business_date2, "field 'tv_business_date2'", TextView.class);
    businessDate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRlBusinessDate2 = Utils.findRequiredViewAsType(source, R.id.rl_business_date2, "field 'mRlBusinessDate2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_business_date3, "field 'tv_business_date3' and method 'onClick'");
    target.tv_business_date3 = Utils.castView(view, R.id.tv_business_date3, "field 'tv_business_date3'", TextView.class);
    businessDate3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRlBusinessDate3 = Utils.findRequiredViewAsType(source, R.id.rl_business_date3, "field 'mRlBusinessDate3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_business_date01, "field 'tv_business_date01' and method 'onClick'");
    target.tv_business_date01 = Utils.castView(view, R.id.tv_business_date01, "field 'tv_business_date01'", TextView.class);
    businessDate01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRlBusinessDate01 = Utils.findRequiredViewAsType(source, R.id.rl_business_date01, "field 'mRlBusinessDate01'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_business_date02, "field 'tv_business_date02' and method 'onClick'");
    target.tv_business_date02 = Utils.castView(view, R.id.tv_business_date02, "field 'tv_business_date02'", TextView.class);
    businessDate02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRlBusinessDate02 = Utils.findRequiredViewAsType(source, R.id.rl_business_date02, "field 'mRlBusinessDate02'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_business_date03, "field 'tv_business_date03' and method 'onClick'");
    target.tv_business_date03 = Utils.castView(view, R.id.tv_business_date03, "field 'tv_business_date03'", TextView.class);
    businessDate03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRlBusinessDate03 = Utils.findRequiredViewAsType(source, R.id.rl_business_date03, "field 'mRlBusinessDate03'", LinearLayout.class);
    // Section containers are also bound without listeners, which makes them reachable from the
    // activity's own code only.
    target.ll_ww = Utils.findRequiredViewAsType(source, R.id.ll_ww, "field 'll_ww'", LinearLayout.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    target.ll_peisong = Utils.findRequiredViewAsType(source, R.id.ll_peisong, "field 'll_peisong'", LinearLayout.class);
    target.ll_ziqu = Utils.findRequiredViewAsType(source, R.id.ll_ziqu, "field 'll_ziqu'", LinearLayout.class);
    // iv_first is clickable and, like the rest, routed through the shared handler.
    view = Utils.findRequiredView(source, R.id.iv_first, "field 'iv_first' and method 'onClick'");
    target.iv_first = Utils.castView(view, R.id.iv_first, "field 'iv_first'", ImageView.class);
    firstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The save control is a TextView cast from the plain View and wired to the same onClick as the
    // other controls.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Releases the activity's view references and this binding's listeners; call it once, after
   * which the activity's bound fields read null.
   */
  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the rest of the method can
    // still write to the activity.
    WaimaiYingYeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later unbind() call, including a reentrant one,
    // fails at the guard instead of running twice.
    this.target = null;

    // Every field set in the constructor is reset here, both the listener-bearing ones and the
    // plain bound ones; any code in the activity that reads them after unbinding gets null.
    target.mToolbar = null;
    target.mIvWwJiedan = null;
    target.mEtWwTips = null;
    target.mIvPeisong = null;
    target.mIvZiqu = null;
    target.mIvCancelOrder = null;
    target.tv_business_week = null;
    target.mRlBusinessWeek = null;
    target.ll_add = null;
    target.ll_add2 = null;
    target.iv_del_2 = null;
    target.iv_del_3 = null;
    target.iv_del_02 = null;
    target.iv_del_03 = null;
    target.tv_business_date1 = null;
    target.mRlBusinessDate1 = null;
    target.tv_business_date2 = null;
    target.mRlBusinessDate2 = null;
    target.tv_business_date3 = null;
    target.mRlBusinessDate3 = null;
    target.tv_business_date01 = null;
    target.mRlBusinessDate01 = null;
    target.tv_business_date02 = null;
    target.mRlBusinessDate02 = null;
    target.tv_business_date03 = null;
    target.mRlBusinessDate03 = null;
    target.ll_ww = null;
    target.ll_body = null;
    target.ll_peisong = null;
    target.ll_ziqu = null;
    target.iv_first = null;
    target.mTvSave = null;

    // Each listener captured the activity through target, so removing it from its view keeps a
    // still-living view from holding the activity. Each view field is nulled right after, which
    // drops this binding's own reference as well.
    wwJiedanView.setOnClickListener(null);
    wwJiedanView = null;
    peisongView.setOnClickListener(null);
    peisongView = null;
    ziquView.setOnClickListener(null);
    ziquView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    businessWeekView.setOnClickListener(null);
    businessWeekView = null;
    addView.setOnClickListener(null);
    addView = null;
    add2View.setOnClickListener(null);
    add2View = null;
    del2View.setOnClickListener(null);
    del2View = null;
    del3View.setOnClickListener(null);
    del3View = null;
    del02View.setOnClickListener(null);
    del02View = null;
    del03View.setOnClickListener(null);
    del03View = null;
    businessDate1View.setOnClickListener(null);
    businessDate1View = null;
    businessDate2View.setOnClickListener(null);
    businessDate2View = null;
    businessDate3View.setOnClickListener(null);
    businessDate3View = null;
    businessDate01View.setOnClickListener(null);
    businessDate01View = null;
    businessDate02View.setOnClickListener(null);
    businessDate02View = null;
    businessDate03View.setOnClickListener(null);
    businessDate03View = null;
    firstView.setOnClickListener(null);
    firstView = null;
    // Last of the listener views; after this the binding keeps no references to views or to the
    // activity.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
