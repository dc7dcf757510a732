/*
 * Models one order's full detail as a serializable tree: the outer object carries an error code
 * and message, and data holds the order with its items, packages, custom fields and added
 * services. Almost every value, amounts included, is a String that stays null when not set, so
 * callers must parse and null-check before doing arithmetic. Every nested class is a non-static
 * inner class, so an instance can only be made through an enclosing one, as in response.new
 * DataInfo(), and it keeps a hidden link to that object.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and bytes written before such a change fail to deserialize.
 */
public class PublicDetailsResponse implements Serializable{

    public String errcode;
    public String errmsg;

    public DataInfo data;

    /**
     * Order body; because it is an inner class, serializing it also writes the enclosing
     * PublicDetailsResponse through the hidden outer reference, which works only because that
     * class is Serializable too.
     */
    public class DataInfo implements Serializable{
        public String id;
        public String order_num;
        public String is_discount;
        public String customer_name;
        public String from_type;
        /**
         * A list field stays null, not empty, when nothing assigns it.
         */
        public ArrayList<GoodsNature> nature;
        public String label;
        public String restaurant_number;
        public String order_type;
        public String delivery;
        public String address;
        public String longitude;
        public String latitude;
        public String is_selftake;
        public String init_date;
        public String name;
        public String orderphone;
        public String cover_charge;
        /**
         * Amounts from here down, such as the total, rounding, discount, promotion, coupon and
         * change, are strings; parse them before adding, and treat null as never set rather than
         * as zero.
         */
        public String total_price;
        public String price_moling;
        public String discount_value;
        public String guazhang;
        public String member_number;
        public String promotion;
        public String promotion_value;
        public String reduction_value;
        public String is_dabao;
        public String is_coupon;
        public String coupon_value;
        public String zhaoling_value;
        public String is_pickup;
        public String pickup_time;
        public String is_firstcut;
        public String firstcut_value;
        public String is_kaitai;
        public String kaitai_value;
        public String table_value;
        public String init_time;
        public String qingtai_time;
        public String zhifu_type;
        public String zhifu_name;
        public String status;
        public String out_trade_no;
        public String show_trade_no;
        public String memo;
        public String price;
        public String order_status;
        public String is_refund;
        public String refund_status;
        public String refund_name;
        public String refund_time;
        public String kaitai_time;
        public String pay_type;
        public String order_date;
        public String time_coupon_full_reduce_value;
        public String time_coupon_band_food_value;
        public String goods_coupon_band_food_value;
        public String timescoupon_discount_money;
        public String is_guazhang;
        public String tangshi_renshu;
        public String note;
        public String admin_note;
        public String open_kuaifuwu;
        public String open_fengniao;
        public String open_dada;
        public String dabao_money;
        public String dabao_price;
        public String open_selftake;
        public String open_shunfeng;
        /**配送员信息*/
        public String courier_name;
        public String courier_phone;
        public String courier_id;
        public String courier_image;
        public String shop_name;
        public String shop_discount_money;
        public String is_chawei;
        public String chawei_value;
        public String employee_name;
        public String is_member;
        public String is_book;
        public String tag;
        public String courier_time;
        public String courier_type;
        public String courier_note_pic;
        /**
         * Custom order fields as Field entries; remark is a plain list of strings.
         */
        public ArrayList<Field> order_field;
        public ArrayList<String> remark;
        public String open_lewaimai;
        public String refund_result;
        public String table_type;
        public String refund_failed_reason;
        public String is_member_discount;
        public String timeline_name;
        public String table_name;
        public String need_to_refund;
        public String has_formerprice;
        public String tax_payer_id;
        public String failed_reason;
        public String formerprice;
        public String invoice;
        public String invoice_type;
        public String confirme_date;
        public String complete_date;
        public String delivery_date;
        public String configmemo;
        /**
         * Package lines at order level; each FoodPackage nests its component dishes in food_item.
         */
        public ArrayList<FoodPackage> foodpackage_array;
        public String customer_id;
        public String is_member_delete;
        public String member_id;
        public String unit;


