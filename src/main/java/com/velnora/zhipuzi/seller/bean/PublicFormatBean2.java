/*
 * Models a reply envelope: errcode and errmsg carry the status, and data holds one PublicInfo2.
 * PublicInfo2 is a wide record whose fields cover shop settings, payment setup, totals, coupons,
 * tables and members, so one class can take many different replies, and each reply fills only its
 * own subset. Almost every value is a String, flags and amounts included, so callers parse numbers
 * and compare flag text themselves. Fields a reply leaves out stay null. The nested types are
 * inner (non-static) classes, so each instance keeps a hidden reference to an enclosing
 * PublicFormatBean2, and Java serialization writes that enclosing object along with it.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用的 data在前 数据在后
 */
public class PublicFormatBean2 implements Serializable {

    /**
     * Null until something assigns it, so callers must check it before reading any PublicInfo2
     * field.
     */
    public PublicInfo2 data;
    /**
     * Kept as a String, so status checks compare text rather than numbers.
     */
    public String errcode;
    public String errmsg;


    /**
     * Because this class is not static, creating one outside PublicFormatBean2 needs an enclosing
     * instance, as in outer.new PublicInfo2().
     */
    public class PublicInfo2 implements Serializable {
        public String QQ;
        public String address;
        public String addservice;
        public String addservice_count;
        public String age;
        public String alipay_count;
        public String apportion_ratio;
        public String auth_type;
        public String award;
        public String award_time;
        public String award_type;
        public String balanceOrderTotal;
        public String base_unit;
        public String basic;
        public String basicprice;
        public String big_image;
        public String big_image_position;
        public String bind_foods_id;
        public String bind_foods_name;
        public String bucket;
        public String bucket_name;
        public String businessinfo;
        public String card_no;
        public String cashOrderTotal;
        public String category_id;
        public String charge_type;
        public String charge_type_count;
        public String chawei_count;
        public String closeinfo;
        public String code;
        /**
         * One of the structured fields: commission values arrive as a nested CommissionInfo rather
         * than as flat strings.
         */
        public CommissionInfo commissionInfo;
        public String company_status;
        public String complete_time;
        public String consume_total;
        public String convert_food_after_num;
        public String convert_food_before_num;
        public String convert_food_name;
        public String convert_food_unit;
        public String coordinate_x;
        public String coordinate_y;
        public String count;
        public String coupon_basic_price;
        public String coupon_deadline;
        public String coupon_max;
        public String coupon_name;
        public String coupon_status;
        public String coupon_value;
        /**
         * Lists of nested types such as this one default to null, not to an empty list, so loops
         * over them need a null check first.
         */
        public ArrayList<CourierInfo> courier;
        public String customer_id;
        public String dabao_money_count;
        /**
         * A second field named data, separate from the outer one and typed by StaBean, so it is
         * reached as reply.data.data.
         */
        public StaBean data;
        public String day;
        //当日营收金额
        public String dayMoney;
        //当日菜品总数
        public String dayNum;
        public String dc_type;
        public String deduct_type; //积分抵现方式
        public String del_product_str;
        public String delivery;
        public String delivery_date;
        public String delivery_fee;
        public String delivery_fee_count;
        public String delivery_fee_mode;
        public String delivery_radius;
        public String diannei;
        public String discount;
        public ArrayList<DiscountInfo> discount_info;
        public String discount_value;
        public String discountlimitmember;
        public String edit_shop_num_permission;
        public EmployeeInfo employeeInfo;
        public String eq_card_discount_value;
        public String er;
        public String failed_num;
        public String fields;
        public String first_discount;
        public String food;
        public ArrayList<FoodInfo> foodInfo;
        public String food_after_num;
        public String food_before_num;
        public String food_name;
        public String food_price_count;
        public String food_showtype;
        public String food_unit;
        /**
         * Reuses ShoppingCartResponse.GoodsInfo, whose equals compares id plus the chosen specs or
         * package choices. A list or set of these therefore treats same-id entries with different
         * choices as different goods.
         */
        public ArrayList<ShoppingCartResponse.GoodsInfo> foodlist;
        public String form_api_key;
        public FullGift full_gift;
        public String full_reduce;
        public String full_reduce_value;
        public ArrayList<FullCoupon> fullcoupon;
        public String giving_amount;
        public String goods_name;
        /**
         * Lv2ListData has the same three fields as SubClassfityInfo, which types_lv2_ids uses, but
         * they are distinct types, so a list of one cannot be assigned to a field of the other.
         */
        public ArrayList<Lv2ListData> goods_types;
        public String gray_upgrade;
        public String guaguale_name;
        public String head_picture;
        /**
         * Several id-like fields (id, pid, po_id, order_id) sit side by side, and which of them a
         * reply fills depends on that reply.
         */
        public String id;
        public String identitycard;
        public String image;
        public Coupons info;
        public String info_qrcode_url;
        public String is_coupon;
        public String is_delivery_free;
        public String is_discount;
        public String is_discount_for_yue;
        public String is_eq_card_discount;
        public String is_first_discount;
        public String is_free_delivery_fee_for_yue;
        public String is_merchant_deliver;
        public String is_only_discount;
        public String is_only_online;
        public String is_only_promotion;
        public String is_open_shopactive;
        public String is_open_weixinzhifu;
        public String is_pay_offline_limit;
        public String is_show_waiter;
        public String is_spj_coupon;
        public String is_store_package;
        public String is_vip_price_for_yue;
        public String is_yhj_coupon;
        public String kaitai_count;
        public String kanjia_name;
        public String kuaican_package_status;
        public String latitude;
        /**
         * These account lists are plain strings in an ArrayList, next to the single-valued
         * leshuat1zhifu_mchid.
         */
        public ArrayList<String> leshuaAccountList;
        public String leshuat1zhifu_mchid;
        public String lewaimai_customer_id;
        public String logo;
        public String longitude;
        public String lwm_sess_token;
        public String member_count;
        public String member_level;
        public String member_name;
        public String member_new_balance;
        public String member_num;
        public String memo;
        public String message;
        public String money_total;
        public String monthMoney;
        public String msg;
        public String name;
        public String newest_version;
        public String nickname;
        public String no_delivery_fee_value;
        public String notice;
        public String num;
        public String offer;
        public String offer_value;
        public String offline_count;
        public String onlineOrderTotal;
        public String online_count;
        public String open_apportion;
        public String open_foodpoint;
        public String open_full_free_delivery_fee;
        public String open_full_gift;
        public String open_fullcoupon;
        public String open_kuaican_full_gift;
        public String open_limitcancelorder;
        public String open_promotion;
        public String open_selfpay;
        public String open_selftake;
        public String open_zhifubao;
        public String openpayone;
        public String openpaythree;
        public String openpaytwo;
        public String operator;
        /**
         * A single OrderInfo, not a list, so it carries one set of orderMoney, orderTime, orderNum
         * and orderBuyType.
         */
        public OrderInfo orderInfo;
        public String order_field_fee_count;
        public String order_id;
        public String order_no;
        public String order_prefix;
        public String order_status;
        public String order_total;
        public String orderphone;
        public String ordervalid;
        public String ordervalid_remind;
        public String out_trade_no;
        /**
         * password and weixin_password are ordinary String fields like the rest, so they are
         * written out whenever this object is serialized.
         */
        public String password;
        public String pay;
        public String pay_money;
        public String pay_offline_limit;
        public String paytype;
        public ArrayList<PersonLimit> person_limit_array;
        public String phone;
        public String picture;
        public String pid;
        public String po_id;
        public String pointnum;
        /**
         * promotion and promotion_arr share the Promotion type, whose amount and discount are both
         * strings.
         */
        public ArrayList<Promotion> promotion;
        public ArrayList<Promotion> promotion_arr;
        public String promotion_count;
        public String query_return_code;
        public String queue_no;
        public String received_package_status;
        public String recharge_amount;
        public String recharge_total;
        public String rechive_count;
        public String reply_content;
        public String reply_status;
        public String roulette_name;
        public String sale;
        public String san;
        public String sex;
        public String shake_name;
        public String share_webpageUrl;
        public ArrayList<ShopInfo> shop;
        public String shop_id;
        public String shop_name;
        public String shop_notice;
        public String shop_notice_used;
        /**
         * Opening and self-pickup times each come in four numbered slots. Any change to one slot
         * group should be mirrored across its start and stop fields.
         */
        public String shop_start_selftake_time;
        public String shop_start_selftake_time_2;
        public String shop_start_selftake_time_3;
        public String shop_start_selftake_time_4;
        public String shop_start_time;
        public String shop_start_time_2;
        public String shop_start_time_3;
        public String shop_start_time_4;
        public String shop_stop_selftake_time;
        public String shop_stop_selftake_time_2;
        public String shop_stop_selftake_time_3;
        public String shop_stop_selftake_time_4;
        public String shop_stop_time;
        public String shop_stop_time_2;
        public String shop_stop_time_3;
        public String shop_stop_time_4;
        public String shopactivity;
        public String shopaddress;
        public String shopdes;
        public String shopimage;
        public String shopname;
        public String shopstatus;
        public String shouyinji;
        public String shouyintai_name;
        public String show;
        public String show_trade_no;
        public String showsales;
        public String showset;
        public String showtype;
        public String shuiwu_num;
        public String shuiwu_pic;
        public String single_price;
        public String small_image;
        public String small_image_jump_url;
        public String small_image_position;
        public String smash_egg_name;
        /**
         * spj_coupon_info and yhj_coupon_info hold the same InfoCoupon type and differ only by
         * field name.
         */
        public ArrayList<InfoCoupon> spj_coupon_info;
        public String status;
        public String store_package_integral;
        public String succeededOrderTotal;
        public String successed_num;
        public String table_id;
        public ArrayList<TableInfo> table_info_array;
        public ArrayList<TableType> table_type_array;
        public ArrayList<BookTable> tablelists;
        public String tag;
        public String take_food_code;
        /**
         * timeline_name through timeline_name4 form another four-slot group.
         */
        public String timeline_name;
        public String timeline_name2;
        public String timeline_name3;
        public String timeline_name4;
        public String timescoupon_id;
        public String timescoupon_name;
        public String tips;
        public String today_count;
        public String today_income;
        public String today_order_count;
        public String total;
        public String total_num;
        public String total_number;
        public String total_price;
        public String trade_no;
        public String type_id;
        public String type_name;
        /**
         * Declared as List rather than ArrayList, unlike the other collections here, so code
         * reading it should not assume an ArrayList.
         */
        public List<SubClassfityInfo> types_lv2_ids;
        public String unit;
        public String unitshow;
        public String url;
        public String user_type;
        public String username;
        public String value;
        public String verify_time;
        public String version;
        public String waimai;
        public String waiting_num;
        public String wechat_count;
        public String weeks;
        public String weixin_password;
        public ArrayList<String> weixinzhifuMchList;
        public String weixinzhifu_mchid;
        public String weixinzhifu_type;
        public String wm_type;
        public ArrayList<InfoCoupon> yhj_coupon_info;
        public String yi;
        public String yingyezhizhao_num;
        public String yingyezhizhao_pic;
        /**
         * Payment parameters here arrive as a structured WeiXinPayInfo object. zhifubaoParameters
         * beside it stays a single String that any consumer has to interpret itself.
         */
        public WeiXinPayInfo zhifuParameters;
        public String zhifu_type;
        public String zhifubaoParameters;
        public String zuzhijigou_num;
        public String zuzhijigou_pic;
    }


