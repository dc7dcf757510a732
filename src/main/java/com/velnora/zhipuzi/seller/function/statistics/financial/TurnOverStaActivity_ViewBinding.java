/*
 * Binds TurnOverStaActivity's toolbar, four label TextViews, four clickable LinearLayout rows and
 * a bottom tip view from an inflated view tree, and routes clicks on the four rows to the
 * activity's onClick. The constructor does all the lookups and listener wiring. unbind clears the
 * activity's fields and detaches the listeners the constructor installed. unbind is meant to run
 * once after construction, since a second call throws.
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

public class TurnOverStaActivity_ViewBinding implements Unbinder {
    private TurnOverStaActivity target;

    /**
     * The row views are kept here, apart from the activity fields, so that unbind can still remove
     * their click listeners after it has nulled those fields.
     */
    private View llOneView;
    private View llTwoView;
    private View llThreeView;
    private View llFourView;

    public TurnOverStaActivity_ViewBinding(final TurnOverStaActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
        View view;
        // Clickable rows are looked up as plain Views first and then cast, because the same view
        // is needed both for the typed field and for the listener.
        view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
        target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
        llOneView = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
        // thread, has run, so a burst of taps reaches target.onClick once. onClick tells the four
        // rows apart by the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The second, third and fourth rows repeat the same lookup, cast and listener pattern as
        // the first.
        target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
        target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
        llTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_three, "field 'mLlThree' and method 'onClick'");
        target.mLlThree = Utils.castView(view, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
        llThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_four, "field 'mLlFour' and method 'onClick'");
        target.mLlFour = Utils.castView(view, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
        llFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'", TextView.class);
    }

    @Override
    public void unbind() {
        TurnOverStaActivity target = this.target;
        // The null check catches a repeated unbind. target is cleared before the fields so that
        // the binder no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Removing the listeners stops the rows from referencing this binder and, through it, the
        // activity.
        llOneView.setOnClickListener(null);
        llOneView = null;
        llTwoView.setOnClickListener(null);
        llTwoView = null;
        llThreeView.setOnClickListener(null);
        llThreeView = null;
        llFourView.setOnClickListener(null);
        llFourView = null;
    }
}
