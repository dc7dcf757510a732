/*
 * Reuses XListView's pull-to-refresh and load-more list and supplies mMessageXListViewFooter as
 * the footer, routing each footer hook to it.
 */
package com.velnora.zhipuzi.seller.util.mMessageXlistView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velnora.zhipuzi.seller.util.XListView.XListView;

/**
 * 留言列表：下拉刷新、上拉加载的机制与 XListView 相同，底部换成 mMessageXListViewFooter，
 * 回调接口叫 ImmessgeXListViewListener。
 */
public class mMessageXListView extends XListView {

    public mMessageXListView(Context context) {
        super(context);
    }

    public mMessageXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public mMessageXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The footer hooks below cast mFooterView to mMessageXListViewFooter, so they depend on this
     * method having created the footer.
     */
    @Override
    protected View createFooterView(Context context) {
        return new mMessageXListViewFooter(context);
    }

    @Override
    protected void setFooterState(int state) {
        ((mMessageXListViewFooter) mFooterView).setState(state);
    }

    @Override
    protected int getFooterBottomMargin() {
        return ((mMessageXListViewFooter) mFooterView).getBottomMargin();
    }

    @Override
    protected void setFooterBottomMargin(int height) {
        ((mMessageXListViewFooter) mFooterView).setBottomMargin(height);
    }

    @Override
    protected void showFooter() {
        ((mMessageXListViewFooter) mFooterView).show();
    }

    @Override
    protected void hideFooter() {
        ((mMessageXListViewFooter) mFooterView).hide();
    }

    /**
     * Any ImmessgeXListViewListener is an IXListViewListener, so it is passed straight to the
     * inherited setter.
     */
    public void setImmessgeXListViewListener(ImmessgeXListViewListener l) {
        setXListViewListener(l);
    }

    /**
     * Declares no methods of its own.
     */
    public interface ImmessgeXListViewListener extends IXListViewListener {
    }
}
