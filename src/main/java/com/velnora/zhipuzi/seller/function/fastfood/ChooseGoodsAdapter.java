/*
 * Lists the goods on sale as RecyclerView rows for choosing items into a ShoppingCart. For each
 * row it sums the cart's count for that goods id, picks which controls to show (a nature or
 * package selector, or plain plus and minus buttons), and sets the sold-out state from the stock
 * fields. Plus and minus call cart.addGoods and cart.removeGoods and, when these succeed, ask for
 * a payload refresh that redraws only the count views. Nature and package selection is handed to
 * the CartActionListener through onItemChanged, so the cart changes there outside this adapter.
 * The goods list is held by reference, and the cart can be swapped with setCart before the next
 * bind.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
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
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;
import com.velnora.zhipuzi.seller.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 点餐添加商品适配器
 */
public class ChooseGoodsAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's own list, not a copy, so changes the caller makes to it show at the next
     * notify.
     */
    private ArrayList<ShoppingCartResponse.GoodsInfo> goods;
    private ShoppingCart cart;
    private CartActionListener listener;

    public ChooseGoodsAdapter(Context context, ArrayList<ShoppingCartResponse.GoodsInfo> list, ShoppingCart cart) {
        this.context = context;
        this.goods = list;
        this.cart = cart;
    }

    public void setActionListener(CartActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the cart that counts are read from and that add and remove write to. Rows already
     * drawn keep showing the old counts until they are bound again.
     */
    public void setCart(ShoppingCart cart) {
        this.cart = cart;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Fills a row in full. Every branch sets visibility and click listeners explicitly, because
     * recycled holders keep whatever a previous item left on them.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChooseGoodsViewHolder viewHolder;
        viewHolder = (ChooseGoodsViewHolder) holder;
        if (viewHolder != null) {
            final ShoppingCartResponse.GoodsInfo item = goods.get(position);
            viewHolder.nameText.setText(item.name);

            // Glide loads the image into the row's ImageView and shows the default food image
            // while loading and on error.
            com.bumptech.glide.Glide.with(context).load(item.img).placeholder(R.mipmap.common_def_food).error(R.mipmap.common_def_food).into(viewHolder.imageView);
            if (!TextUtils.isEmpty(item.descript)) {
                viewHolder.descText.setVisibility(View.VISIBLE);
                viewHolder.descText.setText(item.descript);
            } else {
                viewHolder.descText.setVisibility(View.GONE);
            }
            int saleCount = 0;
            // An empty ordered_count shows as 0 sold, and a non-numeric one throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(item.ordered_count)) {
                saleCount = Integer.parseInt(item.ordered_count);
            }
            viewHolder.saleCountText.setText("已售" + saleCount);
            viewHolder.goodsLayout.setContentDescription(position + "");
            // Adds up the counts of all cart entries with this goods id, so one item added with
            // two option choices, counts 2 and 3, shows 5.
            int count = 0;
            if (cart.getGoods().size() > 0) {
                if ("taocan".equals(item.type_id)) {
                    for (ShoppingCartResponse.GoodsInfo goodsInfo : cart.getGoods()) {
                        if (goodsInfo.id.equals(item.id)) {
                            count += goodsInfo.count;
                        }
                    }
                } else {
                    for (ShoppingCartResponse.GoodsInfo goodsInfo : cart.getGoods()) {
                        if (goodsInfo.id.equals(item.id)) {
                            count += goodsInfo.count;
                            // Only for goods that are not "taocan", the item's own count is
                            // overwritten with that of the last matching cart entry, and the
                            // payload refresh later reads that field. With entries 2 and 3 the
                            // field becomes 3, while the summed badge shows 5.
                            item.count = goodsInfo.count;
                        }
                    }
                }
            }
            // 显示右侧规格
            if ("taocan".equals(item.type_id)) {
                // Package rows always use the selector and the summed count badge, never the
                // inline plus and minus controls.
                viewHolder.editFrame.setVisibility(View.VISIBLE);
                viewHolder.natureLayout.setVisibility(View.VISIBLE);
                viewHolder.editGoodsLayout.setVisibility(View.GONE);

                if (count < 1) {
                    viewHolder.showCountText.setVisibility(View.GONE);
                } else {
                    viewHolder.showCountText.setVisibility(View.VISIBLE);
                    viewHolder.showCountText.setText("" + count);
                }
                viewHolder.priceText.setText(FormatUtil.numFormat(item.price));
            } else {
                // Goods with natures also open a selector. Only goods with no natures get the
                // inline minus, count and plus controls.
                if (item.nature != null && item.nature.size() > 0) {
                    viewHolder.priceText.setText(FormatUtil.numFormat(item.price));
                    viewHolder.natureLayout.setVisibility(View.VISIBLE);
                    viewHolder.editGoodsLayout.setVisibility(View.GONE);
                    if (count < 1) {
                        viewHolder.showCountText.setVisibility(View.GONE);
                    } else {
                        viewHolder.showCountText.setVisibility(View.VISIBLE);
                        viewHolder.showCountText.setText("" + count);
                    }
                } else {
                    viewHolder.priceText.setText(FormatUtil.numFormat(item.price));
                    viewHolder.natureLayout.setVisibility(View.GONE);
                    viewHolder.editGoodsLayout.setVisibility(View.VISIBLE);
                    if (count < 1) {
                        viewHolder.minusLayout.setVisibility(View.GONE);
                        viewHolder.numText.setVisibility(View.GONE);
                    } else {
                        viewHolder.minusLayout.setVisibility(View.VISIBLE);
                        viewHolder.numText.setVisibility(View.VISIBLE);
                        viewHolder.numText.setText("" + count);
                    }
                }
            }
            // 检查是否有原价 - 有则划掉
            if ("1".equals(item.has_formerprice)) {
                // Shows the former price struck through by adding STRIKE_THRU_TEXT_FLAG to the
                // view's paint while keeping its other flags.
                viewHolder.oldPriceText.setVisibility(View.VISIBLE);
                viewHolder.oldPriceText.setText("￥" + FormatUtil.numFormat(item.formerprice));
                TextPaint textPaint = viewHolder.oldPriceText.getPaint();
                textPaint.setAntiAlias(true);
                textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder.oldPriceText.setVisibility(View.GONE);
            }
            // 检查会员价
            if ("0".equalsIgnoreCase(BaseApplication.getPrefs().getString("is_member_fun_module", ""))
                    || !"1".equals(item.member_price_used)) {
                // The member price is hidden when the preference is_member_fun_module is "0" (in
                // any letter case) or when member_price_used is not "1". A missing preference
                // reads as "", which is not "0", so the item's own flag decides.
                viewHolder.vipLayout.setVisibility(View.GONE);
            } else {
                viewHolder.vipLayout.setVisibility(View.VISIBLE);
                viewHolder.vipPriceText.setText("￥" + item.getLeastPrice());
            }

            // Resets the price colour on every bind, since the sold-out branch below gives a
            // recycled holder a different colour.
            viewHolder.priceText.setTextColor(Color.parseColor("#4caf50"));
            // 是否套餐
            if ("taocan".equals(item.type_id)) {
                // Packages skip the stock check entirely and are never marked sold out.
                viewHolder.natureLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemChanged(item, position);
                        }
                    }
                });
                viewHolder.saleOutIcon.setVisibility(View.GONE);
            } else {
                if ("1".equals(item.stockvalid)) {
                    // Stock is parsed only when stockvalid is "1". A null or non-numeric stock
                    // string then throws.
                    if (Double.parseDouble(item.stock) > 0) {
                        // 库存充足
                        viewHolder.saleOutIcon.setVisibility(View.GONE);
                        viewHolder.editFrame.setVisibility(View.VISIBLE);
                        if (item.nature != null && item.nature.size() > 0) {

                            viewHolder.natureLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.onItemChanged(item, position);
                                    }
                                }
                            });
                        } else {
                            // Plain goods in stock add one per tap on the item and refresh only
                            // the count views through the payload bind.
                            viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (cart.addGoods(item)) {
                                        notifyItemChanged(position, 0);
                                        if (listener != null) {
                                            listener.onItemDecrease(view, position, item);
                                        }
                                    }

                                }
                            });
                        }
                    } else {
                        // 没货
                        if (count == 0) {
                            // With no stock and none in the cart, the row is shown as sold out and
                            // both click listeners are cleared, so a handler left from an earlier
                            // item on this recycled holder cannot add to the cart.
                            viewHolder.saleOutIcon.setVisibility(View.VISIBLE);
                            viewHolder.editFrame.setVisibility(View.GONE);
                            viewHolder.priceText.setTextColor(Color.parseColor("#9F9F9F"));
                            viewHolder.natureLayout.setOnClickListener(null);
                            viewHolder.addLayout.setOnClickListener(null);
                        } else {
                            // With no stock but some already in the cart, the row stays editable
                            // with the normal price colour and the same handlers as in the
                            // in-stock case.
                            viewHolder.saleOutIcon.setVisibility(View.GONE);
                            viewHolder.editFrame.setVisibility(View.VISIBLE);
                            viewHolder.priceText.setTextColor(Color.parseColor("#4caf50"));
                            if (item.nature != null && item.nature.size() > 0) {
                                viewHolder.natureLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listener != null) {
                                            listener.onItemChanged(item, position);
                                        }
                                    }
                                });
                            } else {
                                viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (cart.addGoods(item)) {
                                            notifyItemChanged(position, 0);
                                            if (listener != null) {
                                                listener.onItemDecrease(view, position, item);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // 不校验库存
                    viewHolder.saleOutIcon.setVisibility(View.GONE);
                    // When stockvalid is anything other than "1", the row is always editable
                    // whatever the stock value.
                    viewHolder.editFrame.setVisibility(View.VISIBLE);
                    if (item.nature != null && item.nature.size() > 0) {

                        viewHolder.natureLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onItemChanged(item, position);
                                }
                            }
                        });
                    } else {
                        viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (cart.addGoods(item)) {
                                    notifyItemChanged(position, 0);
                                    if (listener != null) {
                                        listener.onItemDecrease(view, position, item);
                                    }
                                }
                            }
                        });

                    }
                }
            }


            // 减少按钮
            viewHolder.minusLayout.setOnClickListener(new View.OnClickListener() {
                // The minus handler is set for every row, but it can be tapped only where
                // minusLayout is visible, which is the plain-goods case with a count of at least
                // 1.
                @Override
                public void onClick(View view) {
                    if (cart.removeGoods(item)) {
                        notifyItemChanged(position, 0);
                        if (listener != null) {
                            listener.onItemIncrease(view, position, item);
                        }
                    }
                }
            });
        }


    }

    /**
     * Payload binds come from notifyItemChanged(position, 0) and redraw only the inline count from
     * the item's own count field. An empty payload list means a full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);// 完全刷新
        } else {
            ChooseGoodsViewHolder viewHolder = (ChooseGoodsViewHolder) holder;
            // 局部刷新
            ShoppingCartResponse.GoodsInfo info = goods.get(position);
            int count = info.count;
            // A count below 1 hides the minus control and the number, as in the full bind.
            if (count < 1) {
                viewHolder.minusLayout.setVisibility(View.GONE);
                viewHolder.numText.setVisibility(View.GONE);
            } else {
                viewHolder.minusLayout.setVisibility(View.VISIBLE);
                viewHolder.numText.setVisibility(View.VISIBLE);
                viewHolder.numText.setText("" + count);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row, so viewType is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_goods, parent, false);
        return new ChooseGoodsViewHolder(view);
    }

    /**
     * Looks up each row's views once when the holder is created, so binds can reuse them without
     * further findViewById calls.
     */
    public class ChooseGoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView priceText;
        public TextView descText;
        public TextView saleCountText;
        public TextView oldPriceText;
        public TextView vipPriceText;
        public LinearLayout vipLayout;
        public TextView numText;
        public TextView showCountText;
        public ImageView imageView;
        public LinearLayout minusLayout;
        public LinearLayout addLayout;
        public ImageView saleOutIcon;
        public LinearLayout goodsLayout;
        public LinearLayout editGoodsLayout;
        public RelativeLayout natureLayout;
        private FrameLayout editFrame;

        public ChooseGoodsViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tvName);
            this.priceText = itemView.findViewById(R.id.tvPrice);
            this.descText = itemView.findViewById(R.id.tv_desc);
            this.saleCountText = itemView.findViewById(R.id.tvSaleCount);
            this.oldPriceText = itemView.findViewById(R.id.tv_old_price);
            this.vipPriceText = itemView.findViewById(R.id.tvVipPrice);
            this.numText = itemView.findViewById(R.id.tv_num);
            this.showCountText = itemView.findViewById(R.id.tvShowCount);
            this.imageView = itemView.findViewById(R.id.img);
            this.minusLayout = itemView.findViewById(R.id.llMinus);
            this.addLayout = itemView.findViewById(R.id.llAdd);
            this.saleOutIcon = itemView.findViewById(R.id.iv_sale_out);
            this.goodsLayout = itemView.findViewById(R.id.goods_layout);
            this.editGoodsLayout = itemView.findViewById(R.id.ll_edit_goods);
            this.vipLayout = itemView.findViewById(R.id.ll_show_vip);
            this.natureLayout = itemView.findViewById(R.id.rl_select_nature);
            this.editFrame = itemView.findViewById(R.id.fl_edit);
        }
    }
}
