/*
 * Connects GoodsWarmingActivity's annotated fields to views under the given root and routes clicks
 * on the search bar to the activity's onClick. unbind() clears these links and can run only once.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.yujing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow;

public class GoodsWarmingActivity_ViewBinding implements Unbinder {
    private GoodsWarmingActivity target;

    /**
     * Kept so that unbind() can remove the click listener set on it.
     */
    private View searchGoodsView;

    public GoodsWarmingActivity_ViewBinding(final GoodsWarmingActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing from the layout or
        // the view has a different type.
        target.mRlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mRlBack'", LinearLayout.class);
        target.mTp = Utils.findRequiredViewAsType(source, R.id.tp, "field 'mTp'", TitlePopupWindow.class);
        View view = Utils.findRequiredView(source, R.id.ll_search_goods, "field 'mLlSearchGoods' and method 'onClick'");
        target.mLlSearchGoods = Utils.castView(view, R.id.ll_search_goods, "field 'mLlSearchGoods'", LinearLayout.class);
        searchGoodsView = view;
        // A DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so a quick double tap leads to a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsWarmingActivity target = this.target;
        // target is set to null just below, so a second unbind() throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlBack = null;
        target.mTp = null;
        target.mLlSearchGoods = null;
        target.mRecyclerView = null;
        target.tv_tips = null;

        // Removing the listener drops the view's reference back to the activity.
        searchGoodsView.setOnClickListener(null);
        searchGoodsView = null;
    }
}