        public String activation_fee;
        public String webpageUrl;

        public String img;
        public String food_price;
        public String description;
        public String price_plus;
        public String member_discount;

        //是否取消第三方配送
        public String third_courier_is_cancel;
        //取消第三方配送原因
        public String third_courier_cancel_reason;
        public String refund_apply_name;

        public String shopaddress;
        public String shopname;
        public String food_total_price;

        //人数
        public String person_num;

        //会员总共积分
        public String total_point;

        public String complete_time;
        public String customer_order_total;
        public String discount;
        public String eq_card_discount_money;
        public String goods_coupon_value;
        /**
         * item and order_item share the FoodItem element type but are separate lists; filling one
         * leaves the other null.
         */
        public ArrayList<FoodItem> item;
        public String member_balance;
        public String member_delete;
        public String member_discount_money;
        public String member_phone;
        public ArrayList<FoodItem> order_item;
        public String pay_time;
        public String phone;
        public String shishou_value;
        public String shop_id;
        public String take_food_code;
        public String total_delete_money;
        public String yingshou_price;
        public String yingshou_value;

        /**
         * One ordered dish; item_price and price are doubles that default to 0.0, while
         * single_price, quantity and weight are strings, so combining them needs parsing. Flags
         * such as is_dabao and is_weight are strings too, so any test on them compares text.
         */
        public class FoodItem implements Serializable{
            public String type_id;
            public String quantity;
            public String name;
            public String single_price;
            public double item_price;
            public double price;
            public String is_dabao;
            public String unit;
            public String barcode;
            public String food_name;
            public String is_foodpackage;
            // 重量相关
            public String is_weight;
            public String is_confirm;
            //是否加菜
            public String is_jiacai;
            public String foodpackage_id;
            public String weight;
            public String is_tuicai;

            /**
             * Two lists describe package contents in different detail: food_packarray entries
             * carry only type, quantity and name, while food_item entries also carry price, unit,
             * barcode and flags.
             */
            public ArrayList<FoodPackArray> food_packarray;
            public ArrayList<FoodItems> food_item;
        }

        /**
         * A component dish inside a package, tied to it by foodpackage_id; unlike FoodItem it has
         * no double price fields and no nested lists.
         */
        public class FoodItems implements Serializable{
            public String foodpackage_id;
            public String type_id;
            public String quantity;
            public String food_name;
            public String single_price;
            public String is_dabao;
            public String unit;
            public String barcode;
            public String is_foodpackage;
            public String is_weight;

        }

        /**
         * Minimal package component used by both FoodItem and OrderItem.
         */
        public class FoodPackArray implements Serializable{
            public String type_id;
            public String quantity;
            public String food_name;
        }
        /**
         * Entry type for item_info; like FoodItem it keeps item_price and price as doubles, so
         * they read 0.0 rather than null when unset.
         */
        public class OrderItem implements Serializable{
            public String type_id;
            public String quantity;
            public String name;
            public double item_price;
            public double price;
            public String food_name;
            public ArrayList<FoodPackArray> food_packarray;

        }

        /**
         * One custom order field; value and content are separate strings, each null unless set.
         */
        public class Field implements Serializable{
            public String type;
            public String name;
            public String value;
            public String content;
        }

        /**
         * Order-level package line; it repeats the dish fields of FoodItems and adds food_item for
         * its components, which makes a package a two-level tree.
         */
        public class FoodPackage implements Serializable{
            public String food_name;
            public String quantity;
            public String foodpackage_id;
            public String type_id;
            public String is_dabao;
            public String unit;
            public String is_foodpackage;
            public String is_weight;
            public String single_price;
            public ArrayList<FoodItems> food_item;

        }

        /**
         * One added service as a name-value pair, collected in addservice below.
         */
        public class AddService implements Serializable{
            public String name;
            public String value;
        }
        public ArrayList<AddService> addservice;

        //订单指定物品
        public ArrayList<OrderItem> item_info;
        public String coupon;
    }
}
