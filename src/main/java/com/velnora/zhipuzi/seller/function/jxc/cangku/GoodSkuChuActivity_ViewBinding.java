/*
 * Binds the stock-out screen's views by id into its fields and clears them all again on unbind; a
 * view that is missing from the layout fails at bind time rather than later.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow2;

public class GoodSkuChuActivity_ViewBinding implements Unbinder {
    private GoodSkuChuActivity target;

    /**
     * Each lookup is required and typed: the id must exist in source with the named class, and the
     * field-name string labels the error if it does not.
     */
    public GoodSkuChuActivity_ViewBinding(GoodSkuChuActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_use = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tv_use'", TextView.class);
        target.ll_special = Utils.findRequiredViewAsType(source, R.id.ll_use, "field 'll_special'", LinearLayout.class);
        target.mLlAssociated = Utils.findRequiredViewAsType(source, R.id.ll_associated, "field 'mLlAssociated'", LinearLayout.class);
        target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
        target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
        target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
        target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
        target.tpop = Utils.findRequiredViewAsType(source, R.id.tpop, "field 'tpop'", TitlePopupWindow2.class);
    }

    @Override
    public void unbind() {
        GoodSkuChuActivity target = this.target;
        // A second unbind throws because target is set to null on the first call, after which each
        // field is nulled so the activity no longer holds its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_use = null;
        target.ll_special = null;
        target.mLlAssociated = null;
        target.ll_one = null;
        target.ll_two = null;
        target.mTvNext = null;
        target.et_note = null;
        target.tpop = null;
    }
}
