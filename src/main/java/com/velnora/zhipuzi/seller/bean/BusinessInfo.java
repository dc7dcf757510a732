/*
 * Holds shop operating settings as public Strings, such as weeks, order validity values, delivery
 * radius and area, plus three start/stop time pairs for shop hours and three for selftake hours;
 * nothing here checks that a stop time follows its start.
 */
package com.velnora.zhipuzi.seller.bean;

/**
 * 经营设置
 */

public class BusinessInfo {
    public String shop_id;
    public String shopstatus;
    public String is_show_waiter;
    public String ordervalid;
    public String ordervalid_remind;
    public String weeks;
    /**
     * Pairs with no suffix, _2 and _3 form three separate slots, and a slot that is never set
     * stays null.
     */
    public String shop_start_time;
    public String shop_stop_time;
    public String shop_start_time_2;
    public String shop_stop_time_2;
    public String shop_start_time_3;
    public String shop_stop_time_3;
    public String closeinfo;
    public String auth_type;
    public String is_merchant_deliver;
    public String delivery_radius;
    public String open_selftake;
    public String shop_start_selftake_time;
    public String shop_stop_selftake_time;
    public String shop_start_selftake_time_2;
    public String shop_stop_selftake_time_2;
    public String shop_start_selftake_time_3;
    public String shop_stop_selftake_time_3;
    public String shop_notice_used;
    public String open_selfpay;
    public String area;
    public String open_limitcancelorder;

}
