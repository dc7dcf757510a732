/*
 * Flat food line with an int quantity and with flags and prices kept as strings. Unlike
 * ZhengCanGoodsInfo, it has no nested item list and no member_price_json.
 */
package com.velnora.zhipuzi.seller.bean;

public class ZhengCanFood {

    public String food_id;
    public int quantity;
    public String is_weight;
    public String food_name;
    public String type_id;
    public String food_price;

    public String is_jiacai;//是否为加菜
    public String is_tuicai;//是否为退菜

    public String is_dabao;//是否为打包
    public String dabao_money;//打包的费用
    public String open_dabao;//是否为打包

    public String foodpackage_id;//套餐Id
    public String is_foodpackage;//是否为套餐

    public String formerprice;
    public String isOpenVip;//是否按照会员价结算0为默认，1为会员价
    public String vipPrice;//公式价
}
