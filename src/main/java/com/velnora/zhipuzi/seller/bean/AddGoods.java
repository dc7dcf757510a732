/*
 * Plain holder of goods values: two type-level ids, image paths, name, unit, price, stock and
 * packaging fields, all Strings; member_price_json is one String, so callers encode and decode
 * anything structured in it.
 */
package com.velnora.zhipuzi.seller.bean;

/**
 * 添加修改商品信息
 */

public class AddGoods {
    public String type_lv1_id;
    public String type_lv2_id;
    public String goods_img;
    public String goods_thumb_img;
    public String goods_name;
    public String unit;
    public String is_nature;
    public String nature;
    public String dabao_money;
    public String is_dabao;
    public String goods_label;
    public String goods_desc;
    public String goods_price;
    public String goods_status;
    public String stock_status;
    public String stock;
    public String member_price_json;
    public String goods_tag;

}
