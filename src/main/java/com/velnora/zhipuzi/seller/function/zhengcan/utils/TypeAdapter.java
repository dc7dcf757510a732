/*
 * Lists product categories in a RecyclerView, showing a count badge per category and highlighting
 * a single selected row. A tap on a row, or a call to setSelectedPositon, stores the position and
 * redraws every row so the old highlight clears. Then every registered OnItemSelectedListener
 * receives the position and its Type.
 */
package com.velnora.zhipuzi.seller.function.zhengcan.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.bean.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * 类型RecyclerView adapter实现
 */
public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 定义需要使用的变量

    // 上下文环境
    private Context mContext;
    // 存放列表数据源
    private ArrayList<Type> mTypeList;
    // 记录当前选中位置
    private int mSelectedPosition = -1;
    // 自定义监听回调接口
    private List<OnItemSelectedListener> mSelectedListenerList;

    //构造函数
    public TypeAdapter(Context mContext, ArrayList<Type> mTypeList) {
        this.mContext = mContext;
        this.mTypeList = mTypeList;
        // -1 means no row is selected, so no row is highlighted until a tap or a
        // setSelectedPositon call.
        mSelectedPosition = -1;
        mSelectedListenerList = new ArrayList<>();
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        TextView tvCount;

        TextView tvType;
        RelativeLayout rlRoot;//根布局
        //绑定ViewHolder中的View

        public TypeHolder(View view) {
            super(view);
            tvCount = (TextView) view.findViewById(R.id.tvCount);
            tvType = (TextView) view.findViewById(R.id.type);
            rlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);
        }
    }

    /**
     * 自定义自己的监听接口
     */
    public interface OnItemSelectedListener {
        void onTypeItemSelected(int position, Type selectType);
    }

    @Override
    public int getItemCount() {
        return mTypeList.size();
    }

    /**
     * 绑定item数据 ：绑定到ViewHolder
     * */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final Type type = mTypeList.get(position);
        TypeHolder typeHolder = (TypeHolder) viewHolder;
        typeHolder.tvType.setText(type.name);
        // The badge appears only for counts above zero: a count of 3 shows "3", and 0 hides it.
        if (type.count > 0) {
            typeHolder.tvCount.setVisibility(View.VISIBLE);
            typeHolder.tvCount.setText(type.count + "");
        } else {
            typeHolder.tvCount.setVisibility(View.GONE);
        }
        //根据选择位置和选中的位置是否相同来更改背景色
        if (mSelectedPosition == position) {
            typeHolder.rlRoot.setSelected(true);
        } else {
            typeHolder.rlRoot.setSelected(false);
        }

        // The click handler captures the position from bind time. Tapping the row that is already
        // selected still notifies listeners, unlike setSelectedPositon, which returns early in
        // that case.
        typeHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectedPosition = position;
                // A full refresh is used because the previously selected row must also be rebound
                // to drop its highlight.
                notifyDataSetChanged();
                notifyItemSelected(position);
            }
        });
    }

    /**
     * 定义通知调用时间的方法，当选中时调用
     * */
    private void notifyItemSelected(int position) {
        if (mSelectedListenerList != null && !mSelectedListenerList.isEmpty()) {
            for (OnItemSelectedListener mSelectedListener : mSelectedListenerList) {
                // Listeners are called in registration order, each with the Type at the chosen
                // position.
                mSelectedListener.onTypeItemSelected(position, mTypeList.get(position));
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //创建一个自己的ViewHolder并返回
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.item_choose_type, viewGroup, false);
        TypeHolder viewHolder = new TypeHolder(v);
        return viewHolder;
    }


    /**
     * 添加选中的监听
     * */
    public void addItemSelectedListener(OnItemSelectedListener l) {
        if (null != mSelectedListenerList)
            this.mSelectedListenerList.add(l);
    }

    /**
     * 移除选中的监听
     * */
    public void removeItemSelectedListener(OnItemSelectedListener l) {
        if (null != mSelectedListenerList && !mSelectedListenerList.isEmpty()) {
            this.mSelectedListenerList.remove(l);
        }
    }

    /**
     * 根据传入的position操作，更改选中的position，适配选中的UI
     * */
    public void setSelectedPositon(int position) {
        // Positions outside 0 to size minus 1 are ignored, and reselecting the current position
        // returns before any refresh or listener call.
        if (position < getItemCount() && position >= 0) {
            if(position==mSelectedPosition){
                return;
            }
            mSelectedPosition = position;
            notifyDataSetChanged();

            notifyItemSelected(position);
        }


    }
}
