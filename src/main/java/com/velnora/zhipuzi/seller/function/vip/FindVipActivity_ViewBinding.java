/*
 * ButterKnife binder for FindVipActivity. The constructor finds the toolbar and card image in
 * source and assigns them to the activity's fields. unbind clears them and drops the target.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FindVipActivity_ViewBinding implements Unbinder {
    private FindVipActivity target;

    public FindVipActivity_ViewBinding(FindVipActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mImgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'mImgCard'", ImageView.class);
    }

    @Override
    public void unbind() {
        FindVipActivity target = this.target;
        // Target is nulled on first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mImgCard = null;
    }
}
