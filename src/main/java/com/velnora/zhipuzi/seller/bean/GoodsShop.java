package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

public class GoodsShop implements Serializable{
	public String shopname;
	public String showtype;
	public String food_showtype;
	public String open_promotion;
	public String is_discount;
	public String is_only_discount;
	public String is_only_promotion;
	public String is_only_online;   //仅限线上兑 0不优惠  1优惠
	public String is_coupon; // 0-该门店没开通优惠卷 1-该门店开通优惠卷
    public String discountlimitmember;
	public String discount_value;
	public String member_discount_type;//0为会员等级 1为付费会员
	public String promotion;
    /**
     * The two yue flags use opposite values. Here 1 means taking part, while in
     * is_vip_price_for_yue 1 means not taking part.
     */
    public String is_discount_for_yue;// 是否适用于余额消费  0不参与 1参与   返回本地设置仅限余额参与优惠（本地）
    public String is_vip_price_for_yue; // 是否开启 1不参与  0参与（后台）
}
