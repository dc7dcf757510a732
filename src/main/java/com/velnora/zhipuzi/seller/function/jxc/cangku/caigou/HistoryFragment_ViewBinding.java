/*
 * Binds the toolbar, three tab buttons, RadioGroup and ViewPager of HistoryFragment from an
 * inflated view, and nulls them on unbind.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.caigou;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class HistoryFragment_ViewBinding implements Unbinder {
    private HistoryFragment target;

    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or the view has another type, so the bound
        // layout must supply all six.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.rb_one = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rb_one'", RadioButton.class);
        target.rb_two = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rb_two'", RadioButton.class);
        target.rb_three = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'rb_three'", RadioButton.class);
        target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mRgTab'", RadioGroup.class);
        target.mVpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mVpOrder'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HistoryFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.rb_one = null;
        target.rb_two = null;
        target.rb_three = null;
        target.mRgTab = null;
        target.mVpOrder = null;
    }
}
