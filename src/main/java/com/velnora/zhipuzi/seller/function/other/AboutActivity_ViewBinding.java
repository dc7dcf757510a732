/*
 * Assigns each of AboutActivity's seven annotated fields the view with the matching id from the
 * inflated layout. It throws if any view is missing or has the wrong type. No click listeners are
 * attached here, since the activity sets its own in initView, so unbind only has to null the
 * fields.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind to mark the bindings as released; a second unbind finds null and throws.
     */
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_version_info = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'tv_version_info'", TextView.class);
        // The field phone_number is paired with the id tv_pnone_number as spelled in the layout,
        // so renaming either side must keep the two matched.
        target.phone_number = Utils.findRequiredViewAsType(source, R.id.tv_pnone_number, "field 'phone_number'", TextView.class);
        target.mRlCallPhone = Utils.findRequiredViewAsType(source, R.id.rl_call_phone, "field 'mRlCallPhone'", RelativeLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.ll_beian = Utils.findRequiredViewAsType(source, R.id.ll_beian, "field 'll_beian'", LinearLayout.class);
        target.tv_beian = Utils.findRequiredViewAsType(source, R.id.tv_beian, "field 'tv_beian'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to its views even if the activity
        // object itself stays alive.
        target.mToolbar = null;
        target.tv_version_info = null;
        target.phone_number = null;
        target.mRlCallPhone = null;
        target.tv_time = null;
        target.ll_beian = null;
        target.tv_beian = null;

    }
}
