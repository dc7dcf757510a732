/*
 * Holds one scanned item's fields as strings. shop_num and num start at "1" on each new instance,
 * and the getters and setters read and write those two fields directly.
 */
package com.velnora.zhipuzi.seller.bean;

public class Scan {

    public String id;
    public String material_id;
    public String present_repertory;
    public String name;
    public String shop_name;
    public String sku_id;
    public String tag;
    public String unit;
    public String shop_num="1";
    public String num="1";

    public String getNum() {
        return num;
    }

    public String getShop_num() {
        return shop_num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setShop_num(String shop_num) {
        this.shop_num = shop_num;
    }
}
