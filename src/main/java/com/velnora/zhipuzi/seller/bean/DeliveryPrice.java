/*
 * Keeps a shop_id and seven fee-related String fields such as basicprice, delivery_fee and
 * delivery_fee_mode, with no validation or defaults.
 */
package com.velnora.zhipuzi.seller.bean;

public class DeliveryPrice {
    public String shop_id;
    public String basicprice;
    public String open_full_free_delivery_fee;
    public String reach_delivery_fee_type;
    public String no_delivery_fee_value;
    public String delivery_fee;
    public String delivery_fee_mode;
    public String delivery_fee_valid;
}
