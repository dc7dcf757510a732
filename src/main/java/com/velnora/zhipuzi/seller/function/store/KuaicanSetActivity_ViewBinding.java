/*
 * Connects the KuaicanSetActivity layout to that activity. It fills the toolbar field and the four
 * menu rows, and gives every row a debouncing click listener that calls the activity's onClick
 * with the tapped view. The row views are also kept in this binding so unbind() can remove the
 * listeners after clearing the activity's fields; unbind() works once and throws on a second call.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class KuaicanSetActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind(); the null check there relies on it.
     */
    private KuaicanSetActivity target;

    /**
     * Kept apart from the activity's fields because those are nulled before the listeners are
     * removed.
     */
    private View basicInfoView;
    private View yusheView;
    private View zengzhiView;
    private View shopImgView;

    public KuaicanSetActivity_ViewBinding(KuaicanSetActivity target, View source) {
        this.target = target;

        // A missing or mistyped view makes these lookups throw IllegalStateException at bind time,
        // quoting the field description.
        target.mToolbar = Utils.findRequiredViewAsType(source
                , R.id.toolbar
                , "field 'mToolbar'", CustomToolbar.class);

        View view_1 = Utils.findRequiredView(source
                , R.id.rl_basic_info
                , "field 'mRlBasicInfo' and method 'onClick'");
        target.mRlBasicInfo = Utils.castView(view_1, R.id.rl_basic_info
                , "field 'mRlBasicInfo'", LinearLayout.class);
        basicInfoView = view_1;
        // All four listeners forward to the same onClick, which switches on view id; an id outside
        // its cases returns there without starting anything.
        view_1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view_2 = Utils.findRequiredView(source
                , R.id.rl_yushe
                , "field 'mRlYushe' and method 'onClick'");
        target.mRlYushe = Utils.castView(view_2, R.id.rl_yushe
                , "field 'mRlYushe'", LinearLayout.class);
        yusheView = view_2;
        view_2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view_3 = Utils.findRequiredView(source
                , R.id.rl_zengzhi
                , "field 'mRlZengzhi' and method 'onClick'");
        target.mRlZengzhi = Utils.castView(view_3, R.id.rl_zengzhi
                , "field 'mRlZengzhi'", LinearLayout.class);
        zengzhiView = view_3;
        view_3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view_4 = Utils.findRequiredView(source
                , R.id.rl_shopimg
                , "field 'mRlShopimg' and method 'onClick'");
        target.mRlShopimg = Utils.castView(view_4, R.id.rl_shopimg
                , "field 'mRlShopimg'", LinearLayout.class);
        shopImgView = view_4;
        view_4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        KuaicanSetActivity src = target;
        if (src == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second call reaches the exception above.
        target = null;

        src.mToolbar = null;
        src.mRlBasicInfo = null;
        src.mRlYushe = null;
        src.mRlZengzhi = null;
        src.mRlShopimg = null;

        // The listeners captured the constructor's target parameter, so removing them is what
        // releases the activity from the views.
        basicInfoView.setOnClickListener(null);
        basicInfoView = null;
        yusheView.setOnClickListener(null);
        yusheView = null;
        zengzhiView.setOnClickListener(null);
        zengzhiView = null;
        shopImgView.setOnClickListener(null);
        shopImgView = null;
    }
}
