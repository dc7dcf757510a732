/*
 * Response envelope with errcode and errmsg beside a data payload of four string counters.
 */
package com.velnora.zhipuzi.seller.bean;

public class TodayStaticResponse {
    public String errcode;
    public String errmsg;

    public TodayStaticInfo data;

    /**
     * Non-static inner class, so each instance is tied to an enclosing response.
     */
    public class TodayStaticInfo{
        public String waimai_num_today;
        public String waimai_money_today;

        public String shop_num_today;
        public String shop_money_today;
    }
}
