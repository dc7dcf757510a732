/*
 * Response model for an order detail: errcode and errmsg plus a Detail payload. Detail holds order
 * info, shop info, entries awaiting confirmation, table server rows and the ordered items. Items
 * come in two families. GoodItem and PackageItem keep quantity and open_dabao as strings, while
 * GoodItem2 and PackageItem2, reached through NeedConfirm, use an int quantity and a boolean
 * open_dabao. Packages nest their components in food_item lists. Every nested class is a
 * Serializable non-static inner class, so serializing one also serializes the enclosing response
 * it references.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ZCOrderDetailResponse implements Serializable {

    public String errcode;
    public String errmsg;

    public Detail data;


    /**
     * Every list here is null until assigned, so readers must null-check before iterating.
     * order_item is itself a list of OrderItem, each of which holds both a food list and a package
     * list.
     */
    public class Detail implements Serializable {
        public OrderInfo order_info;
        public ShopInfo shop_info;
        public ArrayList<NeedConfirm> need_confirm_array;
        public ArrayList<ServerRows> table_server;

        public ArrayList<OrderItem> order_item;
    }

    /**
     * One table service row, with id, init_time, table_name and type all kept as strings.
     */
    public class ServerRows implements Serializable {
        public String id;
        public String init_time;
        public String table_name;
        public String type;
    }

    /**
     * One entry awaiting confirmation. Its item holds foods and packages in the int and boolean
     * form rather than the string form used under order_item.
     */
    public class NeedConfirm implements Serializable {
        public String food_name;
        public String jiacai_no;
        public String note;
        public String customer_id;
        public String order_id;
        public String init_time;
        public String table_name;
        public String partake_customer_id;
        public String partake_customer_name;


        public OrderItem2 item;

        public ArrayList<OrderField> order_field;
    }

    /**
     * Counterpart of OrderItem that holds GoodItem2 and PackageItem2 instead.
     */
    public class OrderItem2 implements Serializable {
        public ArrayList<GoodItem2> food_list;
        public ArrayList<PackageItem2> foodpackage_array;
    }

    public class GoodItem2 implements Serializable {
        public String id;

        public String order_id;
        public String food_id;
        public String type_id;

        public String food_name;
        public String unit;

        public String single_price;
        /**
         * An int, unlike the String quantity in GoodItem, so an unassigned quantity reads 0 here
         * instead of null.
         */
        public int quantity;

        public String is_tuicai;
        public String is_jiacai;
        public String jiacai_no;
        public String is_confirm;

        public String is_dabao;
        public String dabao_money;
        /**
         * A boolean that defaults to false, while GoodItem and PackageItem store open_dabao as a
         * String.
         */
        public boolean open_dabao;
        public String formerprice;

        public String isOpenVip;
        public String vipPrice;//公式价

        public String time;  //点餐时间

        /**
         * Self-referencing list, so a GoodItem2 can nest further GoodItem2 entries to any depth. A
         * recursive walk must stop at a null or empty list.
         */
        public ArrayList<GoodItem2> food_item;
    }

    public class PackageItem2 implements Serializable {
        public String id;
        public String order_id;
        public String order_item_id;

        public String food_id;  //食品款式id
        public String foodpackage_id;  //套餐id
        public String food_name;

        public String is_dabao;
        public String dabao_money;
        public boolean open_dabao;
        public String single_price;
        public String formerprice;
        public int quantity;
        public String unit;

        public String is_tuicai;
        public String is_jiacai;
        public String jiacai_no;
        public String is_confirm;

        public String is_foodpackage;//是否为套餐
        public String type_id; //类型id

        public String isOpenVip;
        public String vipPrice;//公式价

        public String time;  //点餐时间

        /**
         * Package components typed as GoodItem2, matching the int and boolean family.
         */
        public ArrayList<GoodItem2> food_item;
    }

    /**
     * Order header in which times, fees, counts and status are all strings.
     */
    public class OrderInfo implements Serializable {
        public String id;
        public String table_id;
        public String show_trade_no;
        public String shop_id;

        public String note;
        public String admin_note;
        public String kaitai_time;

        public String order_status;
        public String zhifu_name;
        public String complete_time;
        public String activation_fee;//开台费
        public String cover_charge;//服务费
        public String from_type;
        public String person_num;//人数
    }

    /**
     * Shop-level settings plus the promotion and pay_array lists, each null until assigned.
     */
    public class ShopInfo implements Serializable {
        public String open_promotion;
        public String open_payfor;
        public String is_discount;
        public String max_value;
        public String discount_value;
        public String shopname;

        public ArrayList<Promotion> promotion;
        public ArrayList<Pay> pay_array;
    }

    /**
     * Pairs a discount with an amount, both kept as strings.
     */
    public class Promotion implements Serializable {
        public String discount;
        public String amount;
    }

    public class Pay implements Serializable {
        public String name;
        public String zhifu_type;
    }

    /**
     * String-typed counterpart of OrderItem2, holding GoodItem and PackageItem.
     */
    public class OrderItem implements Serializable {
        public ArrayList<GoodItem> food_list;
        public ArrayList<PackageItem> foodpackage_array;
    }

    public class GoodItem implements Serializable {
        public String id;
        public String order_id;

        public String food_id;

        public String food_name;
        public String single_price;
        public String type_id;
        /**
         * A String here, so parse it before doing arithmetic and expect null when it is unset.
         */
        public String quantity;
        public String unit;
        public String is_dabao;
        public String dabao_money;

        public String is_jiacai;
        public String is_tuicai;
        public String jiacai_no;

        public String foodpackage_id;
        public String is_foodpackage;

        public String formerprice;
        public String isOpenVip;
        public String vipPrice;//公式价
        public String open_dabao;

        public String is_weight;
        public String time;  //点餐时间

        public String member_price_json;
    }

    public class PackageItem implements Serializable {
        public String id;
        public String order_id;

        public String food_id;  //食品款式id
        public String foodpackage_id;  //套餐id
        public String food_name;
        public String single_price;
        public String quantity;
        public String type_id; //类型id
        public String unit;

        public String is_dabao;
        public String dabao_money;
        public String formerprice;

        public String is_foodpackage;//是否为套餐
        public String is_jiacai;
        public String is_tuicai;
        public String jiacai_no;
        public String isOpenVip;
        public String vipPrice;//公式价
        public String open_dabao;

        public String time; //点餐时间

        public String member_price_json;  //按照份数计算会员价使用此字段，每阶会员价都*份数
        /**
         * Package components typed as GoodItem, the string family, unlike PackageItem2, which uses
         * GoodItem2.
         */
        public ArrayList<GoodItem> food_item;
    }


}
