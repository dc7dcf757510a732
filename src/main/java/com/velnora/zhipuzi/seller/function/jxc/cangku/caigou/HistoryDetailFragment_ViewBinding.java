/*
 * Binds the six view fields of HistoryDetailFragment from an inflated view, and clears them again
 * on unbind.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.caigou;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class HistoryDetailFragment_ViewBinding implements Unbinder {
    private HistoryDetailFragment target;

    public HistoryDetailFragment_ViewBinding(HistoryDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the view tree or its view has
        // another type, so the bound layout must hold all six ids.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mRbSku = Utils.findRequiredViewAsType(source, R.id.rb_sku, "field 'mRbSku'", RadioButton.class);
        target.mRbYl = Utils.findRequiredViewAsType(source, R.id.rb_yl, "field 'mRbYl'", RadioButton.class);
        target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mRgTab'", RadioGroup.class);
        target.mVpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mVpOrder'", ViewPager.class);
        target.mLlConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'mLlConfirm'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HistoryDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // nulling the fields again.
        this.target = null;

        target.mToolbar = null;
        target.mRbSku = null;
        target.mRbYl = null;
        target.mRgTab = null;
        target.mVpOrder = null;
        target.mLlConfirm = null;
    }
}
