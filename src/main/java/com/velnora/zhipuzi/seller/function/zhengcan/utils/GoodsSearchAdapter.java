/*
 * Binds GoodsInfo items into search-result rows, highlighting the search word in each name and
 * showing price, sale count, stock state and how many of the item sit in the shared ShopCart. Taps
 * on add or minus change the cart through ShopCart and, only when that call returns true, redraw
 * the single row with a payload and then notify the IShopCart listener. The three-argument
 * onBindViewHolder handles that payload by refreshing just the count controls, reading
 * goods.count, which the full bind copies from the cart. Items of type "taocan", or with a
 * non-empty nature list, send taps to the listener's showNatureDialog instead of changing the cart
 * directly.
 */
package com.velnora.zhipuzi.seller.function.zhengcan.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.bean.GoodsInfo;
import com.velnora.zhipuzi.seller.util.FormatUtil;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read only by the footer branch of binding, where it picks between the load-more text and the
     * all-loaded block.
     */
    private boolean isLoadAll = false;
    private Context mContext;
    private ArrayList<GoodsInfo> data;
    /**
     * Passed to StringUtils.matcherSearchWord on every bind; changing it has no visible effect
     * until rows are bound again.
     */
    private String searchWord = "";
    /**
     * May stay null; every click path checks it before calling, so cart changes still happen
     * without a listener.
     */
    private IShopCart iShopCart;
    /**
     * Shared with the caller: cart quantities are read from its single list on every bind, so
     * changes made outside this adapter appear only after the rows rebind.
     */
    private ShopCart shopCart;
    /**
     * Highlight color for the matched search word.
     */
    private int color = Color.parseColor("#4caf50");

    /**
     * The list and cart references are stored as given, so the caller's later edits to either are
     * what the adapter reads on the next bind.
     */
    public GoodsSearchAdapter(Context mContext, ArrayList<GoodsInfo> data, ShopCart shopCart) {
        this.mContext = mContext;
        this.data = data;
        this.shopCart = shopCart;
    }


    @Override
    public int getItemCount() {
        // The count is exactly the list size, with no extra slot added here for a footer.
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A footer shows an indicator only from position 6 on: at position 3 both views are
        // hidden, while at position 8 isLoadAll picks all-loaded over load-more.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if (position >= 6) {
                if (isLoadAll) {
                    footerViewHolder.tvLoadMore.setVisibility(View.GONE);
                    footerViewHolder.llIsAll.setVisibility(View.VISIBLE);
                } else {
                    footerViewHolder.llIsAll.setVisibility(View.GONE);
                    footerViewHolder.tvLoadMore.setVisibility(View.VISIBLE);
                }
            } else {
                footerViewHolder.tvLoadMore.setVisibility(View.GONE);
                footerViewHolder.llIsAll.setVisibility(View.GONE);
            }
            return;
        }

        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        if (viewHolder != null) {
            final GoodsInfo goods = data.get(position);
            // Set on every bind so that a recycled view always ends up bold.
            UIUtils.setTextViewFakeBold(viewHolder.name, true);

            // An empty name clears whatever text the recycled view already had.
            if (!StringUtils.isEmpty(goods.name)) {
                // A null result falls back to the plain name without highlighting.
                SpannableString spannableString = StringUtils.matcherSearchWord(color, goods.name, searchWord);
                if (spannableString != null) {
                    viewHolder.name.setText(spannableString);
                } else {
                    viewHolder.name.setText(goods.name);
                }
            } else {
                viewHolder.name.setText("");
            }
            // The same drawable is used as placeholder and error image, so a row whose image is
            // missing or fails to load shows the default picture.
            Glide.with(mContext).load(goods.img).placeholder(R.mipmap.common_def_food)
                    .error(R.mipmap.common_def_food).into(viewHolder.img);

            // An empty description is hidden with GONE, so it takes no space in the row.
            if (!TextUtils.isEmpty(goods.descript)) {
                viewHolder.tv_desc.setVisibility(View.VISIBLE);
                viewHolder.tv_desc.setText(goods.descript);
            } else {
                viewHolder.tv_desc.setVisibility(View.GONE);
            }
            // Stays 0 when ordered_count is empty; otherwise the field must hold an integer
            // string, since "12" parses to 12 but "12.0" makes parseInt throw.
            int sale_count = 0;
            if (!TextUtils.isEmpty(goods.ordered_count)) {
                sale_count = Integer.parseInt(goods.ordered_count);
            }
            viewHolder.tvSaleCount.setText("已售" + sale_count);
            // Stores the position as text, e.g. "5", on the row layout.
            viewHolder.goods_layout.setContentDescription(position + "");
            // Sums the counts of every cart entry sharing this goods id, since the cart may hold
            // several such entries; entries with counts 2 and 1 give 3.
            int allCount = 0;

            if (shopCart.getShoppingSingleMap().size() > 0) {
                // Both loops sum counts, but only the non-"taocan" one also copies the entry count
                // into goods.count for later payload binds; with several matching entries
                // goods.count keeps the last entry's count while allCount holds the sum.
                if ("taocan".equals(goods.type_id)) {

                    for (GoodsInfo nextInfo : shopCart.getShoppingSingleMap()) {
                        if (nextInfo.id.equals(goods.id)) {
                            Log.e("nextInfo.count", nextInfo.count + " ");
                            allCount += nextInfo.count;
                        }
                    }

                } else {

                    for (GoodsInfo nextInfo : shopCart.getShoppingSingleMap()) {
                        Log.e("adpter购物车商品....", new com.google.gson.Gson().toJson(nextInfo));
                        if (nextInfo.id.equals(goods.id)) {
                            allCount += nextInfo.count;
                            goods.count = nextInfo.count;
                        }
                    }
                }

            }
            // Two layouts exist: "taocan" items and items with natures show the select-nature
            // button plus a badge, while plain items show the minus/count editor; in both cases a
            // total below 1 hides the count.
            if ("taocan".equals(goods.type_id)) {
                viewHolder.rl_select_nature.setVisibility(View.VISIBLE);
                viewHolder.ll_edit_goods.setVisibility(View.GONE);
                if (allCount < 1) {
                    viewHolder.tvShowCount.setVisibility(View.GONE);
                } else {
                    viewHolder.tvShowCount.setVisibility(View.VISIBLE);
                    viewHolder.tvShowCount.setText(allCount + "");
                }
                viewHolder.price.setText(FormatUtil.numFormat(goods.price));
            } else {
                if (goods.nature != null && goods.nature.size() > 0) {
                    viewHolder.price.setText(FormatUtil.numFormat(goods.price));
                    viewHolder.rl_select_nature.setVisibility(View.VISIBLE);
                    viewHolder.ll_edit_goods.setVisibility(View.GONE);
                    if (allCount < 1) {
                        viewHolder.tvShowCount.setVisibility(View.GONE);
                    } else {
                        viewHolder.tvShowCount.setVisibility(View.VISIBLE);
                        viewHolder.tvShowCount.setText(allCount + "");
                    }
                } else {
                    viewHolder.price.setText(FormatUtil.numFormat(goods.price));
                    viewHolder.rl_select_nature.setVisibility(View.GONE);
                    viewHolder.ll_edit_goods.setVisibility(View.VISIBLE);
                    if (allCount < 1) {
                        viewHolder.llMinus.setVisibility(View.GONE);
                        viewHolder.tvCount.setVisibility(View.GONE);
                    } else {
                        viewHolder.llMinus.setVisibility(View.VISIBLE);
                        viewHolder.tvCount.setVisibility(View.VISIBLE);
                        viewHolder.tvCount.setText(allCount + "");
                    }
                }
            }

            // The old price shows only when has_formerprice is "1"; the strike-through flag is
            // OR'ed onto the existing paint flags so anti-aliasing and other flags stay set.
            if ("1".equals(goods.has_formerprice)) {
                viewHolder.tv_old_price.setVisibility(View.VISIBLE);
                viewHolder.tv_old_price.setText("￥" + FormatUtil.numFormat(goods.formerprice));
                viewHolder.tv_old_price.getPaint().setAntiAlias(true);
                viewHolder.tv_old_price.getPaint().setFlags(
                    viewHolder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder.tv_old_price.setVisibility(View.GONE);
            }

            // The member-price row shows only when member_price_used is "1", and its amount comes
            // from goods.getLeastPrice().
            if ("1".equals(goods.member_price_used)) {
                viewHolder.ll_show_vip.setVisibility(View.VISIBLE);
                viewHolder.tvVipPrice.setText("￥" + goods.getLeastPrice());
            } else {
                viewHolder.ll_show_vip.setVisibility(View.GONE);
            }

            // Resets the price color on every bind, because the sold-out branch greys it and this
            // view may be recycled into a row that is in stock.
            viewHolder.price.setTextColor(Color.parseColor("#4caf50"));
            // A "taocan" item opens the dialog whatever its stock, because stockvalid is checked
            // only in the else branch.
            if ("taocan".equals(goods.type_id)) {
                viewHolder.rl_select_nature.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iShopCart != null) {
                            iShopCart.showNatureDialog(goods, position);
                        }
                    }
                });
                viewHolder.iv_sale_out.setVisibility(View.GONE);
                viewHolder.fl_edit.setVisibility(View.VISIBLE);
            } else {
                // Stock is enforced only when stockvalid is "1", and the stock field must then
                // parse as a double.
                if ("1".equals(goods.stockvalid)) {
                    double stock = Double.parseDouble(goods.stock);
                    if (stock > 0) {//库存>0
                        viewHolder.iv_sale_out.setVisibility(View.GONE);
                        viewHolder.fl_edit.setVisibility(View.VISIBLE);
                        if (goods.nature != null && goods.nature.size() > 0) {
                            // Items with natures get the dialog; plain items get a direct add,
                            // mirroring the minus handler below.
                            viewHolder.rl_select_nature.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (iShopCart != null) {
                                        iShopCart.showNatureDialog(goods, position);
                                    }
                                }
                            });
                        } else {
                            viewHolder.llAdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // position and goods are captured when the row is bound;
                                    // payload 0 only needs to be non-empty, so the row goes
                                    // through the payload bind that refreshes counts.
                                    if (shopCart.addShoppingSingle(goods)) {
                                        notifyItemChanged(position, 0);
                                        if (iShopCart != null) {
                                            iShopCart.add(v, position, goods);
                                        }
                                    }
                                }
                            });
                        }
                    } else {//库存售完了
                        // A sold-out item still in the cart keeps its editor so it can still be
                        // changed; only with nothing in the cart does the sold-out marker appear,
                        // the price turn grey and both listeners get cleared, so taps do nothing.
                        if (allCount == 0) {//购物车为0
                            viewHolder.iv_sale_out.setVisibility(View.VISIBLE);
                            viewHolder.fl_edit.setVisibility(View.GONE);
                            viewHolder.price.setTextColor(Color.parseColor("#9F9F9F"));
                            viewHolder.rl_select_nature.setOnClickListener(null);
                            viewHolder.llAdd.setOnClickListener(null);
                        } else {//购物车中有商品
                            viewHolder.iv_sale_out.setVisibility(View.GONE);
                            viewHolder.fl_edit.setVisibility(View.VISIBLE);
                            viewHolder.price.setTextColor(Color.parseColor("#4caf50"));
                            //还会显示添加+
                            if (goods.nature != null && goods.nature.size() > 0) {
                                viewHolder.rl_select_nature.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (iShopCart != null) {
                                            iShopCart.showNatureDialog(goods, position);
                                        }
                                    }
                                });
                            } else {
                                // Same add path as the in-stock case: the row redraws and the
                                // listener hears of it only when the cart accepts the add.
                                viewHolder.llAdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (shopCart.addShoppingSingle(goods)) {
                                            notifyItemChanged(position, 0);
                                            if (iShopCart != null) {
                                                iShopCart.add(v, position, goods);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else {//不限制库存
                    // Without stock enforcement the item is always shown as available.
                    viewHolder.iv_sale_out.setVisibility(View.GONE);
                    viewHolder.fl_edit.setVisibility(View.VISIBLE);
                    if (goods.nature != null && goods.nature.size() > 0) {
                        viewHolder.rl_select_nature.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (iShopCart != null) {
                                    iShopCart.showNatureDialog(goods, position);
                                }
                            }
                        });
                    } else {
                        viewHolder.llAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (shopCart.addShoppingSingle(goods)) {
                                    notifyItemChanged(position, 0);
                                    if (iShopCart != null) {
                                        iShopCart.add(v, position, goods);
                                    }
                                }
                            }
                        });
                    }
                }
            }

            // Attached for every item type; the minus control is only visible in the plain editor
            // layout, so other layouts never show it.
            viewHolder.llMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shopCart.subShoppingSingle(goods)) {
                        notifyItemChanged(position, 0);
                        if (iShopCart != null) {
                            iShopCart.remove(v, position, goods);
                        }
                    }
                }
            });
        }
    }

    /**
     * An empty payload list means a full bind; any payload triggers a count-only refresh from
     * goods.count, e.g. 0 hides minus and count and 2 shows "2".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Assumes the holder is a goods row, since no footer check is made on this path.
            GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
            GoodsInfo goods = data.get(position);
            //一个个条目加购

            if (goods.count < 1) {
                viewHolder.llMinus.setVisibility(View.GONE);
                viewHolder.tvCount.setVisibility(View.GONE);
            } else {
                viewHolder.llMinus.setVisibility(View.VISIBLE);
                viewHolder.tvCount.setVisibility(View.VISIBLE);
                viewHolder.tvCount.setText(goods.count + "");
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from item_search_goods as a GoodsViewHolder, whatever the
        // viewType.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_goods, parent, false);
        return new GoodsSearchAdapter.GoodsViewHolder(view);
    }

    /**
     * Looks up each child view once when the row is created, so binding only sets values on cached
     * references.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMinus;
        private FrameLayout fl_edit;
        public LinearLayout llAdd;
        public TextView tvShowCount;
        public TextView tvCount;
        public TextView tvSaleCount;
        public TextView name;
        public TextView price;
        public TextView tv_desc;
        public ImageView img;
        public ImageView iv_sale_out;
        public LinearLayout goods_layout;
        public TextView tv_old_price;
        public LinearLayout ll_edit_goods;
        public RelativeLayout rl_select_nature;
        public LinearLayout ll_show_vip;
        public TextView tvVipPrice;

        public GoodsViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.tvName);
            price = (TextView) view.findViewById(R.id.tvPrice);

            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            tvSaleCount = (TextView) view.findViewById(R.id.tvSaleCount);
            tv_old_price = (TextView) view.findViewById(R.id.tv_old_price);
            tvVipPrice = (TextView) view.findViewById(R.id.tvVipPrice);
            tvCount = (TextView) view.findViewById(R.id.count);
            tvShowCount = (TextView) view.findViewById(R.id.tvShowCount);
            img = (ImageView) view.findViewById(R.id.img);
            llMinus = (LinearLayout) view.findViewById(R.id.llMinus);
            llAdd = (LinearLayout) view.findViewById(R.id.llAdd);
            iv_sale_out = (ImageView) view.findViewById(R.id.iv_sale_out);
            goods_layout = (LinearLayout) view.findViewById(R.id.goods_layout);

            ll_edit_goods = (LinearLayout) view.findViewById(R.id.ll_edit_goods);
            ll_show_vip = (LinearLayout) view.findViewById(R.id.ll_show_vip);

            rl_select_nature = (RelativeLayout) view.findViewById(R.id.rl_select_nature);
            fl_edit = (FrameLayout) view.findViewById(R.id.fl_edit);
        }
    }

    /**
     * Holds the load-more text and the all-loaded block that the footer branch of onBindViewHolder
     * switches between.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tvLoadMore;
        LinearLayout llIsAll;

        FooterViewHolder(View view) {
            super(view);
            // Draws this view with a software layer instead of a hardware one.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            llIsAll = (LinearLayout) view.findViewById(R.id.ll_is_all);
            tvLoadMore = (TextView) view.findViewById(R.id.tv_load_more);
        }
    }

    /**
     * Redraws every row, since the footer state depends on this flag.
     */
    public void setIsLoadAll(boolean isAll) {
        isLoadAll = isAll;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter itself; the caller must refresh rows for the new highlight to
     * appear.
     */
    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    /**
     * Replaces any earlier listener; passing null keeps cart changes but drops the callbacks.
     */
    public void setShopCartListener(IShopCart iShopCart) {
        this.iShopCart = iShopCart;
    }
}
