/*
 * Connects a BranchReconciliationResultActivity to the views of its inflated layout and later
 * releases them. The constructor looks up each widget by resource ID inside the given root view
 * and stores it straight into a field of the activity, so those fields must be reachable from this
 * package and typed to match. unbind() then nulls the same fields and drops the activity
 * reference. The two form a one-time pair: bind once through the constructor, unbind once, and a
 * second unbind is rejected.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

/**
 * Holds the bound activity between construction and unbind(); implementing Unbinder lets the
 * caller keep only this handle and release every view through it.
 */
public class BranchReconciliationResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; unbind() sets it to null, which is how a repeated unbind is
   * detected.
   */
  private BranchReconciliationResultActivity target;

  /**
   * Fills the activity's view fields from source, the root of the inflated layout. Every lookup is
   * required: if an ID is absent from source or the view is not of the requested class,
   * ButterKnife's Utils throws an IllegalStateException whose message includes the quoted field
   * description. A layout change that drops or retypes one of these views therefore fails here, at
   * bind time, rather than later as a null field.
   */
  public BranchReconciliationResultActivity_ViewBinding(BranchReconciliationResultActivity target,
      View source) {
    this.target = target;

    // The toolbar is the app's own CustomToolbar widget, so the layout's view with this ID must be
    // that class or a subclass of it.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    // ll_fast and llBody are bound as LinearLayout containers; every other field apart from the
    // toolbar is a TextView.
    target.ll_fast = Utils.findRequiredViewAsType(source, R.id.ll_fast, "field 'll_fast'", LinearLayout.class);
    // Most payment groups bind four numbered views (1 to 4), while tvMei and tvEle bind only two
    // each. The layout must contain every ID listed here, or binding fails.
    target.tvCash1 = Utils.findRequiredViewAsType(source, R.id.tv_cash1, "field 'tvCash1'", TextView.class);
    target.tvCash2 = Utils.findRequiredViewAsType(source, R.id.tv_cash2, "field 'tvCash2'", TextView.class);
    target.tvCash3 = Utils.findRequiredViewAsType(source, R.id.tv_cash3, "field 'tvCash3'", TextView.class);
    target.tvCash4 = Utils.findRequiredViewAsType(source, R.id.tv_cash4, "field 'tvCash4'", TextView.class);
    target.tvVip1 = Utils.findRequiredViewAsType(source, R.id.tv_vip1, "field 'tvVip1'", TextView.class);
    target.tvVip2 = Utils.findRequiredViewAsType(source, R.id.tv_vip2, "field 'tvVip2'", TextView.class);
    target.tvVip3 = Utils.findRequiredViewAsType(source, R.id.tv_vip3, "field 'tvVip3'", TextView.class);
    target.tvVip4 = Utils.findRequiredViewAsType(source, R.id.tv_vip4, "field 'tvVip4'", TextView.class);
    target.tvWei1 = Utils.findRequiredViewAsType(source, R.id.tv_wei1, "field 'tvWei1'", TextView.class);
    target.tvWei2 = Utils.findRequiredViewAsType(source, R.id.tv_wei2, "field 'tvWei2'", TextView.class);
    target.tvWei3 = Utils.findRequiredViewAsType(source, R.id.tv_wei3, "field 'tvWei3'", TextView.class);
    target.tvWei4 = Utils.findRequiredViewAsType(source, R.id.tv_wei4, "field 'tvWei4'", TextView.class);
    target.tvZhi1 = Utils.findRequiredViewAsType(source, R.id.tv_zhi1, "field 'tvZhi1'", TextView.class);
    target.tvZhi2 = Utils.findRequiredViewAsType(source, R.id.tv_zhi2, "field 'tvZhi2'", TextView.class);
    target.tvZhi3 = Utils.findRequiredViewAsType(source, R.id.tv_zhi3, "field 'tvZhi3'", TextView.class);
    target.tvZhi4 = Utils.findRequiredViewAsType(source, R.id.tv_zhi4, "field 'tvZhi4'", TextView.class);
    target.tvCloud1 = Utils.findRequiredViewAsType(source, R.id.tv_cloud1, "field 'tvCloud1'", TextView.class);
    target.tvCloud2 = Utils.findRequiredViewAsType(source, R.id.tv_cloud2, "field 'tvCloud2'", TextView.class);
    target.tvCloud3 = Utils.findRequiredViewAsType(source, R.id.tv_cloud3, "field 'tvCloud3'", TextView.class);
    target.tvCloud4 = Utils.findRequiredViewAsType(source, R.id.tv_cloud4, "field 'tvCloud4'", TextView.class);
    target.tvKa1 = Utils.findRequiredViewAsType(source, R.id.tv_ka1, "field 'tvKa1'", TextView.class);
    target.tvKa2 = Utils.findRequiredViewAsType(source, R.id.tv_ka2, "field 'tvKa2'", TextView.class);
    target.tvKa3 = Utils.findRequiredViewAsType(source, R.id.tv_ka3, "field 'tvKa3'", TextView.class);
    target.tvKa4 = Utils.findRequiredViewAsType(source, R.id.tv_ka4, "field 'tvKa4'", TextView.class);
    target.tvZi1 = Utils.findRequiredViewAsType(source, R.id.tv_zi1, "field 'tvZi1'", TextView.class);
    target.tvZi2 = Utils.findRequiredViewAsType(source, R.id.tv_zi2, "field 'tvZi2'", TextView.class);
    target.tvZi3 = Utils.findRequiredViewAsType(source, R.id.tv_zi3, "field 'tvZi3'", TextView.class);
    target.tvZi4 = Utils.findRequiredViewAsType(source, R.id.tv_zi4, "field 'tvZi4'", TextView.class);
    target.tvGif1 = Utils.findRequiredViewAsType(source, R.id.tv_gif1, "field 'tvGif1'", TextView.class);
    target.tvGif2 = Utils.findRequiredViewAsType(source, R.id.tv_gif2, "field 'tvGif2'", TextView.class);
    target.tvGif3 = Utils.findRequiredViewAsType(source, R.id.tv_gif3, "field 'tvGif3'", TextView.class);
    target.tvGif4 = Utils.findRequiredViewAsType(source, R.id.tv_gif4, "field 'tvGif4'", TextView.class);
    target.tvMei1 = Utils.findRequiredViewAsType(source, R.id.tv_mei1, "field 'tvMei1'", TextView.class);
    target.tvMei2 = Utils.findRequiredViewAsType(source, R.id.tv_mei2, "field 'tvMei2'", TextView.class);
    target.tvEle1 = Utils.findRequiredViewAsType(source, R.id.tv_ele1, "field 'tvEle1'", TextView.class);
    target.tvEle2 = Utils.findRequiredViewAsType(source, R.id.tv_ele2, "field 'tvEle2'", TextView.class);
    // The tvRec fields form a separate set of six views with no numbered suffix.
    target.tvRecCash = Utils.findRequiredViewAsType(source, R.id.tv_rec_cash, "field 'tvRecCash'", TextView.class);
    target.tvRecWeixin = Utils.findRequiredViewAsType(source, R.id.tv_rec_weixin, "field 'tvRecWeixin'", TextView.class);
    target.tvRecZhifubao = Utils.findRequiredViewAsType(source, R.id.tv_rec_zhifubao, "field 'tvRecZhifubao'", TextView.class);
    target.tvRecCloud = Utils.findRequiredViewAsType(source, R.id.tv_rec_cloud, "field 'tvRecCloud'", TextView.class);
    target.tvRecUnion = Utils.findRequiredViewAsType(source, R.id.tv_rec_union, "field 'tvRecUnion'", TextView.class);
    target.tvRecSelf = Utils.findRequiredViewAsType(source, R.id.tv_rec_self, "field 'tvRecSelf'", TextView.class);
    // The tvTotal fields are bound here. tv_total_meishi, near the end, is bound with its own
    // four-view tv_meishi group instead.
    target.tvTotalCash = Utils.findRequiredViewAsType(source, R.id.tv_total_cash, "field 'tvTotalCash'", TextView.class);
    target.tvTotalVip = Utils.findRequiredViewAsType(source, R.id.tv_total_vip, "field 'tvTotalVip'", TextView.class);
    target.tvTotalWeixin = Utils.findRequiredViewAsType(source, R.id.tv_total_weixin, "field 'tvTotalWeixin'", TextView.class);
    target.tvTotalZhifubao = Utils.findRequiredViewAsType(source, R.id.tv_total_zhifubao, "field 'tvTotalZhifubao'", TextView.class);
    target.tvTotalCloud = Utils.findRequiredViewAsType(source, R.id.tv_total_cloud, "field 'tvTotalCloud'", TextView.class);
    target.tvTotalUnion = Utils.findRequiredViewAsType(source, R.id.tv_total_union, "field 'tvTotalUnion'", TextView.class);
    target.tvTotalSelf = Utils.findRequiredViewAsType(source, R.id.tv_total_self, "field 'tvTotalSelf'", TextView.class);
    target.tvTotalGift = Utils.findRequiredViewAsType(source, R.id.tv_total_gift, "field 'tvTotalGift'", TextView.class);
    target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'llBody'", LinearLayout.class);
    // These fields keep underscore names, like tv_shop_name. The quoted string only labels the
    // field in the error message, so it should change whenever the field is renamed.
    target.tv_meishi1 = Utils.findRequiredViewAsType(source, R.id.tv_meishi1, "field 'tv_meishi1'", TextView.class);
    target.tv_meishi2 = Utils.findRequiredViewAsType(source, R.id.tv_meishi2, "field 'tv_meishi2'", TextView.class);
    target.tv_meishi3 = Utils.findRequiredViewAsType(source, R.id.tv_meishi3, "field 'tv_meishi3'", TextView.class);
    target.tv_meishi4 = Utils.findRequiredViewAsType(source, R.id.tv_meishi4, "field 'tv_meishi4'", TextView.class);
    target.tv_total_meishi = Utils.findRequiredViewAsType(source, R.id.tv_total_meishi, "field 'tv_total_meishi'", TextView.class);
  }

  /**
   * Releases the views so the activity no longer refers to them once its layout is gone; must be
   * called at most once per binding.
   */
  @Override
  public void unbind() {
    BranchReconciliationResultActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first marks the binding as spent; the rest of the method works
    // through the local copy taken above.
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order. A field added to the
    // constructor needs a matching line here, or its view stays referenced after unbind.
    target.mToolbar = null;
    target.tv_shop_name = null;
    target.tv_statis_time = null;
    target.ll_fast = null;
    target.tvCash1 = null;
    target.tvCash2 = null;
    target.tvCash3 = null;
    target.tvCash4 = null;
    target.tvVip1 = null;
    target.tvVip2 = null;
    target.tvVip3 = null;
    target.tvVip4 = null;
    target.tvWei1 = null;
    target.tvWei2 = null;
    target.tvWei3 = null;
    target.tvWei4 = null;
    target.tvZhi1 = null;
    target.tvZhi2 = null;
    target.tvZhi3 = null;
    target.tvZhi4 = null;
    target.tvCloud1 = null;
    target.tvCloud2 = null;
    target.tvCloud3 = null;
    target.tvCloud4 = null;
    target.tvKa1 = null;
    target.tvKa2 = null;
    target.tvKa3 = null;
    target.tvKa4 = null;
    target.tvZi1 = null;
    target.tvZi2 = null;
    target.tvZi3 = null;
    target.tvZi4 = null;
    target.tvGif1 = null;
    target.tvGif2 = null;
    target.tvGif3 = null;
    target.tvGif4 = null;
    target.tvMei1 = null;
    target.tvMei2 = null;
    target.tvEle1 = null;
    target.tvEle2 = null;
    target.tvRecCash = null;
    target.tvRecWeixin = null;
    target.tvRecZhifubao = null;
    target.tvRecCloud = null;
    target.tvRecUnion = null;
    target.tvRecSelf = null;
    target.tvTotalCash = null;
    target.tvTotalVip = null;
    target.tvTotalWeixin = null;
    target.tvTotalZhifubao = null;
    target.tvTotalCloud = null;
    target.tvTotalUnion = null;
    target.tvTotalSelf = null;
    target.tvTotalGift = null;
    target.llBody = null;
    target.tv_meishi1 = null;
    target.tv_meishi2 = null;
    target.tv_meishi3 = null;
    target.tv_meishi4 = null;
    target.tv_total_meishi = null;
  }
}
