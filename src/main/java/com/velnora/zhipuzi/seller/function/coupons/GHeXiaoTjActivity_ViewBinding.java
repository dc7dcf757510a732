/*
 * Looks up the views of a statistics screen layout and stores them in fields of a
 * GHeXiaoTjActivity. Clicks on the start-time row, the end-time row and the statistics button all
 * go to the activity's single onClick(View), which tells them apart by id. The constructor fails
 * at once if any required id is missing or has the wrong view type. unbind() later clears the same
 * fields and detaches the three listeners. The three clickable views are also kept here, so unbind
 * can still reach them after the target's references are nulled.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class GHeXiaoTjActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; while it is null, a further unbind call throws.
     */
    private GHeXiaoTjActivity target;

    private View viewStartTime;
    private View viewEndTime;
    private View viewStatistics;

    public GHeXiaoTjActivity_ViewBinding(final GHeXiaoTjActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_order_start_time = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tv_order_start_time'", TextView.class);
        // The view is looked up untyped first and then cast, because the same View is needed
        // twice: as the typed field and as the click source kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
        target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
        viewStartTime = view;
        // After the library's debouncing, each accepted click is forwarded unchanged to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_order_end_time = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'tv_order_end_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
        target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
        viewEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
        target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
        viewStatistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound only as a field with no click handler, so unbind has no listener to detach for it.
        target.mLlSelectShop = Utils.findRequiredViewAsType(source, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GHeXiaoTjActivity target = this.target;
        // This check makes a second unbind fail loudly instead of touching fields that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_order_start_time = null;
        target.mLlOrderStartTime = null;
        target.tv_order_end_time = null;
        target.mLlOrderEndTime = null;
        target.mBtStatistics = null;
        target.mLlSelectShop = null;

        // The listeners are detached through this binder's own view fields, because the target's
        // copies were nulled just above.
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewEndTime.setOnClickListener(null);
        viewEndTime = null;
        viewStatistics.setOnClickListener(null);
        viewStatistics = null;
    }
}
