/*
 * Carries seventeen public String fields, most named as is_ or open_ switches, with no methods or
 * defaults, so every field stays null until assigned and callers do any reading of the values.
 */
package com.velnora.zhipuzi.seller.bean;

public class Action {
    public String open_promotion;
    public String is_open_shopactive;
    public String open_full_gift;
    public String open_kuaican_full_gift;
    public String is_only_discount;
    public String is_only_promotion;
    public String is_only_online;
    public String open_fullcoupon;
    public String open_apportion;
    public String is_coupon;
    public String is_discount;
    public String is_free_delivery_fee_for_yue;
    public String is_vip_price_for_yue;
    public String is_discount_for_yue;
    public String is_eq_card_discount;
    public String is_first_discount;
    public String is_delivery_free;
}
