/*
 * Submission record for one order line that may be a package; its item list carries the package's
 * component KuaiCanGoodsInfo entries, and quantity is its only int field.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

public class KuaiCanPackageCommit {
    public String food_id; // 是加菜时才要的
    public String is_foodpackage; // 非套餐：false 套餐：true
    public String foodpackage_id;
    public int quantity;
    public String food_name;
    public String food_price;
    public String vipPrice;
    public String isOpenVip;
    public String type_id;
    public String is_dabao;
    public String dabao_money;
    public String open_dabao;

    public String is_jiacai; // 加菜
    public String is_tuicai; //退菜

    public ArrayList<KuaiCanGoodsInfo> item;

}
