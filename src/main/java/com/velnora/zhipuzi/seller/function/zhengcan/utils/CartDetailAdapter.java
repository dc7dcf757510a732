/*
 * Lists the goods held in a ShopCart as rows showing name, selected options, a unit price that
 * includes option surcharges, and quantity with add and minus buttons. The constructor copies the
 * cart's goods into the adapter's own list. Add clicks go through the cart, then refresh only that
 * row with a payload, so the three-argument bind redraws just the count views. Minus clicks recopy
 * the whole list from the cart and refresh every row, so the list matches what the cart then
 * holds. An optional IShopCart listener, set through setShopCartListener, is told after each
 * successful add or remove.
 */
package com.velnora.zhipuzi.seller.function.zhengcan.utils;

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
import com.velnora.zhipuzi.seller.bean.GoodsInfo;
import com.velnora.zhipuzi.seller.bean.GoodsNatureBean;
import com.velnora.zhipuzi.seller.bean.GoodsNatureData;
import com.velnora.zhipuzi.seller.bean.PackageNature;
import com.velnora.zhipuzi.seller.bean.PackageNatureValue;
import com.velnora.zhipuzi.seller.util.FormatUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CartDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional callback. Every use checks it for null, so clicks still change the cart when no
     * listener is set.
     */
    private IShopCart iShopCart;
    private ShopCart shopCart;
    private Context mContext;
    /**
     * Holds references to the cart's GoodsInfo objects, not copies. Count changes made by the cart
     * therefore show on the next bind, but entries the cart adds or drops appear only when this
     * list is rebuilt.
     */
    private ArrayList<GoodsInfo> data = new ArrayList<>();

    public CartDetailAdapter(Context context, ShopCart shopCart) {
        mContext = context;
        this.shopCart = shopCart;
        data.clear();
        // getShoppingSingleMap is used as a collection of GoodsInfo; addAll copies the element
        // references into the adapter's own list.
        data.addAll(shopCart.getShoppingSingleMap());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final GoodsViewHolder vh = (GoodsViewHolder) holder;
        if (vh != null) {
            final GoodsInfo goods = data.get(position);
            vh.name.setText(goods.name);
            // The unit price starts from the parsed base price; a non-numeric price string throws
            // NumberFormatException.
            float price = Float.parseFloat(goods.price);
            String temp = "";
            // For type_id "taocan" only the names of selected package values are listed and no
            // surcharge is added. Other goods also add each selected option's price.
            if ("taocan".equals(goods.type_id)) {
                if (goods.packageNature.size() > 0) {
                    Iterator<PackageNature> iterator = goods.packageNature.iterator();
                    while (iterator.hasNext()) {
                        PackageNature packageNature = iterator.next();
                        Iterator<PackageNatureValue> packageNatureValueIterator = packageNature.value.iterator();
                        while (packageNatureValueIterator.hasNext()) {
                            PackageNatureValue packageNatureValue = packageNatureValueIterator.next();
                            if (packageNatureValue.is_selected) {
                                // Each name is followed by the separator, e.g. selections A and B
                                // build "A、B、"; the substring below drops the last character to
                                // give "A、B".
                                temp += packageNatureValue.name + "、";
                            }
                        }
                    }
                    // Made visible first and hidden again when nothing was selected, so a recycled
                    // row does not keep a visible nature line from its earlier item.
                    vh.tvNature.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(temp)) {
                        vh.tvNature.setVisibility(View.GONE);
                    } else {
                        vh.tvNature.setText(temp.substring(0, temp.length() - 1));
                    }
                } else {
                    vh.tvNature.setVisibility(View.GONE);
                }

            } else {
                if (goods.nature.size() > 0) {
                    Iterator<GoodsNatureBean> it = goods.nature.iterator();
                    while (it.hasNext()) {
                        GoodsNatureBean nb = it.next();
                        Iterator<GoodsNatureData> natureData = nb.data.iterator();
                        while (natureData.hasNext()) {
                            GoodsNatureData data = natureData.next();
                            if (data.is_selected) {
                                temp += data.naturevalue + "、";
                                // Example: a base of 12.0 with selected options priced 2 and 1.5
                                // gives 15.5. A non-numeric option price throws.
                                price += Float.parseFloat(data.price);
                            }
                        }
                    }
                    vh.tvNature.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(temp)) {
                        vh.tvNature.setVisibility(View.GONE);
                    } else {
                        vh.tvNature.setText(temp.substring(0, temp.length() - 1));
                    }
                } else {
                    vh.tvNature.setVisibility(View.GONE);
                }
            }

            // The shown price is for one unit and is not multiplied by the count.
            vh.price.setText("￥" + FormatUtil.numFormat(price + ""));
            final int count = goods.count;
            vh.tvCount.setText(count + "");
            vh.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("数量测试....加之前", "....." + goods.count);
                    if (shopCart.addShoppingSingle(goods)) {
                        Log.e("数量测试....", "....." + goods.count);
                        // Payload 0 makes RecyclerView call the three-argument bind with a
                        // non-empty payload list, which refreshes only the count views instead of
                        // rebinding the whole row.
                        notifyItemChanged(position, 0);
                        if (null != iShopCart) {
                            iShopCart.add(v, position, goods);
                        }
                    }
                }
            });
            vh.ivMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shopCart.subShoppingSingle(goods)) {
                        // Rebuilt from the cart and refreshed in full rather than per row, so the
                        // list mirrors the cart after the subtraction, including any entry it no
                        // longer holds.
                        data.clear();
                        data.addAll(shopCart.getShoppingSingleMap());
                        notifyDataSetChanged();
                        if (null != iShopCart) {
                            iShopCart.remove(v, position, goods);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind. Any payload updates only the minus and count
        // views, reading count from the shared GoodsInfo.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final GoodsViewHolder vh = (GoodsViewHolder) holder;
            final int count = data.get(position).count;
            // A count below 1 hides both the minus button and the count.
            if (count < 1) {
                vh.ivMinus.setVisibility(View.GONE);
                vh.tvCount.setVisibility(View.GONE);
            } else {
                vh.ivMinus.setVisibility(View.VISIBLE);
                vh.tvCount.setVisibility(View.VISIBLE);
                vh.tvCount.setText(count + "");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_cart_detail, parent, false);
        return new GoodsViewHolder(v);
    }

    /**
     * Listeners read this field when clicked, so a listener set after rows were bound still
     * receives later events.
     */
    public void setShopCartListener(IShopCart iShopCart) {
        this.iShopCart = iShopCart;
    }

    /**
     * Caches the views of one inflated item_cart_detail row, so binds reuse them instead of
     * looking them up again.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView tvNature;
        public TextView price;
        public ImageView ivAdd;
        public TextView tvCount;
        public ImageView ivMinus;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tvName);
            price = (TextView) itemView.findViewById(R.id.tvPrice);
            ivMinus = (ImageView) itemView.findViewById(R.id.ivMinus);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            tvNature = (TextView) itemView.findViewById(R.id.tvNature);
            ivAdd = (ImageView) itemView.findViewById(R.id.ivAdd);
        }
    }
}
