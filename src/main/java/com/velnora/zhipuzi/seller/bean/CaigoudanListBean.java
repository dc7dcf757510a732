/*
 * Holds errcode, errmsg and a CaigoudanData whose rows list carries PublicOrderBean entries. The
 * outer class and its inner classes all implement Serializable, which an inner class depends on
 * because each instance carries a reference to its enclosing object.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 采购单详情
 */

public class CaigoudanListBean implements Serializable{

    public String  errcode;
    public String  errmsg;
    public CaigoudanData data ;

    public class CaigoudanData implements Serializable{
        public ArrayList<PublicOrderBean> rows;
    }

    /**
     * ShopArr keeps both num and shop_num with getter and setter pairs, and links each entry to
     * item, sku, food_sku and material ids.
     */
    public class ShopArr implements Serializable{
        public String id;
        public String name;
        public String tag;
        public String unit;
        public String num;
        public String shop_num;
        public String shop_name;
        public String item_id;
        public String sku_id;
        public String food_sku_id;
        public String material_id;

        public String getShop_num() {
            return shop_num;
        }

        public String getNum() {
            return num;
        }

        public void setShop_num(String shop_num) {
            this.shop_num = shop_num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

}
