/*
 * Flat set of goods attributes in which every value is a String, including prices, stock, status
 * flags and JSON text. Numeric and flag values therefore travel as text that any reader must
 * parse, and unset attributes are null rather than zero.
 */
package com.velnora.zhipuzi.seller.bean;

public class UpdateGoods {
    public String goods_name;
    public String unit;
    public String goods_price;
    public String point;
    public String goods_img;
    public String goods_desc;
    public String type_lv1_id;
    public String type_lv2_id;
    public String stock;
    public String stock_status;
    public String barcode;
    public String is_dabao;
    public String is_nature;
    public String nature;
    public String member_price_used;
    /**
     * Kept as raw text; nothing in this class parses or validates its JSON content.
     */
    public String member_price_json;
    public String member_price;
    public String dabao_money;
    public String goods_tag;
    public String goods_status;
    public String goods_thumb_img;
    public String goods_label;
    public String memberlimit;
    public String formerprice;
    public String has_formerprice;

}
