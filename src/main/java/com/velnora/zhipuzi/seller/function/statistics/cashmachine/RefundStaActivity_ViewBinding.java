/*
 * Connects RefundStaActivity's toolbar, text views and four entry layouts to views in the given
 * source view. The first two entries get DebouncingOnClickListeners that forward to the activity's
 * onClick, and unbind clears the fields and removes those listeners. Each lookup goes by ID and
 * expected type, and the text passed with it names the field in the error thrown when a view is
 * missing or has the wrong type.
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

public class RefundStaActivity_ViewBinding implements Unbinder {
    private RefundStaActivity target;
    /**
     * The two clickable entries are kept here so unbind can remove their listeners; the third and
     * fourth entries get no listener, so they need no such field.
     */
    private View viewLlOne;
    private View viewLlTwo;

    public RefundStaActivity_ViewBinding(final RefundStaActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvLeftTips = Utils.findRequiredViewAsType(source, R.id.tv_left_tips, "field 'mTvLeftTips'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mTvRightTips = Utils.findRequiredViewAsType(source, R.id.tv_right_tips, "field 'mTvRightTips'", TextView.class);
        target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
        target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        // Each clickable entry is fetched as a plain View first, so one reference can be cast into
        // the field and also given its listener.
        view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
        target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
        viewLlOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
        target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
        viewLlTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
        target.mLlFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
    }

    /**
     * A second call throws because target is cleared on the first. All eleven view fields are
     * nulled, and then the listeners on the first two entries are removed.
     */
    @Override
    public void unbind() {
        RefundStaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvLeft = null;
        target.mTvLeftTips = null;
        target.mTvRight = null;
        target.mTvRightTips = null;
        target.mTvOne = null;
        target.mTvTwo = null;
        target.mLlOne = null;
        target.mLlTwo = null;
        target.mLlThree = null;
        target.mLlFour = null;

        viewLlOne.setOnClickListener(null);
        viewLlOne = null;
        viewLlTwo.setOnClickListener(null);
        viewLlTwo = null;
    }
}
