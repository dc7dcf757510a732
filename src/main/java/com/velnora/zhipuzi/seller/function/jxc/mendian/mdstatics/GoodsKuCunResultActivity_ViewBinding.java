/*
 * Attaches a GoodsKuCunResultActivity to its inflated layout by filling eleven of its view fields,
 * and later detaches it. The constructor looks up each view by id in source and casts it to the
 * field's type. unbind clears the same fields, and it works only once per binding.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class GoodsKuCunResultActivity_ViewBinding implements Unbinder {
    private GoodsKuCunResultActivity target;

    /**
     * Every lookup is required, so a layout that lacks one of these ids, or has a view of another
     * type there, fails at construction. The quoted field name appears in that error.
     */
    public GoodsKuCunResultActivity_ViewBinding(GoodsKuCunResultActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.mLlTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'mLlTip'", LinearLayout.class);
        target.mXlvContent = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlvContent'", PullToRefreshListView.class);
        target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
        target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
        target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
        target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'mTvFive'", TextView.class);
        target.mTvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'mTvSix'", TextView.class);
        target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared before any field is nulled. A
        // second unbind call therefore meets null and throws, instead of quietly running again.
        GoodsKuCunResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvShopName = null;
        target.mLlTip = null;
        target.mXlvContent = null;
        target.mTvOne = null;
        target.mTvTwo = null;
        target.mTvThree = null;
        target.mTvFour = null;
        target.mTvFive = null;
        target.mTvSix = null;
        target.ll_body = null;
    }
}
