/*
 * Connects WeightSearchActivity's annotated fields and click handler to its layout. The
 * constructor looks up each required view in source, casts it and stores it in the target's field.
 * For ll_back and tv_search it also installs a listener that forwards the click to target.onClick.
 * unbind reverses this by nulling the fields and removing the listeners.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;

public class WeightSearchActivity_ViewBinding implements Unbinder {
    private WeightSearchActivity target;

    /**
     * These are kept so unbind can later remove the click listeners from the two clickable views.
     */
    private View viewLlBack;
    private View viewTvSearch;

    public WeightSearchActivity_ViewBinding(final WeightSearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onClick'");
        target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
        viewLlBack = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
        // double tap forwards only one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
        target.mLlSearchShop = Utils.findRequiredViewAsType(source, R.id.ll_search_shop, "field 'mLlSearchShop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
        target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.myxlistview = Utils.findRequiredViewAsType(source, R.id.myxlistview, "field 'myxlistview'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        WeightSearchActivity target = this.target;
        // A second call finds target null and throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, which is why its HTTP callback checks
        // myxlistview before using it.
        target.mLlBack = null;
        target.mEtSearchContent = null;
        target.mLlSearchShop = null;
        target.mTvSearch = null;
        target.myxlistview = null;

        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
    }
}
