/*
 * Supplies data and tag views to TagFlowLayout, which calls attach from setAdapter and then
 * getView(TagViewHolder, ...) for each position. That getView forwards to createTagView, which
 * forwards to getView(FlowLayout, ...) with the holder's flow layout; a subclass overrides one
 * link.
 */
package com.velnora.zhipuzi.seller.widget.FlowLayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的数据适配器：每条数据生成一个标签 View。
 * <p>
 * 页面里生成标签 View 的方法有几种写法：getView(TagViewHolder, ...)、createTagView(TagViewHolder, ...)
 * 或 getView(FlowLayout, ...)，覆写其中一个即可（TagFlowLayout 调第一个，默认依次往下转）。
 */
public abstract class TagAdapter<T> {

    private List<T> datas;
    private TagFlowLayout flowLayout;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * 数据变了，重新生成所有标签（保留仍然有效的选中项）
     */
    public void notifyDataChanged() {
        // Before the adapter is attached, this does nothing.
        if (flowLayout != null) {
            flowLayout.onDataChanged();
        }
    }

    void attach(TagFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    public View getView(TagViewHolder holder, int position, T t) {
        return createTagView(holder, position, t);
    }

    public View createTagView(TagViewHolder holder, int position, T t) {
        return getView(holder.getFlowLayout(), position, t);
    }

    /**
     * End of the chain: returns null unless overridden, and TagFlowLayout skips positions whose
     * view is null.
     */
    public View getView(FlowLayout parent, int position, T t) {
        return null;
    }
}