    /**
     * Every field, amounts and ratios included, is a String, so summing over a foodInfo list means
     * parsing each value first.
     */
    public class FoodInfo implements Serializable {
        public String foodName;
        public String foodNum;
        public String foodbalance;
        public String foodPrice;
        public String foodCommissionRatio;
    }

    public class Promotion implements Serializable {
        public String amount;
        public String discount;
    }

    //满赠活动
    public class FullGift implements Serializable {
        public String full;
        public String name;
        public String gift_id;
    }

    //满减优惠券 优惠券 是有类型区分的 所以用了两个bean
    public class FullCoupon implements Serializable {
        public String coupon;
        public String full;
        public String name;
    }

    //打印机的
    public class ShopInfo implements Serializable {
        public String id;
        public String shopname;
    }

    /**
     * All six values, timestamp included, are Strings and are held exactly as received, with no
     * conversion in this class.
     */
    public class WeiXinPayInfo implements Serializable {
        public String prepayid;
        public String partnerid;
        public String appid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }

    //营业额
    public class OrderInfo implements Serializable {
        public String orderMoney;
        public String orderTime;
        public String orderNum;
        public String orderBuyType;
    }

    public class CommissionInfo implements Serializable {
        public String commissionType;
        public String commissionPoint;
        public String commissionMoney;
    }

