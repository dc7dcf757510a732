/*
 * ButterKnife binder for NFCActivity. The constructor assigns the toolbar and card image from
 * source to the activity's fields, so subclasses get them too. unbind nulls them and the target.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class NFCActivity_ViewBinding implements Unbinder {
    private NFCActivity target;

    public NFCActivity_ViewBinding(NFCActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mImgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'mImgCard'", ImageView.class);
    }

    @Override
    public void unbind() {
        NFCActivity target = this.target;
        // Target is nulled on the first unbind, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mImgCard = null;
    }
}
