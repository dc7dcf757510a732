/*
 * Goods line in which every value is a String, quantity included, plus member_price_json. Its item
 * list holds further ZhengCanGoodsInfo entries, so the type can nest to any depth and a walk must
 * stop at a null or empty list.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

public class ZhengCanGoodsInfo {

    public String food_id;
    public String quantity;
    public String is_weight;
    public String food_name;
    public String type_id;
    public String food_price;

    public String is_jiacai;
    public String is_tuicai;
    public String dabao_money;
    public String is_dabao;
    public String open_dabao;


    public String foodpackage_id;
    public String is_foodpackage;

    public String formerprice;
    public String isOpenVip;//是否按照会员价结算0为默认，1为会员价
    public String vipPrice;//公式价
    public String member_price_json;//会员要求价格

    public ArrayList<ZhengCanGoodsInfo> item;
}
