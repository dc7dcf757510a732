/*
 * Adapter base over a List held by reference. getCount treats a null list as zero rows, getItem
 * indexes the list directly, and each row id is its position.
 */
package com.velnora.zhipuzi.seller.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 简单列表适配器：行数、取项来自构造时传入的列表，子类实现 getView。
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    protected List<?> mDatas;

    public MyBaseAdapter(List<?> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
