/*
 * Assigns the deduction screen's six views to the activity's fields and forwards taps on tv_save
 * to its onClick through a debouncing listener. unbind nulls those fields, detaches that listener,
 * and may run only once.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

/**
 * Binds VipKouKuanActivity's card, balance and input views; tv_save routes to onClick.
 */
public class VipKouKuanActivity_ViewBinding implements Unbinder {
    private VipKouKuanActivity target;

    /**
     * The only click view here; it is held so unbind can detach the save listener.
     */
    private View viewTvSave;

    public VipKouKuanActivity_ViewBinding(final VipKouKuanActivity target, View source) {
        this.target = target;

        View view;
        // initView uses mToolbar, mTvCard and mTvBalance right after ButterKnife.bind, so these
        // must be set before the constructor returns.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        // tv_save backs both the mTvSave field and the listener, so both refer to one view object.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
        viewTvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VipKouKuanActivity target = this.target;
        // target is nulled on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvCard = null;
        target.mTvBalance = null;
        target.mEtMoney = null;
        target.mEtRemark = null;
        target.mTvSave = null;

        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
    }
}
