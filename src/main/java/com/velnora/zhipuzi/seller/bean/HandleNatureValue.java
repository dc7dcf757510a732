package com.velnora.zhipuzi.seller.bean;

/**
 * One handled order line with ids, an int quantity, add-dish and return flags, prices as strings,
 * and a boolean packing choice.
 */
public class HandleNatureValue {
    public String id;
    public String order_id;
    public String food_id;
    public int quantity;//商品选择数量
    public String is_jiacai;//加菜标志
    public String jiacai_no;
    public String isOpenVip;
    public String formerprice;
    public String single_price;//商品售价
    public String vipPrice;
    public boolean open_dabao;
    public String dabao_money;
    public String is_dabao;
    public String is_tuicai;
    public String time;
    public String type_id;
    public String is_confirm;//是否确认加菜
    public String unit;
    public String food_name;
}
