/*
 * Looks up each view of WeightDetailActivity by id in the given root view and assigns it to the
 * matching field of the target. A required view that is absent or of the wrong type causes an
 * error that carries the quoted field name. unbind drops the target first and then sets every one
 * of those fields back to null, so calling it a second time throws IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class WeightDetailActivity_ViewBinding implements Unbinder {
    private WeightDetailActivity target;

    public WeightDetailActivity_ViewBinding(WeightDetailActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mLlNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'mLlNew'", LinearLayout.class);
        // The quoted text only labels the error thrown for a missing view; it plays no part in
        // choosing which field is assigned.
        target.ll_refund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'll_refund'", LinearLayout.class);
        target.mLlClientMenu = Utils.findRequiredViewAsType(source, R.id.ll_client_menu, "field 'mLlClientMenu'", LinearLayout.class);
        target.mTvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'mTvOrdernum'", TextView.class);
        target.mTvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mTvShop'", TextView.class);
        target.mTvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'mTvFromType'", TextView.class);
        target.mTvRenshu = Utils.findRequiredViewAsType(source, R.id.tv_renshu, "field 'mTvRenshu'", TextView.class);
        target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
        target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
        target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
        target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'mTvFive'", TextView.class);
        target.mTvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'mTvSix'", TextView.class);
        // These refund text views use the same spelling in the layout id and the field name, so
        // renaming either one in the layout or in the activity has to be matched here.
        target.tv_refound_time = Utils.findRequiredViewAsType(source, R.id.tv_refound_time, "field 'tv_refound_time'", TextView.class);
        target.tv_refound_cao = Utils.findRequiredViewAsType(source, R.id.tv_refound_cao, "field 'tv_refound_cao'", TextView.class);
        target.tv_refound_fu = Utils.findRequiredViewAsType(source, R.id.tv_refound_fu, "field 'tv_refound_fu'", TextView.class);
        target.tv_refound_type = Utils.findRequiredViewAsType(source, R.id.tv_refound_type, "field 'tv_refound_type'", TextView.class);
        target.tv_refound_way = Utils.findRequiredViewAsType(source, R.id.tv_refound_way, "field 'tv_refound_way'", TextView.class);
        target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
        target.tv_refound_money = Utils.findRequiredViewAsType(source, R.id.tv_refound_money, "field 'tv_refound_money'", TextView.class);
        target.mLlOrderBody = Utils.findRequiredViewAsType(source, R.id.ll_order_body, "field 'mLlOrderBody'", LinearLayout.class);
        target.ll_vip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
        target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
        // Unlike the lookups above, ll_add_view is fetched as a plain View, so only its presence
        // is checked and no type is enforced.
        target.ll_add_view = Utils.findRequiredView(source, R.id.ll_add_view, "field 'll_add_view'");
    }

    @Override
    public void unbind() {
        WeightDetailActivity target = this.target;
        // The target reference is cleared before the fields, so any later call fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is set to null here; a field added there has to
        // be added to this list as well.
        target.mToolbar = null;
        target.mLlNew = null;
        target.ll_refund = null;
        target.mLlClientMenu = null;
        target.mTvOrdernum = null;
        target.mTvShop = null;
        target.mTvFromType = null;
        target.mTvRenshu = null;
        target.mTvOne = null;
        target.mTvTwo = null;
        target.mTvThree = null;
        target.mTvFour = null;
        target.mTvFive = null;
        target.mTvSix = null;
        target.tv_refound_time = null;
        target.tv_refound_cao = null;
        target.tv_refound_fu = null;
        target.tv_refound_type = null;
        target.tv_refound_way = null;
        target.tv_jifen = null;
        target.tv_refound_money = null;
        target.mLlOrderBody = null;
        target.ll_vip = null;
        target.iv_ad = null;
        target.ll_add_view = null;
    }
}
