/*
 * Single-layout list adapter. getView inflates layoutId, wraps the row in a ViewHoder kept as the
 * view tag, and passes it with the item at that position to the subclass's bindView. Data lives in
 * mDatas and is replaced wholesale through setDatas.
 */
package com.velnora.zhipuzi.seller.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一条目布局的通用列表适配器：子类只需实现 bindView
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    private int layoutId;
    public List<T> mDatas = new ArrayList<>();

    public AbsBaseAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * 替换全部数据并刷新
     */
    public void setDatas(List<T> datas) {
        // A null argument becomes an empty list, so later calls do not dereference null. A
        // non-null list is kept by reference, so the caller's later edits show after the next
        // notify.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving it to the list to add the row.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHoder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoder) convertView.getTag();
        }
        bindView(holder, getItem(position));
        return convertView;
    }

    public abstract void bindView(ViewHoder holder, T data);

    /**
     * 缓存条目里按 id 找到的控件
     */
    public class ViewHoder {
        private View itemView;
        private SparseArray<View> views = new SparseArray<>();

        public ViewHoder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int id) {
            // The found view is cached in the SparseArray, so later binds of the recycled row skip
            // the findViewById search.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
