/*
 * Shows goods categories as a selectable list with a count badge for each category, and tells
 * registered listeners which category was picked. The selection is kept as a single index, with -1
 * meaning none. A row click or setSelectedPositon updates the index, rebinds every row so that
 * only the chosen row is marked selected, and then calls each listener in the order it was
 * registered.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index of the selected category; -1 means no category is selected.
     */
    private int selectedPosition = -1;
    private Context context;
    private ArrayList<ShoppingCartResponse.GoodsType> goodsTypes;
    /**
     * Allows duplicates, so a listener added twice is called twice; remove drops only one
     * occurrence.
     */
    private List<TypeSelectListener> listeners;

    public GoodsTypeAdapter(Context context, ArrayList<ShoppingCartResponse.GoodsType> goodsTypes) {
        this.context = context;
        this.goodsTypes = goodsTypes;
        this.selectedPosition = -1;
        listeners = new ArrayList<>();
    }

    private void notifyItemSelected(int position){
        if(listeners!=null && !listeners.isEmpty()){
            for(TypeSelectListener listener:listeners){
                // Each listener receives both the index and the category object at that index in
                // goodsTypes.
                listener.onTypeSelected(position,goodsTypes.get(position));
            }
        }
    }

    public void addListener(TypeSelectListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(TypeSelectListener listener) {
        if (listeners != null && !listeners.isEmpty()) {
            listeners.remove(listener);
        }
    }

    @Override
    public int getItemCount() {
        return  goodsTypes.size();
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ShoppingCartResponse.GoodsType goodsType = goodsTypes.get(position);
        TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
        typeViewHolder.typeText.setText(goodsType.name);
        // The badge appears only for a positive count; zero or a negative count hides it.
        if(goodsType.count>0){
            typeViewHolder.countText.setVisibility(View.VISIBLE);
            typeViewHolder.countText.setText(""+goodsType.count);
        }else{
            typeViewHolder.countText.setVisibility(View.GONE);
        }
        if(selectedPosition  == position){
            typeViewHolder.rootLayout.setSelected(true);
        }else{
            typeViewHolder.rootLayout.setSelected(false);
        }

        typeViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike setSelectedPositon, clicking the row that is already selected notifies
                // the listeners again.
                selectedPosition = position;
                notifyDataSetChanged();
                notifyItemSelected(position);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_type, parent, false);
        return new TypeViewHolder(view);
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {

        TextView countText;
        TextView typeText;
        RelativeLayout rootLayout;

        public TypeViewHolder(View itemView) {
            super(itemView);
            countText = (TextView) itemView.findViewById(R.id.tvCount);
            typeText = (TextView) itemView.findViewById(R.id.type);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }

    public interface TypeSelectListener {
        void onTypeSelected(int position,ShoppingCartResponse.GoodsType goodsType);
    }

    public void setSelectedPositon(int position){
        // Out-of-range positions and the current selection are ignored, so listeners fire only on
        // a real change. For example, with 5 types, passing 5 or -1 does nothing.
        if(position <getItemCount()&& position > -1){
            if(position ==selectedPosition){
                return;
            }

            selectedPosition = position;
            notifyDataSetChanged();

            notifyItemSelected(position);
        }
    }
}
