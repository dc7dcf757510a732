/*
 * Holds errcode, errmsg and one Caigoudan2Data record with operator_name, init_date, tag, id and a
 * shop_arr list of line entries.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 采购单详情
 */

public class CaigoudanListBean2 implements Serializable{

    public String  errcode;
    public String  errmsg;
    public Caigoudan2Data data ;


    public class Caigoudan2Data implements Serializable{
        public String operator_name;
        public String init_date;
        public String tag;
        public String id;
        public ArrayList<ShopArr> shop_arr;
    }

    /**
     * This ShopArr is separate from CaigoudanListBean.ShopArr despite the shared name; it adds
     * price and total_price, and only num has accessors.
     */
    public class ShopArr implements Serializable{
        public String id;
        public String name;
        public String tag;
        public String unit;
        public String num;
        public String total_price;
        public String price;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

}
