/*
 * Shows a vertical list of rows, each with a name, a tag and a stock count. The adapter keeps the
 * caller's list by reference, so callers change that list in place and then call
 * notifyDataSetChanged. Each bound row carries its position as a tag, and Holder.onClick reads the
 * tag back to report the tapped position to the listener when one is set.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.yujing;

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
    /**
     * The same list object that the activity refills; getItemCount reads its current size.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows;//数据源
    private OnItemClickListener listener;
    private Context context;

    public static interface OnItemClickListener {
        void onItemClick(int position);
    }

    public GoodsWarmAdapter(Context context, ArrayList<PublicFormatBean.PublicRows> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }


    //创建视图
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //LayoutInflater 可以将一个xml布局文件转换为View
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_warminglist, viewGroup, false);
        //把视图传给ViewHolder
        Holder holder = new Holder(convertView);
        // Row views are inflated with the parent for layout params but not attached; the
        // RecyclerView attaches them itself.
        return holder;
    }

    //绑定自定义适配器的数据
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PublicFormatBean.PublicRows model = rows.get(position);
        final Holder myholder = (Holder) holder;
        // The tag is rewritten on every bind, so a recycled row reports its current position and
        // not the one it was created for.
        myholder.itemView.setTag(position);
        myholder.tv_name.setText(model.name);
        myholder.tv_tag.setText(model.tag);
        // stock is appended after the label as it is, so a null value shows as "null".
        myholder.tv_kucun.setText("库存："+model.stock);

    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_tag)
        TextView tv_tag;
        @BindView(R.id.tv_kucun)
        TextView tv_kucun;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The holder is its own click listener, so it can read the tag of the tapped row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Unboxes the Integer position stored by onBindViewHolder.
                listener.onItemClick((int) v.getTag());
            }
        }
    }
}
