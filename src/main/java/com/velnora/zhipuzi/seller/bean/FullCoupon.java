/*
 * Pairs a full String with a coupon String, with no logic or checks.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

/**
 * 满减优惠券
 */

public class FullCoupon implements Serializable{
    public String full;
    public String coupon;
}
