/*
 * Binds a CashMachineStaActivity's toolbar, text views and six row layouts from a source view tree
 * into the activity's fields, and sends clicks on all six rows to the activity's single onClick.
 * Each view is looked up by id with ButterKnife's required lookups, so a layout missing one of
 * these ids, or holding a view of another class, fails while binding rather than later. The six
 * row views are also kept in this object so unbind can remove their listeners after the activity's
 * fields are cleared. The constructor runs once, and unbind may run once afterwards; a second
 * unbind throws.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CashMachineStaActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It stays set until unbind, and null then marks the bindings as already
     * cleared.
     */
    private CashMachineStaActivity target;

    /**
     * Own references to the six clickable rows. They are kept apart from the activity's fields so
     * unbind can still reach them after those fields are nulled.
     */
    private View viewLlOne;
    private View viewLlTwo;
    private View viewLlThree;
    private View viewLlFour;
    private View viewLlFive;
    private View viewLlSix;

    public CashMachineStaActivity_ViewBinding(final CashMachineStaActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each row: the row is found as a plain View, cast for the
        // field, saved in its own field, and then given a listener.
        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvLeftTips = Utils.findRequiredViewAsType(source, R.id.tv_left_tips, "field 'mTvLeftTips'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mTvRightTips = Utils.findRequiredViewAsType(source, R.id.tv_right_tips, "field 'mTvRightTips'", TextView.class);
        target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
        // The failure text names both the field and the onClick method, since both bindings depend
        // on this id being present.
        view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
        target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
        viewLlOne = view;
        // ButterKnife's debouncing listener ignores further clicks that arrive in quick
        // succession, so a double tap is handled as one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six rows call the same onClick, so the activity has to tell the rows apart
                // by v.getId().
                target.onClick(v);
            }
        });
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
        target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_four, "field 'mLlFour' and method 'onClick'");
        target.mLlFour = Utils.castView(view, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
        viewLlFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'mTvFive'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_five, "field 'mLlFive' and method 'onClick'");
        target.mLlFive = Utils.castView(view, R.id.ll_five, "field 'mLlFive'", LinearLayout.class);
        viewLlFive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'mTvSix'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_six, "field 'mLlSix' and method 'onClick'");
        target.mLlSix = Utils.castView(view, R.id.ll_six, "field 'mLlSix'", LinearLayout.class);
        viewLlSix = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled before anything else, so a second unbind call
        // throws before touching any view.
        CashMachineStaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to views of the layout being unbound.
        target.mToolbar = null;
        target.mTvLeft = null;
        target.mTvLeftTips = null;
        target.mTvRight = null;
        target.mTvRightTips = null;
        target.mTvOne = null;
        target.mLlOne = null;
        target.mTvTwo = null;
        target.mLlTwo = null;
        target.mTvThree = null;
        target.mLlThree = null;
        target.mTvFour = null;
        target.mLlFour = null;
        target.mTvFive = null;
        target.mLlFive = null;
        target.mTvSix = null;
        target.mLlSix = null;

        // The anonymous listeners capture target, so they are removed here; otherwise the view
        // tree would keep the activity reachable.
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
    }
}
