/*
 * Connects the @BindView fields and the @OnClick handler of SaleByCategoryStaResultActivity to
 * views from the given source. The constructor finds each view by id and stores it in the activity
 * field. The three header cells rl_two, rl_three and rl_four also get debounced listeners that
 * forward to activity.onClick. unbind later nulls those fields and removes the three listeners. It
 * can run only once.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;

public class SaleByCategoryStaResultActivity_ViewBinding implements Unbinder {

    private SaleByCategoryStaResultActivity target;

    /**
     * The three click views are kept here, apart from the activity's fields, so unbind can still
     * remove their listeners after it has nulled those fields.
     */
    private View rlTwoListener;
    private View rlThreeListener;
    private View rlFourListener;

    /**
     * Each findRequired call throws if the id is missing from source or the view has the wrong
     * type; the message names the field, so a layout change fails at bind time.
     */
    public SaleByCategoryStaResultActivity_ViewBinding(SaleByCategoryStaResultActivity activity, View source) {
        this.target = activity;

        activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        activity.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
        activity.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
        activity.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        activity.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
        activity.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListViewForScrollView.class);
        activity.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        activity.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
        activity.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
        // The view is looked up once and used twice: it is cast into the field and it also gets
        // the click listener.
        View view = Utils.findRequiredView(source,  R.id.rl_two, "field 'rlTwo' and method 'onClick'");
        activity.rlTwo = Utils.castView(view, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
        rlTwoListener = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
        // flips the sort direction once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.ivWw = Utils.findRequiredViewAsType(source, R.id.iv_ww, "field 'ivWw'", ImageView.class);
        view = Utils.findRequiredView(source,  R.id.rl_three, "field 'rlThree' and method 'onClick'");
        activity.rlThree = Utils.castView(view, R.id.rl_three, "field 'rlThree'", RelativeLayout.class);
        rlThreeListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.ivDd = Utils.findRequiredViewAsType(source, R.id.iv_dd, "field 'ivDd'", ImageView.class);
        view = Utils.findRequiredView(source,  R.id.rl_four, "field 'rlFour' and method 'onClick'");
        activity.rlFour = Utils.castView(view, R.id.rl_four, "field 'rlFour'", RelativeLayout.class);
        rlFourListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    /**
     * Clearing target first makes a second unbind throw IllegalStateException instead of running
     * the cleanup again.
     */
    @Override
    public void unbind() {
        SaleByCategoryStaResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_first = null;
        target.tv_second = null;
        target.mTvShopName = null;
        target.tv_statis_time = null;
        target.mLvList = null;
        target.ll_top = null;
        target.ll_body = null;
        target.ivAll = null;
        target.rlTwo = null;
        target.ivWw = null;
        target.rlThree = null;
        target.ivDd = null;
        target.rlFour = null;

        // Removing the listeners drops the anonymous classes that refer to the activity, so the
        // views no longer keep it reachable.
        rlTwoListener.setOnClickListener(null);
        rlTwoListener = null;
        rlThreeListener.setOnClickListener(null);
        rlThreeListener = null;
        rlFourListener.setOnClickListener(null);
        rlFourListener = null;
    }
}
