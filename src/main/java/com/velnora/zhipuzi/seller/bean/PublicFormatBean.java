/*
 * Provides one shared envelope for many kinds of list and statistics data: an error code and
 * message plus a PublicInfo block holding paging counts, summary totals and several lists. Most
 * lists share the PublicRows element type, a wide row with fields for orders, members, couriers,
 * coupons and transactions, of which a single record may fill only a subset. Apart from a few ints
 * and booleans, every value is a string that stays null when unset. Every nested class is
 * non-static, so instances need an enclosing PublicFormatBean and serialize it along with
 * themselves.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公共的格式 用于解析各种格式的数据
 */
public class PublicFormatBean implements Serializable{


    /**
     * The envelope declares no serialVersionUID, so the JVM computes one from the class shape, and
     * any field change makes bytes serialized earlier unreadable.
     */
    public String errmsg;
    public String errcode;
    public PublicInfo data;

    /**
     * Id-name pair for originList; CourierList below has the same two fields but is a distinct
     * type, so the two are not interchangeable.
     */
    public class OriginList implements Serializable{
        public String id;
        public String name;
    }

    /**
     * Shop entry keyed by shop_id rather than id, used by the shop list in PublicInfo.
     */
    public class StatisticsScanShop implements Serializable {
        public String shop_id;
        public String name;
    }

    public class CourierList implements Serializable {
        public String id;
        public String name;
    }

    /**
     * Account entry with its bound shop id; the shouyintai and shouyinji lists in PublicInfo both
     * use this one type.
     */
    public class StatisticsScanAccount implements Serializable {
        public String shouyintai_id;
        public String name;
        public String bind_shop_id;
    }

    /**
     * Payload block; which counts and lists are non-null depends entirely on what was assigned,
     * since every reference field defaults to null.
     */
    public class PublicInfo implements Serializable{

        /**
         * Paging counts are strings, so page arithmetic needs parsing first; for example "3" must
         * become 3 before it can be compared with a current page.
         */
        public String totalPage;//总页数
        public String total;//总条数

        public String all_today_num;
        public String all_total_num;

        public String shop_id;

        public String day_num;
        public String day_cancel_num;
        public String day_refuse_num;

        /**
         * Summary totals by payment channel, order source and outcome, all as strings; nothing in
         * this class sums them or checks them against one another.
         */
        public String all_cash_total;
        public String all_cash_order_total;
        public String all_balance;
        public String all_balance_total;
        public String all_balance_order_total;
        public String all_online_total;
        public String all_online_order_total;
        public String all_not_waimai;
        public String all_diannei;
        public String all_zhengcan;
        public String all_waimai;
        public String all_chengzhong;
        public String all_shouyinji;
        public String all_erweima;
        public String all_saoma;
        public String all_diancan;
        public String all_sy;
        public String all_faild_total;
        public String all_delivery_fee_total;
        public String all_add_service_total;
        public String all_order_field_fee_total;
        public String all_failed_order_total;
        public String all_sales_total;
        public String all_percent;
        public String all_timeout_total;
        public String all_timeout_amount_total;
        public String all_timeout_order_num;
        public String all_succeeded_order_total;
        public String all_succeeded_total;
        public String all_order_total;

        public String customer_id;

        public ArrayList<OriginList> originList;
        /**
         * Reuses PayArray from this package, whose isChecked flag lets each channel be marked as
         * selected.
         */
        public ArrayList<PayArray> pay_array;

        public ArrayList<StatisticsScanShop> shop;

        public ArrayList<CourierList> courierList;

        public ArrayList<StatisticsScanAccount> shouyintai;
        public ArrayList<StatisticsScanAccount> shouyinji;

        /**
         * Eight lists use PublicRows as their element type under different names; each is its own
         * field, so filling rows leaves row, lists and the rest null.
         */
        public ArrayList<PublicRows> rows;
        public ArrayList<PublicRows> row;
        public ArrayList<PublicRows> recoreds;
        public ArrayList<PublicRows> datas;
        public ArrayList<PublicRows> lists;
        public ArrayList<PublicRows> infolists;
        public ArrayList<PublicRows> orderlists;
        public ArrayList<PublicRows> employees;

        public ArrayList<FieldOne> field_one;
        public ArrayList<FieldTwo> field_two;
        public ArrayList<StaBean> arrayShow;
    }

    /**
     * Wide row type shared by all eight PublicRows lists; any field not assigned stays null, or 0
     * or false for the primitive ones.
     */
    public class PublicRows implements Serializable{
        public String table_name;

