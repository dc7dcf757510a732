/*
 * Binds the views of a FastDetailActivity layout into that activity's fields, routes clicks on two
 * of them to its onClick, and undoes all of this in unbind. The constructor looks up each view by
 * id in source and assigns it straight into a target field. Two click views are also kept in this
 * object, so that unbind can detach their listeners after the target fields are cleared. unbind
 * may run only once per binding; a second call throws.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FastDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private FastDetailActivity target;

    /**
     * Raw view for R.id.tv_kitchen. It is held here so unbind can remove its click listener after
     * target.mTvKitchen has been cleared.
     */
    private View tvKitchenView;
    /**
     * Same role as tvKitchenView, for R.id.tv_refund.
     */
    private View tvRefundView;

    /**
     * Fields are assigned in order. A missing id or a view of another class makes the Utils lookup
     * throw at that point, and the fields assigned before it stay set.
     */
    public FastDetailActivity_ViewBinding(final FastDetailActivity target, View source) {
        this.target = target;

        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mLlNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'mLlNew'", LinearLayout.class);
        target.mLlClientMenu = Utils.findRequiredViewAsType(source, R.id.ll_client_menu, "field 'mLlClientMenu'", LinearLayout.class);
        target.ll_refund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'll_refund'", LinearLayout.class);
        target.mTvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'mTvOrdernum'", TextView.class);
        target.mTvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mTvShop'", TextView.class);
        target.mTvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'mTvFromType'", TextView.class);
        target.mTvRenshu = Utils.findRequiredViewAsType(source, R.id.tv_renshu, "field 'mTvRenshu'", TextView.class);
        target.mTvPaihao = Utils.findRequiredViewAsType(source, R.id.tv_paihao, "field 'mTvPaihao'", TextView.class);
        target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvNote'", TextView.class);
        target.mTvXiadantime = Utils.findRequiredViewAsType(source, R.id.tv_xiadantime, "field 'mTvXiadantime'", TextView.class);
        target.mTvCashier = Utils.findRequiredViewAsType(source, R.id.tv_cashier, "field 'mTvCashier'", TextView.class);
        target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
        target.tv_refound_time = Utils.findRequiredViewAsType(source, R.id.tv_refound_time, "field 'tv_refound_time'", TextView.class);
        target.tv_refound_cao = Utils.findRequiredViewAsType(source, R.id.tv_refound_cao, "field 'tv_refound_cao'", TextView.class);
        target.tv_refound_fu = Utils.findRequiredViewAsType(source, R.id.tv_refound_fu, "field 'tv_refound_fu'", TextView.class);
        target.tv_refound_type = Utils.findRequiredViewAsType(source, R.id.tv_refound_type, "field 'tv_refound_type'", TextView.class);
        target.tv_refound_way = Utils.findRequiredViewAsType(source, R.id.tv_refound_way, "field 'tv_refound_way'", TextView.class);
        target.tv_refound_money = Utils.findRequiredViewAsType(source, R.id.tv_refound_money, "field 'tv_refound_money'", TextView.class);
        target.mTvPaystatu = Utils.findRequiredViewAsType(source, R.id.tv_paystatu, "field 'mTvPaystatu'", TextView.class);
        // Fetched as a plain View first, so the same reference can take the listener and be kept
        // in tvKitchenView. castView then checks that it is a TextView before storing it in the
        // activity.
        tvKitchenView = Utils.findRequiredView(source, R.id.tv_kitchen, "field 'mTvKitchen' and method 'onClick'");
        target.mTvKitchen = Utils.castView(tvKitchenView, R.id.tv_kitchen, "field 'mTvKitchen'", TextView.class);
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
        // double tap reaches target.onClick once.
        tvKitchenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlOrderBody = Utils.findRequiredViewAsType(source, R.id.ll_order_body, "field 'mLlOrderBody'", LinearLayout.class);
        target.mSvContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", ScrollView.class);
        target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
        // Found without a type check, so ll_add_view holds whatever View class the layout declares
        // for that id.
        target.ll_add_view = Utils.findRequiredView(source, R.id.ll_add_view, "field 'll_add_view'");
        target.ll_take_food_code= Utils.findRequiredViewAsType(source,R.id.ll_take_food_code,"field 'll_take_food_code'",LinearLayout.class);
        // Handled like tv_kitchen. Clicks go to the same target.onClick, which must tell the two
        // views apart by the id of v.
        tvRefundView = Utils.findRequiredView(source, R.id.tv_refund, "field 'tv_refund' and method 'onClick'");
        target.tv_refund = Utils.castView(tvRefundView, R.id.tv_refund, "field 'tv_refund'", TextView.class);
        tvRefundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FastDetailActivity target = this.target;
        // target is copied to a local and the field is nulled before the views are cleared. A
        // second unbind therefore throws instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_number = null;
        target.mToolbar = null;
        target.mLlNew = null;
        target.mLlClientMenu = null;
        target.ll_refund = null;
        target.mTvOrdernum = null;
        target.mTvShop = null;
        target.mTvFromType = null;
        target.mTvRenshu = null;
        target.mTvPaihao = null;
        target.mTvNote = null;
        target.mTvXiadantime = null;
        target.mTvCashier = null;
        target.tv_jifen = null;
        target.tv_refound_time = null;
        target.tv_refound_cao = null;
        target.tv_refound_fu = null;
        target.tv_refound_type = null;
        target.tv_refound_way = null;
        target.tv_refound_money = null;
        target.mTvPaystatu = null;
        target.mTvKitchen = null;
        target.mLlOrderBody = null;
        target.mSvContent = null;
        target.iv_ad = null;
        target.ll_add_view = null;
        target.ll_take_food_code=null;
        target.tv_refund = null;

        // Listeners are removed through the held references because the activity fields were
        // nulled above. Without this step the views would keep a listener that calls back into
        // target.
        tvKitchenView.setOnClickListener(null);
        tvKitchenView = null;
        tvRefundView.setOnClickListener(null);
        tvRefundView = null;
    }
}
