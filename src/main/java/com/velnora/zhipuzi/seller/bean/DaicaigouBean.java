/*
 * Carries errcode, errmsg and a DaicaigouData with two lists, food_data and material_data.
 * FoodData and MaterialData declare the same ten String fields and the same accessor pairs for
 * sku_num and sku_totalprice, yet they are separate types, so code handling both has to treat each
 * type on its own.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 采购单详情
 */

public class DaicaigouBean implements Serializable{

    public String  errcode;
    public String  errmsg;
    public DaicaigouData data ;


    public class DaicaigouData implements Serializable{
        public ArrayList<FoodData> food_data;
        public ArrayList<MaterialData> material_data;
    }

    /**
     * Each entry keeps sku_num, sku_price and sku_totalprice beside num, price and total_price;
     * only sku_num and sku_totalprice have accessors.
     */
    public class FoodData implements Serializable{
        public String sku_id;
        public String sku_name;
        public String sku_price;
        public String sku_num;
        public String sku_totalprice;
        public String num;
        public String price;
        public String total_price;
        public String tag;
        public String unit;

        public String getSku_num() {
            return sku_num;
        }

        public String getSku_totalprice() {
            return sku_totalprice;
        }

        /**
         * Setters store the given String unchanged; nothing ties sku_totalprice to sku_num and
         * sku_price.
         */
        public void setSku_num(String sku_num) {
            this.sku_num = sku_num;
        }

        public void setSku_totalprice(String sku_totalprice) {
            this.sku_totalprice = sku_totalprice;
        }
    }

    /**
     * Same fields and accessors as FoodData, so a change to one layout has to be repeated in the
     * other by hand.
     */
    public class MaterialData implements Serializable{
        public String sku_id;
        public String sku_name;
        public String sku_num;
        public String sku_price;
        public String sku_totalprice;
        public String num;
        public String price;
        public String total_price;
        public String tag;
        public String unit;

        public String getSku_num() {
            return sku_num;
        }

        public String getSku_totalprice() {
            return sku_totalprice;
        }

        public void setSku_num(String sku_num) {
            this.sku_num = sku_num;
        }

        public void setSku_totalprice(String sku_totalprice) {
            this.sku_totalprice = sku_totalprice;
        }
    }

}
