/*
 * Holds errcode, errmsg and one DataInfo order record. DataInfo carries shop, table, staff, time
 * and payment fields plus an item list; each Item splits into food_list entries and
 * foodpackage_array entries, and each FoodPackage nests its own food_item list of FoodList2. Every
 * class here is Serializable and nested as a non-static inner class, so each object is tied to its
 * enclosing object and is serialized along with it.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

//堂食
public class DinnerDetail implements Serializable {
    public String errcode;
    public String errmsg;
    public DataInfo data;

    /**
     * Money fields such as coupon_value, total_delete_money, shishou_value and total_price are
     * Strings, so any sum or comparison needs parsing by the caller, and nothing here checks that
     * the parts add up.
     */
    public class DataInfo implements Serializable {
        public String id;
        public String shopaddress;
        public String shop_name;
        public String init_time;
        public String order_field;
        public String status;
        public String employee_name;
        public String orderphone;
        public String person_num;
        public String note;
        public String is_coupon;
        public String coupon;
        public String coupon_value;
        public String promotion;
        public String promotion_value;
        public String zhaoling_value;
        public String member_delete;
        public String total_delete_money;
        public String timescoupon_discount_money;
        public String time_coupon_full_reduce_value;
        public String time_coupon_band_food_value;
        public String price_plus;
        public String price_moling;
        public String discount;
        public String eq_card_discount_money;
        public String member_discount_money;
        public String shop_discount_money;
        public String goods_coupon_band_food_value;
        public String shishou_value;
        public String zhifu_name;
        public String zhifu_type;
        public String cover_charge;
        public String activation_fee;//开台费
        public String dabao_price;
        public String pay_time;
        public String complete_time;
        public String is_refund;
        public String refund_time;
        public String refund_name;
        public String admin_note;
        public String from_type;
        public String kaitai_time;
        public String qingtai_time;
        public String member_id;
        public String total_point;
        public String show_trade_no;
        public String is_guazhang;
        public String guazhang;
        /**
         * item is a list of Item groups rather than one flat list, so a reader walks each group's
         * food_list and foodpackage_array in turn.
         */
        public ArrayList<Item> item;
        public String food_price;
        public String yingshou_price;
        public String total_price;
        public String table_name;
        public String table_id;

        public class Item implements Serializable {
            public ArrayList<FoodList2> food_list;
            public ArrayList<FoodPackage> foodpackage_array;
        }

        /**
         * One ordered line with quantity, single_price, formerprice and vipPrice, flag Strings
         * such as is_tuicai, is_dabao and is_jiacai, and foodpackage_id and is_foodpackage fields.
         */
        public class FoodList2 implements Serializable {
            public String id;
            public String food_id;
            public String food_name;
            public String quantity;
            public String time;
            public String single_price;
            public String jiacai_no;
            public String order_id;
            public String foodpackage_id;
            public String is_foodpackage;
            public String unit;
            public String formerprice;
            public String vipPrice;
            public String isOpenVip;
            public String is_weight;
            public String is_tuicai;
            public String is_dabao;
            public String dabao_money;
            public String is_jiacai;
            public String type_id;
            public String open_dabao;

        }

        /**
         * Repeats most FoodList2 fields at package level and adds food_item, so a package entry
         * holds its own price and quantity as well as the lines inside it.
         */
        public class FoodPackage implements Serializable {
            public String id;
            public String quantity;
            public String time;
            public String single_price;
            public String jiacai_no;
            public String order_id;
            public String foodpackage_id;
            public String is_foodpackage;
            public String unit;
            public String formerprice;
            public String vipPrice;
            public String is_tuicai;
            public String isOpenVip;
            public String is_dabao;
            public String dabao_money;
            public String is_jiacai;
            public String food_id;
            public String food_name;
            public String type_id;
            public String open_dabao;
            /**
             * Uses FoodList2, the same type as top-level lines, so package contents carry the same
             * per-line fields.
             */
            public ArrayList<FoodList2> food_item;
        }
    }
}
