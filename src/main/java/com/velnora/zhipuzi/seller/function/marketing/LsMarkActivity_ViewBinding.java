/*
 * Binds LsMarkActivity's thirteen annotated fields to views in source and routes clicks on the
 * four entry layouts to the activity's onClick. The constructor finds each required view and casts
 * it to the field's type; for the four clickable layouts it also keeps the view in its own field
 * and attaches a debounced listener. unbind clears the activity's fields, then removes those
 * listeners, and can run only once per binding.
 */
package com.velnora.zhipuzi.seller.function.marketing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class LsMarkActivity_ViewBinding implements Unbinder {
    private LsMarkActivity target;

    /**
     * Views whose listeners unbind must remove; the activity's fields are nulled first, so these
     * separate references are needed.
     */
    private View viewLlOne;
    private View viewLlTwo;
    private View viewLlThree;
    private View viewLlFour;

    public LsMarkActivity_ViewBinding(final LsMarkActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted description when the id is missing from
        // source or the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mImgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'mImgOne'", ImageView.class);
        target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
        // The description names both the field and onClick, because this one view serves both.
        view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
        target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
        viewLlOne = view;
        // The debounced listener drops a repeat click that arrives before the previous one is
        // handled, then hands the view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mImgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'mImgTwo'", ImageView.class);
        target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
        target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
        viewLlTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mImgThree = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'mImgThree'", ImageView.class);
        target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_three, "field 'mLlThree' and method 'onClick'");
        target.mLlThree = Utils.castView(view, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
        viewLlThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.img_four = Utils.findRequiredViewAsType(source, R.id.img_four, "field 'img_four'", ImageView.class);
        target.tv_four = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tv_four'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_four, "field 'll_four' and method 'onClick'");
        target.ll_four = Utils.castView(view, R.id.ll_four, "field 'll_four'", LinearLayout.class);
        viewLlFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local so the fields can still be cleared after this.target is set to
        // null.
        LsMarkActivity target = this.target;
        // Guards against a second call, which finds target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mImgOne = null;
        target.mTvOne = null;
        target.mLlOne = null;
        target.mImgTwo = null;
        target.mTvTwo = null;
        target.mLlTwo = null;
        target.mImgThree = null;
        target.mTvThree = null;
        target.mLlThree = null;
        target.img_four = null;
        target.tv_four = null;
        target.ll_four = null;

        // Removing the listeners stops a later click from reaching the cleared activity.
        viewLlOne.setOnClickListener(null);
        viewLlOne = null;
        viewLlTwo.setOnClickListener(null);
        viewLlTwo = null;
        viewLlThree.setOnClickListener(null);
        viewLlThree = null;
        viewLlFour.setOnClickListener(null);
        viewLlFour = null;
    }
}
