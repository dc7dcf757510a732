/*
 * Connects RegisterActivity2's view fields to the views in the inflated layout and routes taps on
 * five of them to the activity's onClick, then undoes all of it on unbind. Each view is looked up
 * by id and cast to its field type, and a missing or mistyped view fails at that point. The
 * clickable views are also kept here so unbind can detach their listeners.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class RegisterActivity2_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind; a null value marks the bindings as already cleared.
     */
    private RegisterActivity2 target;

    /**
     * These five references are kept only so unbind can remove their click listeners.
     */
    private View tloginView;
    private View addressView;
    private View agreementView;
    private View backView;
    private View checkView;

    public RegisterActivity2_ViewBinding(RegisterActivity2 target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails, naming the quoted field and method, when the id is absent from
        // source.
        view = Utils.findRequiredView(source, R.id.tv_tlogin, "field 'mTvTlogin' and method 'onClick'");
        target.mTvTlogin = Utils.castView(view, R.id.tv_tlogin, "field 'mTvTlogin'", TextView.class);
        tloginView = view;
        // DebouncingOnClickListener hands each accepted tap to doClick, which passes the view to
        // onClick, where the view id picks the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
        target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'mEtPsd'", EditText.class);
        target.mEtPsdNext = Utils.findRequiredViewAsType(source, R.id.et_psd_next, "field 'mEtPsdNext'", EditText.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_address, "field 'mLlAddress' and method 'onClick'");
        target.mLlAddress = Utils.castView(view, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtRecommendedCode = Utils.findRequiredViewAsType(source, R.id.et_recommended_code, "field 'mEtRecommendedCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onClick'");
        target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The login button gets no listener here; RegisterActivity2 attaches and removes one as
        // the agreement box is toggled.
        target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClick'");
        target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check' and method 'onClick'");
        target.iv_check = Utils.castView(view, R.id.iv_check, "field 'iv_check'", ImageView.class);
        checkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity2 target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are set to null so the activity no longer holds the bound views.
        target.mTvTlogin = null;
        target.mEtUsername = null;
        target.mEtPsd = null;
        target.mEtPsdNext = null;
        target.mTvAddress = null;
        target.mLlAddress = null;
        target.mEtRecommendedCode = null;
        target.mTvAgreement = null;
        target.mTvLogin = null;
        target.mTvBack = null;
        target.iv_check = null;

        // Listeners are detached from the stored views so taps stop calling into the released
        // activity.
        tloginView.setOnClickListener(null);
        tloginView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        backView.setOnClickListener(null);
        backView = null;
        checkView.setOnClickListener(null);
        checkView = null;
    }
}
