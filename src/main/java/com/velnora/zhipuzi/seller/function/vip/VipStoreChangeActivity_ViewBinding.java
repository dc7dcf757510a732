/*
 * Binds VipStoreChangeActivity's view fields by looking up required views by ID in the source
 * view. Six views (ivGiving, ivCoupon, tvAddCoupon, ivCoupons, tvAddCoupons, tvSave) also get a
 * debouncing click listener that passes the clicked view to target.onClick, so the activity tells
 * them apart by ID. Those six views are kept in fields of their own so unbind can remove their
 * listeners. unbind nulls the target first so it runs once, then clears every bound field and
 * detaches every listener.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class VipStoreChangeActivity_ViewBinding implements Unbinder {
    private VipStoreChangeActivity target;

    /**
     * These keep the clickable views because unbind nulls the target's fields before removing the
     * listeners, so the views could not be reached through the target.
     */
    private View ivGivingView;
    private View ivCouponView;
    private View tvAddCouponView;
    private View ivCouponsView;
    private View tvAddCouponsView;
    private View tvSaveView;

    /**
     * The target is final so the anonymous listeners can capture it; they keep it reachable until
     * unbind removes them.
     */
    public VipStoreChangeActivity_ViewBinding(final VipStoreChangeActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.etCharge = Utils.findRequiredViewAsType(source, R.id.et_charge, "field 'etCharge'", EditText.class);
        target.etGiving = Utils.findRequiredViewAsType(source, R.id.et_giving, "field 'etGiving'", EditText.class);
        // Reused for each clickable view, so the field cast and the listener both use the same
        // single lookup.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_giving, "field 'ivGiving' and method 'onClick'");
        target.ivGiving = Utils.castView(view, R.id.iv_giving, "field 'ivGiving'", ImageView.class);
        ivGivingView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding, which guards
        // against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through so the shared onClick can branch on its ID.
                target.onClick(clickedView);
            }
        });
        target.etPointnum = Utils.findRequiredViewAsType(source, R.id.et_pointnum, "field 'etPointnum'", EditText.class);
        target.llGiving = Utils.findRequiredViewAsType(source, R.id.ll_giving, "field 'llGiving'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_coupon, "field 'ivCoupon' and method 'onClick'");
        target.ivCoupon = Utils.castView(view, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
        ivCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.llCouponValue = Utils.findRequiredViewAsType(source, R.id.ll_coupon_value, "field 'llCouponValue'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_add_coupon, "field 'tvAddCoupon' and method 'onClick'");
        target.tvAddCoupon = Utils.castView(view, R.id.tv_add_coupon, "field 'tvAddCoupon'", TextView.class);
        tvAddCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_coupons, "field 'ivCoupons' and method 'onClick'");
        target.ivCoupons = Utils.castView(view, R.id.iv_coupons, "field 'ivCoupons'", ImageView.class);
        ivCouponsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.llCouponsValue = Utils.findRequiredViewAsType(source, R.id.ll_coupons_value, "field 'llCouponsValue'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_add_coupons, "field 'tvAddCoupons' and method 'onClick'");
        target.tvAddCoupons = Utils.castView(view, R.id.tv_add_coupons, "field 'tvAddCoupons'", TextView.class);
        tvAddCouponsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The field name differs from the layout ID; the lookup uses R.id.scroll, so renaming
        // either side means updating this line.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
        target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VipStoreChangeActivity target = this.target;
        // Nulling the target before anything else makes a repeated unbind fail here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.etCharge = null;
        target.etGiving = null;
        target.ivGiving = null;
        target.etPointnum = null;
        target.llGiving = null;
        target.ivCoupon = null;
        target.llCouponValue = null;
        target.tvAddCoupon = null;
        target.llCoupon = null;
        target.ivCoupons = null;
        target.llCouponsValue = null;
        target.tvAddCoupons = null;
        target.llCoupons = null;
        target.tvSave = null;
        target.scrollView = null;
        target.ll_body = null;

        // Removing the listeners drops their captured reference to the target; this must use the
        // saved views since the target's fields were already nulled above.
        ivGivingView.setOnClickListener(null);
        ivGivingView = null;
        ivCouponView.setOnClickListener(null);
        ivCouponView = null;
        tvAddCouponView.setOnClickListener(null);
        tvAddCouponView = null;
        ivCouponsView.setOnClickListener(null);
        ivCouponsView = null;
        tvAddCouponsView.setOnClickListener(null);
        tvAddCouponsView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
