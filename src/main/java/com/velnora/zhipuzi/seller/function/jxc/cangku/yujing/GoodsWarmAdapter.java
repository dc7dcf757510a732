/*
 * Shows a list of PublicRows in a RecyclerView, one row per item with its name, tag and stock.
 * onCreateViewHolder inflates a row and builds a Holder, which binds its views and listens for
 * clicks. onBindViewHolder fills those views and stores the position as the row's tag, which the
 * click handler reads back and hands to itemClickListener when one is set. The list is kept by
 * reference, so callers change it in place and then notify the adapter.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.yujing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;

import java.util.ArrayList;

public class GoodsWarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<PublicFormatBean.PublicRows> items;
    private OnItemClickListener itemClickListener;
    public GoodsWarmAdapter(Context context, ArrayList<PublicFormatBean.PublicRows> items) {
        this.context=context;
        this.items=items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PublicFormatBean.PublicRows category = items.get(position);
        // The cast holds because onCreateViewHolder only ever returns a Holder.
        Holder viewholder = (Holder) holder;
        // The tag is what onClick reports, so it is set on every bind, since recycled rows change
        // position.
        viewholder.itemView.setTag(position);
        viewholder.tv_name.setText(category.name);
        viewholder.tv_tag.setText(category.tag);
        viewholder.tv_kucun.setText("库存："+category.stock);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warminglist,parent,false);
        Holder holder = new Holder(view);
        return holder;
    }
    public class Holder extends  RecyclerView.ViewHolder implements View.OnClickListener  {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_tag)
        TextView tv_tag;
        @BindView(R.id.tv_kucun)
        TextView tv_kucun;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(Holder.this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    }
    public  interface  OnItemClickListener{
        void onItemClick(int position);
    }
}
