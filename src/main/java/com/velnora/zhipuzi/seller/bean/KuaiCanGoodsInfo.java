/*
 * One food or package line with a quantity and string prices, used as the child items of
 * KuaiCanPackageCommit; unlike in HandleSelectList, open_dabao here is a String.
 */
package com.velnora.zhipuzi.seller.bean;

public class KuaiCanGoodsInfo {
    public String food_id;
    public String is_foodpackage; // 0 或空表示单菜，1为套餐
    public String foodpackage_id; // 套餐需要
    public int quantity; //者个菜品(套餐的数量)
    public String food_name;
    public String food_price; // 者个菜品(套餐的价格)
    public String formerprice;
    public String vipPrice;
    public String isOpenVip;
    public String type_id;
    public String dabao_money;
    public String is_dabao;
    public String open_dabao;

}
