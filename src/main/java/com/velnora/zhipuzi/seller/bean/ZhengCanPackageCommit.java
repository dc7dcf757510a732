/*
 * Package entry whose components sit in item as ZhengCanGoodsInfo. Here is_jiacai and is_tuicai
 * are ints that default to 0, while the goods types hold the same flags as strings.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

public class ZhengCanPackageCommit {

    public String foodpackage_id;
    public String quantity;
    public String food_name;
    public String food_price;

    public ArrayList<ZhengCanGoodsInfo> item;
    public int is_jiacai;
    public int is_tuicai;
    public String dabao_money;
    public String is_dabao;
    public String open_dabao;
    public String isOpenVip;//是否按照会员价结算0为默认，1为会员价
    public String vipPrice;//公式价

}