        public String customer_phone;
        public String customer_name;

        public String member_phone;
        public String init_date;
        public String init_time;
        public String sex;
        public String code;
        public String booking_time;
        public String person_num;
        public String is_handle;
        /**
         * day_num and the two day counts repeat names from PublicInfo, so a per-row value and a
         * summary value live in separate objects.
         */
        public String day_num;
        public String day_cancel_num;
        public String day_refuse_num;
        public String num;
        public String name;
        public String type_name;
        public String title;
        public String time;
        public String type;
        public String price;

        public String courier_ids;
        public String courier_number;
        public String delivering_number;
        public String courier_name;
        public String item;
        public String commit_time;
        public String charge_type;
        public String charge_type_number;
        public String id;

        public String total_number;

        public String is_read;
        public String tel;
        public String is_refund;
        public String complete_time;
        public String order_no;
        public String nickname;
        public String date;
        public String order_num;
        public String restaurant_number;
        public String pay_type;
        public String total_price;

        public String orderphone;

        public String address;
        public String is_spj_coupon;
        public String is_yhj_coupon;
        public String waimai;

        public String tangshi_renshu;
        public String queue_no;
        public String sales;

        public String order_number;
        public String order_time;
        public String order_status;
        public String info;
        public String yingshou;
        public String order_date;
        /**
         * An int, so an absent value reads 0 rather than null, unlike the string fields around it.
         */
        public int waiting_num;
        public String shouyintai_name;
        public String sequence;

        public String shouyinji;
        public String days;
        public String a_name;
        public String b_name;
        public String shop_phone;

        public String due_date;
        public String shop_name_str;
        public String convert_rate;
        /**
         * Coupon details as InfoCoupon lists, paired with the is_spj_coupon and is_yhj_coupon
         * flags above; the flags are strings, and nothing here keeps them consistent with the
         * lists.
         */
        public ArrayList<InfoCoupon> spj_coupon_info;
        public ArrayList<InfoCoupon> yhj_coupon_info;

        public String cancel_time;
        public String refuse_time;
        public String freeze;
        public String is_store_package;
        public String store_package_integral;
        public String head_picture;

        public String settype;
        public String shop_img;
        public String shop_number;
        public String max_num;
        public String min_num;
        public String order_id;

        public String out_trade_no;
        public String flag;

        public String yingshou_price;
        public String shop_image;
        public String status;

        public String from_type;
        public String shop_address;

        public String yingshou_value;
        public String shishou_value;//实收

        /**
         * Selection state reached through isChecked() and setChecked(); it is independent of
         * isCheck at the end of the class.
         */
        public boolean isChecked;

        public String send_num;

        public String day;
        public String months;//月份
        public String change_money;//交易额
        public String change_date;//交易日期
        public String balance;
        public String shop_ids;

        public String stock;//库存数量

        //台号
        public String table_value;

        public String coupon_name;

        public String account;//银行卡号
        public String true_name;// 姓名

        public String value;
        public String act_name;

        public String recharge_amount;//充值总额
        public String giving_amount;//赠送金额

        //备注
        public String memo;

        public String birthday;
        public String card_no;
        public String commissionMoney;
        public String consumptionMoeny;
        public String content;
        public String customer_id;
        public String diannei;
        public String discounted_price;
        public String employee_name;
        public String food_name;
        public String grade;
        public String guazhang;
        public String header;
        public String is_book;
        public String is_selftake;
        public String latitude;
        public String lewaimai_customer_id;
        public String longitude;
        public String message;
        public String new_balance;
        public String operator_name;
        public String past_time;
        public String payMoney;
        public String percent;
        public String phone;
        public String principal;
        public String promotion_method;
        public String reason;
        public String record_id;
        public String shop_id;
        public String shop_name;
        public String shop_status;
        public String shopaddress;
        public String shopname;
        public String show_trade_no;
        public String single_price;
        public String successNum;
        public String tag;
        public String time_description;
        public String typeName;
        /**
         * Another int counter that reads 0 when unset.
         */
        public int un_handel_count;
        public String unit;
        public String zhaoling_value;
        public String zhifu_name;
        public String zhifu_type;
        /**
         * A second selection flag that starts false; the accessors below do not touch it, so
         * calling setChecked leaves this value unchanged.
         */
        public boolean isCheck = false;

        /**
         * JavaBean-style accessor: tools that follow that convention expose isChecked as a
         * property named checked.
         */
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }
}
