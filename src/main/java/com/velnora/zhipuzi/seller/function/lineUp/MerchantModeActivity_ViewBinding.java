/*
 * Butter Knife view binding for MerchantModeActivity: it looks up the toolbar, tab layout, view
 * pager and two layouts in the source view, and routes taps on ll_all and ll_takeno to
 * target.onClick through debouncing listeners. unbind reverses this, nulling the fields and
 * removing both listeners.
 */
package com.velnora.zhipuzi.seller.function.lineUp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.SlidingTabLayout;

public class MerchantModeActivity_ViewBinding implements Unbinder {
    private MerchantModeActivity target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View viewAll;
    private View viewTakeNo;

    public MerchantModeActivity_ViewBinding(final MerchantModeActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
        // findRequiredView throws if the id is missing; the quoted text only names the member in
        // that error.
        view = Utils.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'onClick'");
        target.ll_all = Utils.castView(view, R.id.ll_all, "field 'll_all'", LinearLayout.class);
        viewAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
        // ll_takeno gets a click handler but is not stored in any activity field.
        view = Utils.findRequiredView(source, R.id.ll_takeno, "method 'onClick'");
        viewTakeNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MerchantModeActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.ll_all = null;
        target.rl_parent = null;

        viewAll.setOnClickListener(null);
        viewAll = null;
        viewTakeNo.setOnClickListener(null);
        viewTakeNo = null;
    }
}
