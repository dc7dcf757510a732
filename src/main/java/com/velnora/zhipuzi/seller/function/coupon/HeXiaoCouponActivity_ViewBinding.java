/*
 * Connects HeXiaoCouponActivity's annotated fields and click handler to the inflated layout,
 * following ButterKnife's binding pattern. The constructor looks up each required view by id and
 * casts it to the field's type. For ll_person, ll_scan and ll_cancel_type it also installs a
 * debouncing listener that forwards to target.onClick, and it keeps those three views so unbind
 * can detach them. unbind clears every field and listener and is meant to run once.
 */
package com.velnora.zhipuzi.seller.function.coupon;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class HeXiaoCouponActivity_ViewBinding implements Unbinder {
    private HeXiaoCouponActivity target;
    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View llPersonView;
    private View llScanView;
    private View llCancelTypeView;

    public HeXiaoCouponActivity_ViewBinding(HeXiaoCouponActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
        // quoted description names the field in the error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_person, "field 'mLlPerson' and method 'onClick'");
        target.mLlPerson = Utils.castView(view, R.id.ll_person, "field 'mLlPerson'", LinearLayout.class);
        llPersonView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap on ll_person reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onClick'");
        target.mLlScan = Utils.castView(view, R.id.ll_scan, "field 'mLlScan'", LinearLayout.class);
        llScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.tv_shop_info = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'tv_shop_info'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_cancel_type, "field 'mLlCancelType' and method 'onClick'");
        target.mLlCancelType = Utils.castView(view, R.id.ll_cancel_type, "field 'mLlCancelType'", LinearLayout.class);
        llCancelTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        target.mLlCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mLlCode'", LinearLayout.class);
        target.ll_shop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
        target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    }

    @Override
    public void unbind() {
        HeXiaoCouponActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLlPerson = null;
        target.mLlScan = null;
        target.tv_tip = null;
        target.tv_shop_info = null;
        target.mTvType = null;
        target.mLlCancelType = null;
        target.mLlType = null;
        target.mEtCode = null;
        target.mLlCode = null;
        target.ll_shop = null;
        target.tv_one = null;

        // Detaching the listeners stops these views from calling onClick on an activity whose
        // fields are now null.
        llPersonView.setOnClickListener(null);
        llPersonView = null;
        llScanView.setOnClickListener(null);
        llScanView = null;
        llCancelTypeView.setOnClickListener(null);
        llCancelTypeView = null;

    }
}
