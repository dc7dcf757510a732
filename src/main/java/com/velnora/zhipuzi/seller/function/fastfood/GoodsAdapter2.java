/*
 * Binds a list of goods into RecyclerView rows that show the name with the search word
 * highlighted, the image, description, sales, prices and cart controls, and lets the user add or
 * remove items through the shared ShoppingCart. A full bind reads the cart to work out how many of
 * each item are selected, then picks either the spec-selection control with a count badge or the
 * inline plus/minus editor. A click that changes the cart calls notifyItemChanged with a payload,
 * so the three-argument onBindViewHolder refreshes only the minus button and the count. The goods
 * list is held by reference, and the cart, search word and load-all flag are shared state that is
 * read at bind time. Clicks are reported through the optional CartActionListener given to
 * setActionListener.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;
import com.velnora.zhipuzi.seller.util.FormatUtil;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Chooses which footer view a LoadMoreViewHolder shows; it is changed through setIsLoadAll,
     * which rebinds every row.
     */
    private boolean loadAll = false;
    /**
     * Starts empty and is applied only when rows are next bound, since setSearchWord doesn't
     * notify the adapter.
     */
    private String searchWord = "";
    /**
     * Same green that the price text is reset to on every bind.
     */
    private int highlightColor = Color.parseColor("#4caf50");
    private Context context;
    /**
     * Held by reference and indexed directly by adapter position, so a caller that changes this
     * list must notify the adapter.
     */
    private ArrayList<ShoppingCartResponse.GoodsInfo> goods;
    /**
     * Holds the selected quantities: full binds read it, and the add and minus clicks change it.
     */
    private ShoppingCart cartManager;
    /**
     * May be null; every callback checks for null before it is invoked.
     */
    private CartActionListener actionListener;

    public GoodsAdapter2(Context context, ArrayList<ShoppingCartResponse.GoodsInfo> goods,
        ShoppingCart shoppingCart) {
        this.context = context;
        this.goods = goods;
        this.cartManager = shoppingCart;
    }

    public void setActionListener(CartActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public int getItemCount() {
        // No footer row is counted, so the item count is exactly the size of the goods list.
        return goods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Footer rule: a position below 6 hides both views (position 4 shows nothing). From
        // position 6 on, loadAll shows the all-loaded layout, otherwise the load-more text.
        if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            if (position < 6) {
                loadMoreViewHolder.loadMoreText.setVisibility(View.GONE);
                loadMoreViewHolder.loadAllLayout.setVisibility(View.GONE);
            } else if (loadAll) {
                loadMoreViewHolder.loadMoreText.setVisibility(View.GONE);
                loadMoreViewHolder.loadAllLayout.setVisibility(View.VISIBLE);
            } else {
                loadMoreViewHolder.loadAllLayout.setVisibility(View.GONE);
                loadMoreViewHolder.loadMoreText.setVisibility(View.VISIBLE);
            }
            return;
        }

        final GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        if (viewHolder != null) {

            final ShoppingCartResponse.GoodsInfo goodsInfo = goods.get(position);
            UIUtils.setTextViewFakeBold(viewHolder.nameText, true);
            if (!StringUtils.isEmpty(goodsInfo.name)) {
                // When matcherSearchWord returns null, the plain name is set instead; an empty
                // name leaves the text as it was.
                SpannableString matchposition =
                    StringUtils.matcherSearchWord(highlightColor, goodsInfo.name, searchWord);
                if (matchposition != null) {
                    viewHolder.nameText.setText(matchposition);
                } else {
                    viewHolder.nameText.setText(goodsInfo.name);
                }
            }
            // The same default food image is used as the placeholder while loading and as the
            // error image if loading fails.
            Glide.with(this.context).load(goodsInfo.img).placeholder(R.mipmap.common_def_food)
                .error(R.mipmap.common_def_food).into(viewHolder.goodsImage);
            if (!TextUtils.isEmpty(goodsInfo.descript)) {
                viewHolder.descText.setVisibility(View.VISIBLE);
                viewHolder.descText.setText(goodsInfo.descript);
            } else {
                viewHolder.descText.setVisibility(View.GONE);
            }
            // A non-empty ordered_count must be an integer string, because Integer.parseInt throws
            // otherwise; an empty or null value shows 0.
            int sales = 0;
            if (!TextUtils.isEmpty(goodsInfo.ordered_count)) {
                sales = Integer.parseInt(goodsInfo.ordered_count);
            }
            viewHolder.saleCountText.setText("已售" + sales);

            viewHolder.goodsLayout.setContentDescription(position + "");
            // selectcount sums the counts of every cart entry whose id matches this item, so
            // entries of 2 and 1 for the same id give 3. Cart entries need non-null ids for the
            // equals call. With an empty cart the loops are skipped and the count stays 0.
            int selectcount = 0;
            if (cartManager.getGoods().size() > 0) {
                if ("taocan".equals(goodsInfo.type_id)) {
                    if (cartManager.getGoods().size() > 0) {
                        for (ShoppingCartResponse.GoodsInfo info : cartManager.getGoods()) {
                            if (info.id.equals(goodsInfo.id)) {
                                selectcount += info.count;
                            }
                        }
                    }
                } else {
                    if (cartManager.getGoods().size() > 0) {
                        for (ShoppingCartResponse.GoodsInfo info : cartManager.getGoods()) {
                            if (info.id.equals(goodsInfo.id)) {
                                selectcount += info.count;
                                // For goods that are not taocan, the item's own count is
                                // overwritten by each matching entry, so the last match wins (1 in
                                // the example above). The payload bind later displays this value.
                                goodsInfo.count = info.count;
                            }
                        }
                    }
                }
            }

            // Taocan goods and goods with nature options show the selection layout with a badge
            // that appears once at least one is selected. Plain goods show the inline editor,
            // whose minus button and count appear only at one or more.
            if ("taocan".equals(goodsInfo.type_id)) {
                viewHolder.natureLayout.setVisibility(View.VISIBLE);
                viewHolder.editLayout.setVisibility(View.GONE);
                if (selectcount < 1) {
                    viewHolder.showCountText.setVisibility(View.GONE);
                } else {
                    viewHolder.showCountText.setVisibility(View.VISIBLE);
                    viewHolder.showCountText.setText(selectcount + "");
                }
                viewHolder.priceText.setText(FormatUtil.numFormat(goodsInfo.price));
            } else if (goodsInfo.nature != null && goodsInfo.nature.size() > 0) {
                viewHolder.priceText.setText(FormatUtil.numFormat(goodsInfo.price));
                viewHolder.natureLayout.setVisibility(View.VISIBLE);
                viewHolder.editLayout.setVisibility(View.GONE);
                if (selectcount < 1) {
                    viewHolder.showCountText.setVisibility(View.GONE);
                } else {
                    viewHolder.showCountText.setVisibility(View.VISIBLE);
                    viewHolder.showCountText.setText(selectcount + "");
                }
            } else {
                viewHolder.priceText.setText(FormatUtil.numFormat(goodsInfo.price));
                viewHolder.natureLayout.setVisibility(View.GONE);
                viewHolder.editLayout.setVisibility(View.VISIBLE);
                if (selectcount < 1) {
                    viewHolder.minusLayout.setVisibility(View.GONE);
                    viewHolder.countText.setVisibility(View.GONE);
                } else {
                    viewHolder.minusLayout.setVisibility(View.VISIBLE);
                    viewHolder.countText.setVisibility(View.VISIBLE);
                    viewHolder.countText.setText(selectcount + "");
                }
            }
            // A has_formerprice of "1" shows the former price struck through; OR-ing in the flag
            // keeps the paint's existing flags.
            if ("1".equals(goodsInfo.has_formerprice)) {
                viewHolder.oldPriceText.setVisibility(View.VISIBLE);
                viewHolder.oldPriceText.setText("￥" + FormatUtil.numFormat(goodsInfo.formerprice));
                viewHolder.oldPriceText.getPaint().setAntiAlias(true);
                viewHolder.oldPriceText.getPaint().setFlags(
                    viewHolder.oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder.oldPriceText.setVisibility(View.GONE);
            }

            if ("1".equals(goodsInfo.member_price_used)) {
                viewHolder.vipLayout.setVisibility(View.VISIBLE);
                viewHolder.vipPriceText.setText("￥" + goodsInfo.getLeastPrice());
            } else {
                viewHolder.vipLayout.setVisibility(View.GONE);
            }

            // Reset to green on every bind, because a recycled holder may still carry the grey
            // that is applied to sold-out rows below.
            viewHolder.priceText.setTextColor(Color.parseColor("#4caf50"));
            // Click wiring: taocan rows always open the selection callback and never show the
            // sold-out image. Stock is checked only when stockvalid is "1", and every other row is
            // treated as available.
            if ("taocan".equals(goodsInfo.type_id)) {
                viewHolder.natureLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onItemChanged(goodsInfo, position);
                        }
                    }
                });
                viewHolder.saleOutImage.setVisibility(View.GONE);
            } else if ("1".equals(goodsInfo.stockvalid)) {
                // stock must parse as a number here, or Double.parseDouble throws.
                double stock = Double.parseDouble(goodsInfo.stock);
                if (stock > 0) {
                    viewHolder.saleOutImage.setVisibility(View.GONE);
                    viewHolder.editFrame.setVisibility(View.VISIBLE);
                    if (goodsInfo.nature != null && goodsInfo.nature.size() > 0) {
                        viewHolder.natureLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (actionListener != null) {
                                    actionListener.onItemChanged(goodsInfo, position);
                                }
                            }
                        });
                    } else {
                        // A successful add refreshes only this row through the payload bind, then
                        // reports to onItemDecrease with the clicked view.
                        viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 将商品项添加到购物车中，如果成功添加
                                if (cartManager.addGoods(goodsInfo)) {
                                    notifyItemChanged(position, Integer.valueOf(0));
                                    if (actionListener != null) {
                                        actionListener.onItemDecrease(v, position, goodsInfo);
                                    }
                                }
                            }
                        });
                    }
                } else { //没库存
                    // Out of stock with nothing selected: the row is greyed out and both click
                    // listeners are cleared, so nothing can be added. If some of the item is
                    // already in the cart, the row stays editable like an in-stock row.
                    if (selectcount == 0) {
                        viewHolder.saleOutImage.setVisibility(View.VISIBLE);
                        viewHolder.editFrame.setVisibility(View.GONE);
                        viewHolder.priceText.setTextColor(Color.parseColor("#9F9F9F"));
                        viewHolder.natureLayout.setOnClickListener(null);
                        viewHolder.addLayout.setOnClickListener(null);
                    } else {
                        viewHolder.saleOutImage.setVisibility(View.GONE);
                        viewHolder.editFrame.setVisibility(View.VISIBLE);
                        viewHolder.priceText.setTextColor(Color.parseColor("#4caf50"));
                        if (goodsInfo.nature != null && goodsInfo.nature.size() > 0) {
                            viewHolder.natureLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (actionListener != null) {
                                        actionListener.onItemChanged(goodsInfo, position);
                                    }
                                }
                            });
                        } else {
                            viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 将商品项添加到购物车中，如果成功添加
                                    if (cartManager.addGoods(goodsInfo)) {
                                        notifyItemChanged(position, Integer.valueOf(0));
                                        if (actionListener != null) {
                                            actionListener.onItemDecrease(v, position, goodsInfo);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                // Stock not tracked: the wiring is the same as for the in-stock case.
                viewHolder.saleOutImage.setVisibility(View.GONE);
                viewHolder.editFrame.setVisibility(View.VISIBLE);
                if (goodsInfo.nature != null && goodsInfo.nature.size() > 0) {
                    viewHolder.natureLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (actionListener != null) {
                                actionListener.onItemChanged(goodsInfo, position);
                            }
                        }
                    });
                } else {
                    viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 将商品项添加到购物车中，如果成功添加
                            if (cartManager.addGoods(goodsInfo)) {
                                notifyItemChanged(position, Integer.valueOf(0));
                                if (actionListener != null) {
                                    actionListener.onItemDecrease(v, position, goodsInfo);
                                }
                            }
                        }
                    });
                }
            }

            // Minus is wired on every goods row. A successful removal refreshes the row through
            // the payload bind and reports to onItemIncrease.
            viewHolder.minusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 从购物车中减少商品数量，如果成功减少
                    if (cartManager.removeGoods(goodsInfo)) {
                        notifyItemChanged(position, Integer.valueOf(0));
                        if (actionListener != null) {
                            actionListener.onItemIncrease(v, position, goodsInfo);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
        @NonNull List<Object> payloads) {

        // An empty payload list means a full rebind. Any payload, such as the Integer 0 posted by
        // the cart clicks, takes the light path that reads only goodsInfo.count.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The light path touches only the minus button and the count text, and leaves the
            // selection badge and everything else as last bound.
            GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
            ShoppingCartResponse.GoodsInfo goodsInfo = goods.get(position);
            // A count below 1 hides the minus button and the count, which matches the rule used in
            // the full bind.
            if (goodsInfo.count < 1) {
                viewHolder.minusLayout.setVisibility(View.GONE);
                viewHolder.countText.setVisibility(View.GONE);
            } else {
                viewHolder.minusLayout.setVisibility(View.VISIBLE);
                viewHolder.countText.setVisibility(View.VISIBLE);
                viewHolder.countText.setText(goodsInfo.count + "");
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_search_goods and becomes a GoodsViewHolder, whatever the
        // viewType.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_goods, parent, false);

        return new GoodsViewHolder(view);
    }

    /**
     * notifyDataSetChanged rebinds every row, so the footer visibility follows the new flag.
     */
    public void setIsLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
        notifyDataSetChanged();
    }

    /**
     * Looks up every child view once, when the holder is created; each bind reuses these
     * references.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView priceText;
        public TextView descText;
        public TextView oldPriceText;
        public TextView saleCountText;
        public TextView vipPriceText;
        public TextView showCountText;
        public LinearLayout editLayout;
        public LinearLayout goodsLayout;
        public ImageView goodsImage;
        public TextView countText;
        public LinearLayout addLayout;
        public LinearLayout minusLayout;
        public ImageView saleOutImage;
        public LinearLayout vipLayout;
        public RelativeLayout natureLayout;
        private FrameLayout editFrame;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            priceText = (TextView) itemView.findViewById(R.id.tvPrice);
            descText = (TextView) itemView.findViewById(R.id.tv_desc);
            saleCountText = (TextView) itemView.findViewById(R.id.tvSaleCount);
            oldPriceText = (TextView) itemView.findViewById(R.id.tv_old_price);
            vipPriceText = (TextView) itemView.findViewById(R.id.tvVipPrice);
            countText = (TextView) itemView.findViewById(R.id.count);
            showCountText = (TextView) itemView.findViewById(R.id.tvShowCount);
            goodsImage = (ImageView) itemView.findViewById(R.id.img);
            addLayout = (LinearLayout) itemView.findViewById(R.id.llAdd);
            minusLayout = (LinearLayout) itemView.findViewById(R.id.llMinus);
            saleOutImage = (ImageView) itemView.findViewById(R.id.iv_sale_out);
            goodsLayout = (LinearLayout) itemView.findViewById(R.id.goods_layout);
            editLayout = (LinearLayout) itemView.findViewById(R.id.ll_edit_goods);
            vipLayout = (LinearLayout) itemView.findViewById(R.id.ll_show_vip);
            natureLayout = (RelativeLayout) itemView.findViewById(R.id.rl_select_nature);
            editFrame = (FrameLayout) itemView.findViewById(R.id.fl_edit);
        }
    }

    /**
     * Footer holder whose two views are switched by loadAll and position in onBindViewHolder.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        TextView loadMoreText;
        LinearLayout loadAllLayout;

        protected LoadMoreViewHolder() {
            super(null);
        }
    }

    /**
     * Only stores the word; rows already on screen are re-highlighted only after a notify call
     * rebinds them.
     */
    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }
}
