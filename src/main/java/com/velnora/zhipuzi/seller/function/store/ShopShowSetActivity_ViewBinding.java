/*
 * Connects a ShopShowSetActivity to views in its layout. The constructor looks up seven ids,
 * stores six of the views in the activity's fields, and routes clicks on three layouts to the
 * activity's onClick. It keeps those three clickable views so that unbind can later detach their
 * listeners after it clears the activity fields.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopShowSetActivity_ViewBinding implements Unbinder {
    private ShopShowSetActivity target;
    private View viewWaimai;
    private View viewDn;
    private View viewSave;

    /**
     * Every lookup here is required. If the view tree lacks one of the seven ids, or holds a view
     * of another type under it, Butter Knife throws and puts the description string in the
     * message, so the passed view must contain them all.
     */
    public ShopShowSetActivity_ViewBinding(ShopShowSetActivity target, View view) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvWaimaiNum = Utils.findRequiredViewAsType(view, R.id.tv_waimai_num, "field 'mTvWaimaiNum'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.mTvDianneiNum = Utils.findRequiredViewAsType(view, R.id.tv_diannei_num, "field 'mTvDianneiNum'", TextView.class);
        // ll_waimai is both stored and made clickable. Its raw View is kept in viewWaimai because
        // unbind nulls the activity field first and still needs a reference to remove the
        // listener.
        View linearLayout = Utils.findRequiredView(view, R.id.ll_waimai, "field 'mLlWaimai' and method 'onClick'");
        target.mLlWaimai = Utils.castView(linearLayout, R.id.ll_waimai, "field 'mLlWaimai'", LinearLayout.class);
        viewWaimai = linearLayout;
        linearLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners pass the clicked view to the same onClick, so the activity
                // must tell them apart by v's id. The debouncing base class drops a click that
                // follows another too quickly.
                target.onClick(v);
            }
        });
        View linearLayout1 = Utils.findRequiredView(view, R.id.ll_dn, "field 'mLlDn' and method 'onClick'");
        target.mLlDn = Utils.castView(linearLayout1, R.id.ll_dn, "field 'mLlDn'", LinearLayout.class);
        viewDn = linearLayout1;
        linearLayout1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_save gets only a click handler and no activity field, so viewSave is the only
        // reference kept to it.
        View linearLayout2 = Utils.findRequiredView(view, R.id.ll_save, "method 'onClick'");
        viewSave = linearLayout2;
        linearLayout2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShopShowSetActivity target = this.target;
        // A second unbind fails here rather than calling setOnClickListener on view references
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvWaimaiNum = null;
        target.tv_tip = null;
        target.mTvDianneiNum = null;
        target.mLlWaimai = null;
        target.mLlDn = null;

        // Each anonymous listener captures target, so removing the listeners means these views no
        // longer keep the activity reachable.
        viewWaimai.setOnClickListener(null);
        viewWaimai = null;
        viewDn.setOnClickListener(null);
        viewDn = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }

}
