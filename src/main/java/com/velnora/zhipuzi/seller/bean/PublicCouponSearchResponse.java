/*
 * Wraps a coupon search result: an error code and message plus a data block whose list holds
 * per-coupon counts, each kept as a string.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

public class PublicCouponSearchResponse {

    public String errmsg;
    public String errcode;
    public CouponData data;

    public class CouponData{
        public ArrayList<CouponResult> lists;
    }

    public class CouponResult {
        public String coupon_name;
        public String goods_coupon_name;
        public String send_num;
        public String cancel_num;
        public String notused_num;
        public String num;
        public String notuse_num;
    }
}
