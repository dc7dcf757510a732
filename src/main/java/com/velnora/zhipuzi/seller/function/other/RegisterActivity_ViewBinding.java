/*
 * Binds the registration screen's views to RegisterActivity's fields and sends clicks on five of
 * them to its single onClick(View), which must tell them apart by the view it receives. The
 * constructor looks up every view once. unbind later clears those fields and detaches the
 * listeners, and it may be called only once.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * The clickable views are kept here, apart from the target's fields, so unbind can still
     * remove their listeners after it has nulled the target.
     */
    private View viewGetCaptcha;
    private View viewClick;
    private View viewNext;
    private View viewRegister;
    private View viewAgreement;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field if the
        // layout has no view with this id or the view has another type, so a layout change fails
        // at bind time rather than later.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEtCaptcha'", EditText.class);
        // A clickable view is first fetched as a plain View so the same reference can get a
        // listener and be saved for unbind, and only then is it cast to the field's type.
        view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'mTvGetCaptcha' and method 'onClick'");
        target.mTvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'mTvGetCaptcha'", TextView.class);
        viewGetCaptcha = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable step it posts to the
        // main thread has run, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_click, "field 'llClick' and method 'onClick'");
        target.llClick = Utils.castView(view, R.id.ll_click, "field 'llClick'", LinearLayout.class);
        viewClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etRecommendedCode = Utils.findRequiredViewAsType(source, R.id.et_recommended_code, "field 'etRecommendedCode'", EditText.class);
        target.llRecommended = Utils.findRequiredViewAsType(source, R.id.ll_recommended, "field 'llRecommended'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
        target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        viewAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws here, since target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.mEtCaptcha = null;
        target.mTvGetCaptcha = null;
        target.etPassword = null;
        target.llClick = null;
        target.etRecommendedCode = null;
        target.llRecommended = null;
        target.tvNext = null;
        target.tvRegister = null;
        target.tvAgreement = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, so views that
        // outlive it do not keep it reachable.
        viewGetCaptcha.setOnClickListener(null);
        viewGetCaptcha = null;
        viewClick.setOnClickListener(null);
        viewClick = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
    }
}
