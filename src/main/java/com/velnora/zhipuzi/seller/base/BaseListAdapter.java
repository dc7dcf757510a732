/*
 * Lets an adapter show rows from any Collection. getCount and getItem read the held collection
 * live, a null collection counts as empty, and out-of-range positions return null.
 */
package com.velnora.zhipuzi.seller.base;

import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 列表适配器基类：持有子类传入的数据集合，行数和取项都读这个集合，
 * 子类只需实现 getView。集合是同一个引用，调用方改动集合后 notifyDataSetChanged 即可刷新。
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected Collection<?> mCollection;

    public BaseListAdapter(Collection<?> collection) {
        this.mCollection = collection;
    }

    @Override
    public int getCount() {
        return mCollection == null ? 0 : mCollection.size();
    }

    @Override
    public Object getItem(int position) {
        if (mCollection == null || position < 0 || position >= mCollection.size()) {
            return null;
        }
        if (mCollection instanceof List) {
            return ((List<?>) mCollection).get(position);
        }
        // A non-List collection has no index, so the iterator is advanced position times. For
        // position 2 it skips two elements and returns the third, in the collection's own
        // iteration order.
        Iterator<?> iterator = mCollection.iterator();
        for (int i = 0; i < position; i++) {
            iterator.next();
        }
        return iterator.next();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
