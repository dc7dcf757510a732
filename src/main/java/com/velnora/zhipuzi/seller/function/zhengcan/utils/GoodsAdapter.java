/*
 * Shows a menu of goods to choose into a ShopCart, binding name, image, description, sales count,
 * prices and the controls for adding. Each full bind sums the counts of cart entries with the same
 * id, then picks one of three control layouts. Goods with type_id "taocan" and goods with natures
 * get a select button that asks the IShopCart listener to open a nature dialog; plain goods get
 * inline add and minus. When stockvalid is "1" and stock is not above zero, a non-package row with
 * nothing in the cart is marked sold out and loses its add and select listeners. Add and minus
 * clicks go through the cart, then refresh the row with a payload so the three-argument bind
 * redraws only the count, and last they notify the listener.
 */
package com.velnora.zhipuzi.seller.function.zhengcan.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.velnora.zhipuzi.seller.bean.GoodsInfo;
import com.velnora.zhipuzi.seller.bean.GoodsNatureBean;
import com.velnora.zhipuzi.seller.util.FormatUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 1提供对外接口,增加减少菜品
 * 2维护一个需要监听购物车变动的回调
 **/
public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept as passed, not copied, so its contents are what each bind reads.
     */
    private ArrayList<GoodsInfo> data;
    /**
     * Click listeners read this field when clicked, so after updateShopCart they act on the new
     * cart.
     */
    private ShopCart shopCart;
    private IShopCart iShopCart;

    public GoodsAdapter(Context context, ArrayList<GoodsInfo> data, ShopCart shopCart) {
        mContext = context;
        this.data = data;
        this.shopCart = shopCart;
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
            // The same default food image is used while loading and when loading fails.
            Glide.with(mContext).load(goods.img).placeholder(R.mipmap.common_def_food).error(R.mipmap.common_def_food).into(vh.img);
            if (!TextUtils.isEmpty(goods.descript)) {
                vh.tv_desc.setVisibility(View.VISIBLE);
                vh.tv_desc.setText(goods.descript);
            } else {
                vh.tv_desc.setVisibility(View.GONE);
            }
            // A null or empty ordered_count shows 0; a non-integer string throws
            // NumberFormatException.
            int sale_count = 0;
            if (!TextUtils.isEmpty(goods.ordered_count)) {
                sale_count = Integer.parseInt(goods.ordered_count);
            }
            vh.tvSaleCount.setText("已售" + sale_count);
            // The row position is stored on the layout as its content description, e.g. "3" for
            // the fourth row.
            vh.goods_layout.setContentDescription(position + "");

            final int count;
            int oldCount = 0;
            // Counts of all cart entries with this id are added up, e.g. entries with counts 2 and
            // 1 give a shown count of 3. An empty cart leaves the count at 0.
            if (shopCart.getShoppingSingleMap().size() > 0) {
                if ("taocan".equals(goods.type_id)) {
                    for (GoodsInfo info : shopCart.getShoppingSingleMap()) {
                        if (info.id.equals(goods.id)) {
                            oldCount += info.count;
                        }
                    }
                } else {
                    // Only non-package goods copy a matching entry's count onto the listed
                    // GoodsInfo, which the payload bind reads. When several entries match, the
                    // last one's count is kept.
                    for (GoodsInfo info : shopCart.getShoppingSingleMap()) {
                        if (info.id.equals(goods.id)) {
                            oldCount += info.count;
                            goods.count = info.count;
                        }
                    }
                }
            }
            count = oldCount;
            // Package rows always show the edit frame and select button; the summed count appears
            // in the tvShowCount badge only when it is at least 1.
            if ("taocan".equals(goods.type_id)) {
                //如果是套餐的item，套餐添加一直显示
                vh.fl_edit.setVisibility(View.VISIBLE);
                vh.rl_select_nature.setVisibility(View.VISIBLE);
                vh.ll_edit_goods.setVisibility(View.GONE);
                if (count < 1) {
                    vh.tvShowCount.setVisibility(View.GONE);
                } else {
                    vh.tvShowCount.setVisibility(View.VISIBLE);
                    vh.tvShowCount.setText(count + "");
                }
                vh.price.setText(FormatUtil.numFormat(goods.price));
            } else if (null != goods.nature && goods.nature.size() > 0) {
                vh.price.setText(FormatUtil.numFormat(goods.price));
                vh.rl_select_nature.setVisibility(View.VISIBLE);
                vh.ll_edit_goods.setVisibility(View.GONE);
                if (count < 1) {
                    vh.tvShowCount.setVisibility(View.GONE);
                } else {
                    vh.tvShowCount.setVisibility(View.VISIBLE);
                    vh.tvShowCount.setText(count + "");
                }
            } else {
                // Plain goods show inline add and minus; minus and the count appear only when at
                // least one is in the cart.
                vh.price.setText(FormatUtil.numFormat(goods.price));
                vh.rl_select_nature.setVisibility(View.GONE);
                vh.ll_edit_goods.setVisibility(View.VISIBLE);
                if (count < 1) {
                    vh.llMinus.setVisibility(View.GONE);
                    vh.tvCount.setVisibility(View.GONE);
                } else {
                    vh.llMinus.setVisibility(View.VISIBLE);
                    vh.tvCount.setVisibility(View.VISIBLE);
                    vh.tvCount.setText(count + "");
                }

            }

            // The old price is shown only when has_formerprice is "1".
            if ("1".equals(goods.has_formerprice)) {
                vh.tv_old_price.setVisibility(View.VISIBLE);
                vh.tv_old_price.setText("￥" + FormatUtil.numFormat(goods.formerprice));
                vh.tv_old_price.getPaint().setAntiAlias(true);//抗锯齿
                vh.tv_old_price.getPaint().setFlags(vh.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间加横线
            } else {
                vh.tv_old_price.setVisibility(View.GONE);
            }
            // Only a stored value of "0", in any case, hides member prices; a missing preference
            // reads as "" and so still allows them when member_price_used is "1".
            boolean is_member_fun_module = "0".equalsIgnoreCase(BaseApplication.getPrefs().getString("is_member_fun_module", ""));//0未开通
            if (is_member_fun_module || !"1".equals(goods.member_price_used)) {
                vh.ll_show_vip.setVisibility(View.GONE);
            } else {
                vh.ll_show_vip.setVisibility(View.VISIBLE);
                // getLeastPrice is shown as returned, without FormatUtil formatting.
                vh.tvVipPrice.setText("￥" + goods.getLeastPrice());
            }
            // Reset to the normal color on every bind because a recycled row may still carry the
            // grey sold-out color.
            vh.price.setTextColor(Color.parseColor("#4caf50"));
            //如果是套餐的item，套餐添加一直显示
            if ("taocan".equals(goods.type_id)) {
                // Package rows skip the stock check and are never shown as sold out.
                vh.rl_select_nature.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != iShopCart) {
                            iShopCart.showNatureDialog(goods, position);
                        }
                    }
                });
                vh.iv_sale_out.setVisibility(View.GONE);
                //非套餐商品判断是否沽清
            } else {
                // Stock is checked only when stockvalid is "1". It is parsed as a double, so "0"
                // or "-1" counts as sold out while "0.5" does not; a null or non-numeric stock
                // throws.
                if ("1".equals(goods.stockvalid)) {

                    if (!(Double.parseDouble(goods.stock) > 0)) {//商品是否沽清
                        //小于0判断购物车中数量数量等于0显示沽清
                        if (count == 0) {
                            // Marked sold out only when nothing of it is in the cart. With count 2
                            // and stock 0 the row stays editable and can still be reduced.
                            vh.iv_sale_out.setVisibility(View.VISIBLE);
                            vh.fl_edit.setVisibility(View.GONE);
                            vh.price.setTextColor(Color.parseColor("#9F9F9F"));
                            vh.rl_select_nature.setOnClickListener(null);//沽清则禁止按钮使用
                            vh.llAdd.setOnClickListener(null);
                        } else {
                            vh.iv_sale_out.setVisibility(View.GONE);
                            vh.fl_edit.setVisibility(View.VISIBLE);
                            vh.price.setTextColor(Color.parseColor("#4caf50"));
                            if (null != goods.nature && goods.nature.size() > 0) {
                                vh.rl_select_nature.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (null != iShopCart) {
                                            iShopCart.showNatureDialog(goods, position);
                                        }
                                    }
                                });
                            } else {
                                // Plain goods are added directly; payload 0 makes the
                                // three-argument bind redraw only the minus and count views.
                                vh.llAdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (shopCart.addShoppingSingle(goods)) {
                                            notifyItemChanged(position, 0);
                                            //通知回调函数加入购物车
                                            if (null != iShopCart) {
                                                iShopCart.add(v, position, goods);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        // Stock above zero: the row stays editable and is wired like the branch
                        // above.
                        vh.iv_sale_out.setVisibility(View.GONE);
                        vh.fl_edit.setVisibility(View.VISIBLE);
                        if (null != goods.nature && goods.nature.size() > 0) {
                            vh.rl_select_nature.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (null != iShopCart) {
                                        iShopCart.showNatureDialog(goods, position);
                                    }
                                }
                            });
                        } else {
                            vh.llAdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (shopCart.addShoppingSingle(goods)) {
                                        notifyItemChanged(position, 0);
                                        //通知回调函数加入购物车
                                        if (null != iShopCart) {
                                            iShopCart.add(v, position, goods);
                                        }
                                    }
                                }
                            });
                        }
                    }
                    //沽清功能在系统没有开启则始终显示加减按钮
                } else {
                    vh.iv_sale_out.setVisibility(View.GONE);
                    vh.fl_edit.setVisibility(View.VISIBLE);
                    if (null != goods.nature && goods.nature.size() > 0) {
                        vh.rl_select_nature.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != iShopCart) {
                                    iShopCart.showNatureDialog(goods, position);
                                }
                            }
                        });
                    } else {
                        // Same add handling as in the stock branches, used when stock checking is
                        // off.
                        vh.llAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (shopCart.addShoppingSingle(goods)) {
                                    notifyItemChanged(position, 0);
                                    //通知回调函数加入购物车
                                    if (null != iShopCart) {
                                        iShopCart.add(v, position, goods);
                                    }
                                }
                            }
                        });
                    }
                }
            }
            // Minus is wired on every row whatever its type or stock, so a sold-out row with items
            // in the cart can still be decreased.
            vh.llMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shopCart.subShoppingSingle(goods)) {
                        notifyItemChanged(position, 0);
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
        // An empty payload list means a full rebind. Otherwise only llMinus and tvCount are
        // updated from goods.count as it stands after the cart call.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final GoodsViewHolder vh = (GoodsViewHolder) holder;
            GoodsInfo goodsInfo = data.get(position);
            final int count = goodsInfo.count;
            if (count < 1) {
                vh.llMinus.setVisibility(View.GONE);
                vh.tvCount.setVisibility(View.GONE);
            } else {
                vh.llMinus.setVisibility(View.VISIBLE);
                vh.tvCount.setVisibility(View.VISIBLE);
                vh.tvCount.setText(goodsInfo.count + "");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_choose_goods, parent, false);
        return new GoodsViewHolder(v);
    }

    /**
     * Every use of the listener checks for null. Until it is set, add and minus still change the
     * cart, but select buttons do nothing.
     */
    public void setShopCartListener(IShopCart iShopCart) {
        this.iShopCart = iShopCart;
    }

    /**
     * Caches the views of one item_choose_goods row. tvCount is bound to the tv_num id and
     * tvShowCount to the badge used by select rows.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView price;
        public TextView tv_desc;
        public TextView tvSaleCount;
        public TextView tv_old_price;
        public TextView tvVipPrice;
        public ImageView img;
        public LinearLayout llMinus;
        public LinearLayout llAdd;
        public TextView tvCount;
        public TextView tvShowCount;
        public ImageView iv_sale_out;
        public LinearLayout goods_layout;
        public LinearLayout ll_edit_goods;
        public LinearLayout ll_show_vip;
        public RelativeLayout rl_select_nature;

        private FrameLayout fl_edit;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tvName);
            price = (TextView) itemView.findViewById(R.id.tvPrice);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvSaleCount = (TextView) itemView.findViewById(R.id.tvSaleCount);
            tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
            tvVipPrice = (TextView) itemView.findViewById(R.id.tvVipPrice);
            tvCount = (TextView) itemView.findViewById(R.id.tv_num);
            tvShowCount = (TextView) itemView.findViewById(R.id.tvShowCount);
            img = (ImageView) itemView.findViewById(R.id.img);
            llMinus = (LinearLayout) itemView.findViewById(R.id.llMinus);
            llAdd = (LinearLayout) itemView.findViewById(R.id.llAdd);
            iv_sale_out = (ImageView) itemView.findViewById(R.id.iv_sale_out);
            goods_layout = (LinearLayout) itemView.findViewById(R.id.goods_layout);
            ll_edit_goods = (LinearLayout) itemView.findViewById(R.id.ll_edit_goods);
            ll_show_vip = (LinearLayout) itemView.findViewById(R.id.ll_show_vip);
            rl_select_nature = (RelativeLayout) itemView.findViewById(R.id.rl_select_nature);
            fl_edit = (FrameLayout) itemView.findViewById(R.id.fl_edit);
        }
    }

    /**
     * Swaps the cart for later binds and for existing click listeners, which read the field when
     * clicked. Rows show the new cart's counts only once they are bound again.
     */
    public void updateShopCart(ShopCart shopCart) {
        this.shopCart = shopCart;
    }

}
