/*
 * Connects VipFinancialActivity's view fields to a layout and routes clicks on its eight
 * LinearLayout rows to the activity's onClick. The constructor looks up each required view by id
 * and assigns it to the target field. For each row it also keeps a private reference and attaches
 * a debouncing listener that forwards the clicked view. unbind reverses all of this. It may be
 * called only once after construction, because a second call throws.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

/**
 * Holds the target only between construction and unbind; a null target is what marks the binding
 * as cleared.
 */
public class VipFinancialActivity_ViewBinding implements Unbinder {
    private VipFinancialActivity target;

    /**
     * The eight row views are kept here, apart from the target's fields, so unbind can still
     * detach their listeners after it has nulled those fields.
     */
    private View viewLlOne;
    private View viewLlTwo;
    private View viewLlThree;
    private View viewLlFour;
    private View viewLlFive;
    private View viewLlSix;
    private View viewLlSeven;
    private View viewLlEight;

    /**
     * Each lookup throws IllegalStateException, carrying the quoted field description, if the id
     * is missing from source or the view is not of the requested class, so a layout lacking any of
     * these ids fails here rather than later in the activity.
     */
    public VipFinancialActivity_ViewBinding(VipFinancialActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
        // Rows are fetched untyped first so the same View can be cast for the field, remembered
        // for unbind and given a listener; the text views need no listener and use the typed
        // lookup directly.
        view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
        target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
        viewLlOne = view;
        // Every row shares one handler: target.onClick receives the clicked view, so that method
        // must tell the eight rows apart by view id. The debouncing base class drops a further
        // click that arrives before its reset has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
        target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
        viewLlTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_three, "field 'mLlThree' and method 'onClick'");
        target.mLlThree = Utils.castView(view, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
        viewLlThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_four, "field 'mLlFour' and method 'onClick'");
        target.mLlFour = Utils.castView(view, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
        viewLlFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'", TextView.class);
        target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'mTvFive'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_five, "field 'mLlFive' and method 'onClick'");
        target.mLlFive = Utils.castView(view, R.id.ll_five, "field 'mLlFive'", LinearLayout.class);
        viewLlFive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'mTvSix'", TextView.class);
        target.mTvSeven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'mTvSeven'", TextView.class);
        // Lookup order has no effect: ll_six is bound after tv_six and tv_seven because each find
        // is independent of the others.
        view = Utils.findRequiredView(source, R.id.ll_six, "field 'mLlSix' and method 'onClick'");
        target.mLlSix = Utils.castView(view, R.id.ll_six, "field 'mLlSix'", LinearLayout.class);
        viewLlSix = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_seven, "field 'mLlSeven' and method 'onClick'");
        target.mLlSeven = Utils.castView(view, R.id.ll_seven, "field 'mLlSeven'", LinearLayout.class);
        viewLlSeven = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_eight, "field 'mLlEight' and method 'onClick'");
        target.mLlEight = Utils.castView(view, R.id.ll_eight, "field 'mLlEight'", LinearLayout.class);
        viewLlEight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvEight = Utils.findRequiredViewAsType(source, R.id.tv_eight, "field 'mTvEight'", TextView.class);
    }

    @Override
    public void unbind() {
        VipFinancialActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields lets the activity drop its references into the view tree.
        target.mToolbar = null;
        target.mTvOne = null;
        target.mLlOne = null;
        target.mTvTwo = null;
        target.mLlTwo = null;
        target.mTvThree = null;
        target.mLlThree = null;
        target.mTvFour = null;
        target.mLlFour = null;
        target.mTvBottomTips = null;
        target.mTvFive = null;
        target.mLlFive = null;
        target.mTvSix = null;
        target.mTvSeven = null;
        target.mLlSix = null;
        target.mLlSeven = null;
        target.mLlEight = null;
        target.mTvEight = null;

        // Removing each listener also drops the anonymous listener's captured target, so the row
        // views no longer keep the activity reachable.
        viewLlOne.setOnClickListener(null);
        viewLlOne = null;
        viewLlTwo.setOnClickListener(null);
        viewLlTwo = null;
        viewLlThree.setOnClickListener(null);
        viewLlThree = null;
        viewLlFour.setOnClickListener(null);
        viewLlFour = null;
        viewLlFive.setOnClickListener(null);
        viewLlFive = null;
        viewLlSix.setOnClickListener(null);
        viewLlSix = null;
        viewLlSeven.setOnClickListener(null);
        viewLlSeven = null;
        viewLlEight.setOnClickListener(null);
        viewLlEight = null;
    }
}
