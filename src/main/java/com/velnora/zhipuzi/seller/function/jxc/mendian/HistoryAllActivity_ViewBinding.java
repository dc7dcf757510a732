/*
 * Connects HistoryAllActivity's fields to views by id in the given root and makes the ll_one and
 * ll_two rows call the activity's onClick. This object also keeps the two clickable views so that
 * unbind can remove their listeners after clearing the activity's fields.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class HistoryAllActivity_ViewBinding implements Unbinder {
    private HistoryAllActivity target;
    /**
     * Held only so unbind can detach the click listener set in the constructor.
     */
    private View llOneView;
    private View llTwoView;

    public HistoryAllActivity_ViewBinding(final HistoryAllActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mImgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'mImgOne'", ImageView.class);
        target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
        // The untyped lookup is used because the raw View is needed twice: once for the cast to
        // LinearLayout and once for attaching the listener. The message names both the field and
        // the method.
        View view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
        target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
        this.llOneView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs the reset it posts, so a rapid double tap starts one activity, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mImgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'mImgTwo'", ImageView.class);
        target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
        target.mLlTwo = Utils.castView(view2, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
        this.llTwoView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mLlThree gets no listener; it is bound only so that initView can hide it.
        target.mLlThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HistoryAllActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.mImgOne = null;
        target.mTvOne = null;
        target.mLlOne = null;
        target.mImgTwo = null;
        target.mTvTwo = null;
        target.mLlTwo = null;
        target.mLlThree = null;
        // Removing the listeners stops these views from calling into the activity after unbind. A
        // second unbind throws before reaching here, so these fields are never null at this point.
        this.llOneView.setOnClickListener(null);
        this.llOneView = null;
        this.llTwoView.setOnClickListener(null);
        this.llTwoView = null;
    }
}
