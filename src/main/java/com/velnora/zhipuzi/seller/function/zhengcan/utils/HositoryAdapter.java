/*
 * Shows one search-history term per row, inflating item_search_history only when no recycled row
 * exists and caching its name TextView in a ViewHolder, so later binds only set text.
 */
package com.velnora.zhipuzi.seller.function.zhengcan.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.bean.SearchHostoryBean;

import java.util.ArrayList;

/**
 * 搜索历史列表：每行显示一条历史搜索词。持有调用方的列表本身，
 * 调用方清空或改动列表后 notifyDataSetChanged 即可刷新。
 */
public class HositoryAdapter extends BaseListAdapter {
    private Context mContext;
    private ArrayList<SearchHostoryBean.HistoryBean> historyList;

    public HositoryAdapter(Context context, ArrayList<SearchHostoryBean.HistoryBean> historyList) {
        super(historyList);
        this.mContext = context;
        this.historyList = historyList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is stored as the tag. Otherwise the holder stored earlier is read back from the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_search_history, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_history_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads from the same list instance the caller passed in, so position must be below that
        // list's current size.
        holder.nameView.setText(historyList.get(position).name);
        return convertView;
    }

    static class ViewHolder {
        TextView nameView;
    }
}