    //同时显示lv1 lv2
    public class SubClassfityInfo implements Serializable {
        public String tag;
        public String name;
        public String type_id;
    }

    //新版桌台信息
    public class TableInfo implements Serializable {

        public String table_id;
        public String shop_id;
        public String name;
        public String status;
        public String type_id;
        public String person_num;
        public String order_id;
        public String order_init_time;
        public String person_limit;
        public String table_fee;
        public String tea_fee;
        public String from_type; //是否是扫码点餐改价格 - 3为扫码(来源为扫码点餐就可以改)
        /**
         * A String flag rather than a boolean, so compare its text.
         */
        public String is_me;
    }

    public class Lv2ListData implements Serializable {
        public String tag;
        public String name;
        public String type_id;
    }

    public class BookTable implements Serializable {
        public String id;
        public String name;
        public String max_num;
        public String min_num;
        /**
         * Unlike the other fields, this is a primitive boolean that starts false on every new
         * instance. Nothing in this class changes it, so whoever holds the list tracks the
         * selection.
         */
        public boolean isChecked = false;
    }

    public class EmployeeInfo implements Serializable {
        public String account;
        public String roleType;
    }

    public class CourierInfo implements Serializable {
        public String id;
        public String name;
    }

    /**
     * Each entry pairs level_id and level_name with its own is_discount, is_open, discount and
     * discount_value, all Strings.
     */
    public class DiscountInfo implements Serializable {
        public String id;
        public String level_id;
        public String is_discount;
        public String discount;
        public String is_open;
        public String discount_value;
        public String level_name;
    }

    /**
     * Kept apart from FullCoupon. bind_foods_id and bind_foods_name repeat fields that also exist
     * on PublicInfo2.
     */
    public class Coupons implements Serializable {
        public String bind_foods_name;
        public String bind_foods_id;
        public String goods_coupon_name;
        public String goodscoupon_id;
        public String lewaimai_customer_id;
        public String intro;
        public String deadline;
    }


}
