/*
 * Binds ShopAnalysisActivity's toolbar, seven label TextViews and seven row LinearLayouts, and
 * attaches to each row a click listener that forwards to the activity's onClick. Each row view is
 * also kept in a private field of this object so that unbind can detach its listener. unbind first
 * drops the activity reference, then nulls the activity's fields, then removes the listeners and
 * releases the kept views.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopAnalysisActivity_ViewBinding implements Unbinder {
    private ShopAnalysisActivity target;

    public ShopAnalysisActivity_ViewBinding(ShopAnalysisActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
        // One local is reused for each row: it is found once as a plain View, so the same object
        // can be cast for the field, stored for unbind and given the listener.
        View view;
        // The description string names both the field and onClick, so a missing ll_one is reported
        // for both uses.
        view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
        target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
        llOneView = view;
        // DebouncingOnClickListener ignores a second tap that arrives before the first has been
        // processed, so a fast double tap does not start the same report twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target here is the constructor parameter, not the field, so the listener keeps
                // calling the activity even after unbind clears this.target; this is why unbind
                // must also remove the listeners.
                target.onClick(v);
            }
        });
        target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
        target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
        llTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_three, "field 'mLlThree' and method 'onClick'");
        target.mLlThree = Utils.castView(view, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
        llThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_four, "field 'mLlFour' and method 'onClick'");
        target.mLlFour = Utils.castView(view, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
        llFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_five, "field 'llFive' and method 'onClick'");
        target.llFive = Utils.castView(view, R.id.ll_five, "field 'llFive'", LinearLayout.class);
        llFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'tvSix'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_six, "field 'llSix' and method 'onClick'");
        target.llSix = Utils.castView(view, R.id.ll_six, "field 'llSix'", LinearLayout.class);
        llSixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSeven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'tvSeven'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_seven, "field 'llSeven' and method 'onClick'");
        target.llSeven = Utils.castView(view, R.id.ll_seven, "field 'llSeven'", LinearLayout.class);
        llSevenView = view;
        // The seventh row repeats the same pattern; every row passes its own view to onClick,
        // which switches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Row views are kept only so that unbind can clear their listeners; they are null after
     * unbind.
     */
    private View llOneView;
    private View llTwoView;
    private View llThreeView;
    private View llFourView;
    private View llFiveView;
    private View llSixView;
    private View llSevenView;

    @Override
    public void unbind() {
        ShopAnalysisActivity target = this.target;
        // Checked before any field is touched, so a second unbind throws without reaching the view
        // fields, which are already null.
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
        target.tvFive = null;
        target.llFive = null;
        target.tvSix = null;
        target.llSix = null;
        target.tvSeven = null;
        target.llSeven = null;

        // Each row loses its listener before its reference is dropped; without this the rows would
        // still forward taps to the activity.
        llOneView.setOnClickListener(null);
        llOneView = null;
        llTwoView.setOnClickListener(null);
        llTwoView = null;
        llThreeView.setOnClickListener(null);
        llThreeView = null;
        llFourView.setOnClickListener(null);
        llFourView = null;
        llFiveView.setOnClickListener(null);
        llFiveView = null;
        llSixView.setOnClickListener(null);
        llSixView = null;
        llSevenView.setOnClickListener(null);
        llSevenView = null;
    }
}
