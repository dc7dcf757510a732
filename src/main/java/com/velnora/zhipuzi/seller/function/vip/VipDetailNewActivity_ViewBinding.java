/*
 * Looks up the member detail screen's views in source and stores eleven of them in fields of the
 * activity. It attaches a debouncing click listener to ten action texts, each forwarding to the
 * activity's single onClick, which must tell them apart by view id. Only tv_frezz is both a stored
 * field and a click target. The other nine are kept only here, so the activity reaches them solely
 * through the View passed to onClick. unbind may run once: it nulls the fields, detaches the
 * listeners and drops its reference to the activity.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

/**
 * Binds VipDetailNewActivity's member card views; the action texts all route to onClick.
 */
public class VipDetailNewActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value marks the binding as already
     * released.
     */
    private VipDetailNewActivity target;

    /**
     * Kept only so unbind can remove their listeners. Each listener captures the activity, so a
     * view that kept its listener would keep the activity reachable after unbind.
     */
    private View viewTvEdit;
    private View viewTvDelete;
    private View viewTvFrezz;
    private View viewTvSendCoupon;
    private View viewTvRecords;
    private View viewTvCharge;
    private View viewTvVerify;
    private View viewTvGuashi;
    private View viewTvEditPass;
    private View viewTvSendHb;

    /**
     * All lookups run eagerly in the order written. The first missing id or wrong type stops
     * binding with an exception whose message carries the quoted description, so the layout must
     * contain every id below.
     */
    public VipDetailNewActivity_ViewBinding(final VipDetailNewActivity target, View source) {
        this.target = target;

        View view;
        // Found and cast in one step; an element of another class under this id fails at bind time
        // rather than on first use.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.ll_vip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
        target.tv_card_no = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tv_card_no'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_birth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tv_birth'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        // tv_frezz is looked up once and serves as both the field and the listener host, so one
        // view object backs both.
        view = Utils.findRequiredView(source, R.id.tv_frezz, "field 'tv_frezz' and method 'onClick'");
        target.tv_frezz = Utils.castView(view, R.id.tv_frezz, "field 'tv_frezz'", TextView.class);
        viewTvFrezz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_card = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'll_card'", LinearLayout.class);
        // No field is assigned; the description names only the method, and the view is held solely
        // in viewTvEdit.
        view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
        viewTvEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining action texts repeat this pattern. Adding one means a holder field, a
        // lookup with a listener here, and a matching pair of lines in unbind.
        view = Utils.findRequiredView(source, R.id.tv_send_coupon, "method 'onClick'");
        viewTvSendCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_records, "method 'onClick'");
        viewTvRecords = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_charge, "method 'onClick'");
        viewTvCharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_verify, "method 'onClick'");
        viewTvVerify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_guashi, "method 'onClick'");
        viewTvGuashi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit_pass, "method 'onClick'");
        viewTvEditPass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_hb, "method 'onClick'");
        viewTvSendHb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VipDetailNewActivity target = this.target;
        // A second call finds target already null and throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fields through the local copy, because this.target was cleared just above.
        target.mToolbar = null;
        target.ll_vip = null;
        target.tv_card_no = null;
        target.tv_name = null;
        target.tv_sex = null;
        target.tv_birth = null;
        target.tv_phone = null;
        target.tv_address = null;
        target.tv_balance = null;
        target.tv_frezz = null;
        target.ll_card = null;

        // Covers all ten click views, including tv_frezz whose activity field was nulled above.
        // The order of these pairs has no effect.
        viewTvEdit.setOnClickListener(null);
        viewTvEdit = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
        viewTvFrezz.setOnClickListener(null);
        viewTvFrezz = null;
        viewTvSendCoupon.setOnClickListener(null);
        viewTvSendCoupon = null;
        viewTvRecords.setOnClickListener(null);
        viewTvRecords = null;
        viewTvCharge.setOnClickListener(null);
        viewTvCharge = null;
        viewTvVerify.setOnClickListener(null);
        viewTvVerify = null;
        viewTvGuashi.setOnClickListener(null);
        viewTvGuashi = null;
        viewTvEditPass.setOnClickListener(null);
        viewTvEditPass = null;
        viewTvSendHb.setOnClickListener(null);
        viewTvSendHb = null;
    }
}
