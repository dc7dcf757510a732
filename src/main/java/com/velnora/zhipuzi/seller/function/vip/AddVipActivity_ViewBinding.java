/*
 * Binds the views of an AddVipActivity layout to the activity's fields and sends clicks on four of
 * them (type row, captcha button, birthday row, save button) to the activity's single onClick. The
 * constructor looks up every view by id under source, and ButterKnife's Utils throws if a view is
 * missing or has the wrong type. unbind reverses this by clearing the fields and detaching the
 * four listeners. It may run only once per binding.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.SwitchButton;

public class AddVipActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a second call.
     */
    private AddVipActivity target;

    /**
     * Kept so unbind can detach listeners after the target's fields have already been nulled.
     */
    private View viewLlType;
    private View viewLlBirthday;
    private View viewTvGetCaptcha;
    private View viewTvSave;

    public AddVipActivity_ViewBinding(final AddVipActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvVipType = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'mTvVipType'", TextView.class);
        // A plain lookup followed by castView, because the same view both fills a field and gets a
        // listener; the description string names both for the error message.
        view = Utils.findRequiredView(source, R.id.ll_type, "field 'mLlType' and method 'onClick'");
        target.mLlType = Utils.castView(view, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
        viewLlType = view;
        // DebouncingOnClickListener drops a click that arrives before its debounce resets, so a
        // rapid double tap runs doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four clickable views share this handler, so the activity must tell them
                // apart by v.getId().
                target.onClick(v);
            }
        });
        target.mEtCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'mEtCard'", EditText.class);
        target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mIvPhone'", SwitchButton.class);
        target.mIvPhonePsd = Utils.findRequiredViewAsType(source, R.id.iv_phone_psd, "field 'mIvPhonePsd'", SwitchButton.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'mTvGetCaptcha' and method 'onClick'");
        target.mTvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'mTvGetCaptcha'", TextView.class);
        viewTvGetCaptcha = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEtCaptcha'", EditText.class);
        target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'mEtPsd'", EditText.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mCkMan = Utils.findRequiredViewAsType(source, R.id.ck_man, "field 'mCkMan'", CheckBox.class);
        target.mCkWomen = Utils.findRequiredViewAsType(source, R.id.ck_women, "field 'mCkWomen'", CheckBox.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'mLlBirthday' and method 'onClick'");
        target.mLlBirthday = Utils.castView(view, R.id.ll_birthday, "field 'mLlBirthday'", LinearLayout.class);
        viewLlBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Field names are used exactly as the activity declares them; a rename on either side
        // breaks the field access here.
        target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
        target.ll_card = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'll_card'", LinearLayout.class);
        target.ll_psd = Utils.findRequiredViewAsType(source, R.id.ll_psd, "field 'll_psd'", LinearLayout.class);
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
        viewTvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_verify_num = Utils.findRequiredViewAsType(source, R.id.ll_verify_num, "field 'll_verify_num'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of unbind can still reach the
        // activity.
        AddVipActivity target = this.target;
        // A second unbind fails here instead of dereferencing null views below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mTvVipType = null;
        target.mLlType = null;
        target.mEtCard = null;
        target.mIvPhone = null;
        target.mIvPhonePsd = null;
        target.mEtPhone = null;
        target.mTvGetCaptcha = null;
        target.mEtCaptcha = null;
        target.mEtPsd = null;
        target.mEtName = null;
        target.mCkMan = null;
        target.mCkWomen = null;
        target.mTvBirthday = null;
        target.mLlBirthday = null;
        target.ll_phone = null;
        target.ll_card = null;
        target.ll_psd = null;
        target.mEtAddress = null;
        target.mTvSave = null;
        target.ll_verify_num = null;

        // The listeners capture target, so a view that outlives this binding would keep the
        // activity reachable until they are removed.
        viewLlType.setOnClickListener(null);
        viewLlType = null;
        viewTvGetCaptcha.setOnClickListener(null);
        viewTvGetCaptcha = null;
        viewLlBirthday.setOnClickListener(null);
        viewLlBirthday = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
    }
}
