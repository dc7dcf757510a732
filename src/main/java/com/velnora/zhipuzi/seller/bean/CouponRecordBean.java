/*
 * Holds errcode, errmsg and a CouponRecordData whose lists field carries CouponRecord rows, each
 * storing customer id, name and phone, coupon names, counts and timestamps as Strings.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

//优惠券领取记录

public class CouponRecordBean {
    public String errcode;
    public String errmsg;
    public CouponRecordData data ;

    public class CouponRecordData {
        public ArrayList<CouponRecord> lists;
    }

    /**
     * CouponRecord is a non-static inner class, so creating one directly needs an enclosing
     * CouponRecordBean instance.
     */
    public class CouponRecord{
        public String lewaimai_customer_id;
        public String coupon_init_time;
        public String lewaimai_customer_phone;
        public String coupon_name;
        public String send_num;
        public String lewaimai_customer_name;
        public String num;
        public String goods_coupon_name;
        public String create_time;
        public String  id;
    }
}
