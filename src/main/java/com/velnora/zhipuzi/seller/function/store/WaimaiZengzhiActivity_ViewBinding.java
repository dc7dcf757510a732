/*
 * Looks up each view of the activity's layout by id and stores it in the matching activity field.
 * It routes taps on seven views (the iv_zengzhi image, the five date rows and the save text) to
 * the activity's single onClick(View). Five repeated groups each bind a name field, a price field,
 * a date label and a clickable date row. The constructor needs the layout already present under
 * source. unbind() reverses the binding once, nulling the activity fields and detaching listeners,
 * and throws if called again.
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
 * Holds the target and the clickable views so that unbind() can detach listeners later. A null
 * target marks a binding that has already been cleared.
 */
public class WaimaiZengzhiActivity_ViewBinding implements Unbinder {
  private WaimaiZengzhiActivity target;

  /**
   * Kept apart from the activity fields because unbind() nulls those first and still needs these
   * references to remove the listeners.
   */
  private View ivZengzhiView;
  private View rlBusinessDate1View;
  private View rlBusinessDate2View;
  private View rlBusinessDate3View;
  private View rlBusinessDate4View;
  private View rlBusinessDate5View;
  private View tvSaveView;

  /**
   * An id missing from source makes ButterKnife throw IllegalStateException naming the field from
   * the description string. Binding therefore fails at creation rather than with a later
   * NullPointerException.
   */
  public WaimaiZengzhiActivity_ViewBinding(final WaimaiZengzhiActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'",
        CustomToolbar.class);
    // Uses findRequiredView plus castView instead of findRequiredViewAsType, because the raw View
    // is also needed to attach the listener and to be remembered for unbind.
    view = Utils.findRequiredView(source, R.id.iv_zengzhi, "field 'mIvZengzhi' and method 'onClick'");
    target.mIvZengzhi = Utils.castView(view, R.id.iv_zengzhi, "field 'mIvZengzhi'", ImageView.class);
    ivZengzhiView = view;
    // The debouncing listener collapses rapid repeat taps. onClick gets the tapped view, so the
    // activity tells the seven sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // First of five identical groups, suffixes 1 to 5: name field, price field, date label, then
    // its clickable date row.
    target.mEtName1 = Utils.findRequiredViewAsType(source, R.id.et_name1, "field 'mEtName1'", EditText.class);
    target.mEtPrice1 = Utils.findRequiredViewAsType(source, R.id.et_price1, "field 'mEtPrice1'", EditText.class);
    target.mTvBusinessDate1 = Utils.findRequiredViewAsType(source, R.id.tv_business_date1, "field 'mTvBusinessDate1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_business_date1, "field 'mRlBusinessDate1' and method 'onClick'");
    target.mRlBusinessDate1 = Utils.castView(view, R.id.rl_business_date1, "field 'mRlBusinessDate1'", LinearLayout.class);
    rlBusinessDate1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtName2 = Utils.findRequiredViewAsType(source, R.id.et_name2, "field 'mEtName2'", EditText.class);
    target.mEtPrice2 = Utils.findRequiredViewAsType(source, R.id.et_price2, "field 'mEtPrice2'", EditText.class);
    target.mTvBusinessDate2 = Utils.findRequiredViewAsType(source, R.id.tv_business_date2, "field 'mTvBusinessDate2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_business_date2, "field 'mRlBusinessDate2' and method 'onClick'");
    target.mRlBusinessDate2 = Utils.castView(view, R.id.rl_business_date2, "field 'mRlBusinessDate2'", LinearLayout.class);
    rlBusinessDate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtName3 = Utils.findRequiredViewAsType(source, R.id.et_name3, "field 'mEtName3'", EditText.class);
    target.mEtPrice3 = Utils.findRequiredViewAsType(source, R.id.et_price3, "field 'mEtPrice3'", EditText.class);
    target.mTvBusinessDate3 = Utils.findRequiredViewAsType(source, R.id.tv_business_date3, "field 'mTvBusinessDate3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_business_date3, "field 'mRlBusinessDate3' and method 'onClick'");
    target.mRlBusinessDate3 = Utils.castView(view, R.id.rl_business_date3, "field 'mRlBusinessDate3'", LinearLayout.class);
    rlBusinessDate3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtName4 = Utils.findRequiredViewAsType(source, R.id.et_name4, "field 'mEtName4'", EditText.class);
    target.mEtPrice4 = Utils.findRequiredViewAsType(source, R.id.et_price4, "field 'mEtPrice4'", EditText.class);
    target.mTvBusinessDate4 = Utils.findRequiredViewAsType(source, R.id.tv_business_date4, "field 'mTvBusinessDate4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_business_date4, "field 'mRlBusinessDate4' and method 'onClick'");
    target.mRlBusinessDate4 = Utils.castView(view, R.id.rl_business_date4, "field 'mRlBusinessDate4'", LinearLayout.class);
    rlBusinessDate4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtName5 = Utils.findRequiredViewAsType(source, R.id.et_name5, "field 'mEtName5'", EditText.class);
    target.mEtPrice5 = Utils.findRequiredViewAsType(source, R.id.et_price5, "field 'mEtPrice5'", EditText.class);
    target.mTvBusinessDate5 = Utils.findRequiredViewAsType(source, R.id.tv_business_date5, "field 'mTvBusinessDate5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_business_date5, "field 'mRlBusinessDate5' and method 'onClick'");
    target.mRlBusinessDate5 = Utils.castView(view, R.id.rl_business_date5, "field 'mRlBusinessDate5'", LinearLayout.class);
    rlBusinessDate5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain field with no click listener, unlike the iv_zengzhi image above it.
    target.ll_zengzhi = Utils.findRequiredViewAsType(source, R.id.ll_zengzhi, "field 'll_zengzhi'", LinearLayout.class);
    // Save is the last tappable view and uses the same onClick as the image and the date rows.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WaimaiZengzhiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the view tree, so stale views can't be reached through
    // these fields after unbind.
    target.mToolbar = null;
    target.mIvZengzhi = null;
    target.mEtName1 = null;
    target.mEtPrice1 = null;
    target.mTvBusinessDate1 = null;
    target.mRlBusinessDate1 = null;
    target.mEtName2 = null;
    target.mEtPrice2 = null;
    target.mTvBusinessDate2 = null;
    target.mRlBusinessDate2 = null;
    target.mEtName3 = null;
    target.mEtPrice3 = null;
    target.mTvBusinessDate3 = null;
    target.mRlBusinessDate3 = null;
    target.mEtName4 = null;
    target.mEtPrice4 = null;
    target.mTvBusinessDate4 = null;
    target.mRlBusinessDate4 = null;
    target.mEtName5 = null;
    target.mEtPrice5 = null;
    target.mTvBusinessDate5 = null;
    target.mRlBusinessDate5 = null;
    target.ll_zengzhi = null;
    target.mTvSave = null;

    // Removes each listener before dropping the reference. Every anonymous listener captures the
    // activity, so a listener left on a view would keep the activity reachable from that view.
    ivZengzhiView.setOnClickListener(null);
    ivZengzhiView = null;
    rlBusinessDate1View.setOnClickListener(null);
    rlBusinessDate1View = null;
    rlBusinessDate2View.setOnClickListener(null);
    rlBusinessDate2View = null;
    rlBusinessDate3View.setOnClickListener(null);
    rlBusinessDate3View = null;
    rlBusinessDate4View.setOnClickListener(null);
    rlBusinessDate4View = null;
    rlBusinessDate5View.setOnClickListener(null);
    rlBusinessDate5View = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
