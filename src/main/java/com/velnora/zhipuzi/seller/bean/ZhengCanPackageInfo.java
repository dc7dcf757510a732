/*
 * Package counterpart of ZhengCanFood, with an int quantity and string flags and prices. Its item
 * list holds ZhengCanFood components, which have no list of their own, so nesting stops one level
 * down.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

public class ZhengCanPackageInfo {

    public String food_id;
    public int quantity;

    public String food_name;
    public String type_id;
    public String food_price;

    public ArrayList<ZhengCanFood> item;

    public String is_jiacai;
    public String is_tuicai;

    public String is_dabao;//是否为打包
    public String dabao_money;//打包的费用
    public String open_dabao;//是否为打包

    public String foodpackage_id;//套餐Id
    public String is_foodpackage;//是否为套餐

    public String isOpenVip;//是否按照会员价结算0为默认，1为会员价
    public String vipPrice;//公式价
}
