/*
 * Binds the items of a ShoppingCart into RecyclerView rows, each showing a name, selected options,
 * a unit price and a quantity with add and remove buttons. The constructor copies the cart's goods
 * into a local list, and only a successful remove copies it again. Adding calls cart.addGoods and
 * redraws just the count through a payload bind. Removing calls cart.removeGoods, reloads the list
 * and redraws every row. After either change succeeds, the optional CartActionListener is told
 * which row and item changed.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;
import com.velnora.zhipuzi.seller.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class CartDetailAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * A separate copy of the cart's goods, so changes to the cart show here only after the list is
     * copied again.
     */
    private ArrayList<ShoppingCartResponse.GoodsInfo> goods = new ArrayList<>();
    private CartActionListener listener;
    private ShoppingCart cart;

    public CartDetailAdapter(Context context, ShoppingCart cart) {
        this.context = context;
        this.cart = cart;
        goods.clear();
        // A snapshot taken once; adds keep the same list, and only the remove handler copies it
        // again.
        goods.addAll(cart.getGoods());
    }

    public void setActionListener(CartActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Fills a row in full: the name, the selected option text, the unit price with the prices of
     * selected options added, the count, and new click handlers that capture this item and
     * position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartDetailViewHolder viewHolder;
        viewHolder = (CartDetailViewHolder) holder;
        if (viewHolder != null) {
            final ShoppingCartResponse.GoodsInfo item = goods.get(position);
            viewHolder.nameText.setText(item.name);
            // Throws NumberFormatException if the price string is not numeric.
            float price = Float.parseFloat(item.price);
            // 显示规格文字
            if ("taocan".equals(item.type_id)) {
                // 显示套餐已选的商品
                if (item.packageNature.size() <= 0) {
                    viewHolder.natureText.setVisibility(View.GONE);
                } else {
                    // Joins the names of every selected value across all package groups, each
                    // followed by "、". A package whose values are all unselected leaves the string
                    // empty, and the text view is hidden.
                    String string = "";
                    for (ShoppingCartResponse.PackageNature packageNature : item.packageNature) {
                        for (ShoppingCartResponse.PackageNatureValue valu : packageNature.value) {
                            if (valu.is_selected) {
                                string += valu.name + "、";
                            }
                        }
                    }
                    viewHolder.natureText.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(string)) {
                        viewHolder.natureText.setVisibility(View.GONE);
                    } else {
                        // Drops the one trailing separator, so for selected "A" and "B", "A、B、"
                        // becomes "A、B".
                        viewHolder.natureText.setText(string.substring(0, string.length() - 1));
                    }
                }
            } else {
                if (item.nature.size() <= 0) {
                    viewHolder.natureText.setVisibility(View.GONE);
                } else {
                    String string = "";
                    for (ShoppingCartResponse.GoodsNature nature : item.nature) {
                        for (ShoppingCartResponse.GoodsNatureData data : nature.data) {
                            if (data.is_selected) {
                                string += data.naturevalue + "、";
                                // Adds each selected option's price to the base price, so a base
                                // of "10" with options "2" and "1.5" gives 13.5, which is then
                                // shown through FormatUtil.numFormat.
                                price += Float.parseFloat(data.price);
                            }
                        }
                    }
                    viewHolder.natureText.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(string)) {
                        viewHolder.natureText.setVisibility(View.GONE);
                    } else {
                        viewHolder.natureText.setText(string.substring(0, string.length() - 1));
                    }
                }
            }
            viewHolder.priceText.setText("￥" + FormatUtil.numFormat(price + ""));
            int count = item.count;
            viewHolder.countText.setText("" + count);
            // Add changes one count and no row count, so it asks for a payload refresh (payload 0)
            // that rewrites only the count views, then notifies the listener.
            viewHolder.addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("数量测试....加之前", "....." + item.count);
                    if (cart.addGoods(item)) {
                        Log.e("数量测试....", "....." + item.count);
                        notifyItemChanged(position, 0);
                        if (listener != null) {
                            listener.onItemDecrease(view, position, item);
                        }
                    }
                }
            });
            viewHolder.minusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A remove may change which goods the cart holds, so the local list is copied
                    // from the cart again and every row is redrawn instead of using a payload
                    // refresh.
                    if (cart.removeGoods(item)) {
                        // 重新读取购物车数据
                        goods.clear();
                        goods.addAll(cart.getGoods());
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onItemIncrease(view, position, item);
                        }
                    }
                }
            });

        }
    }

    /**
     * A payload from notifyItemChanged(position, 0) comes here and updates only the quantity
     * views; with no payload the row is bound in full.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);// 完全刷新
        } else {
            CartDetailViewHolder viewHolder = (CartDetailViewHolder) holder;
            // 局部刷新
            ShoppingCartResponse.GoodsInfo info = goods.get(position);
            int count = info.count;
            // The count is read from the item object as it stands after the cart call, and the
            // minus button and count hide once it drops below 1.
            if (count < 1) {
                viewHolder.minusIcon.setVisibility(View.GONE);
                viewHolder.countText.setVisibility(View.GONE);
            } else {
                viewHolder.minusIcon.setVisibility(View.VISIBLE);
                viewHolder.countText.setVisibility(View.VISIBLE);
                viewHolder.countText.setText("" + count);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cart_detail, parent, false);
        return new CartDetailViewHolder(view);
    }

    public class CartDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView priceText;
        public ImageView minusIcon;
        public TextView countText;
        public TextView natureText;
        public ImageView addIcon;

        public CartDetailViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            priceText = itemView.findViewById(R.id.tvPrice);
            minusIcon = itemView.findViewById(R.id.ivMinus);
            countText = itemView.findViewById(R.id.tvCount);
            natureText = itemView.findViewById(R.id.tvNature);
            addIcon = itemView.findViewById(R.id.ivAdd);
        }
    }
}
