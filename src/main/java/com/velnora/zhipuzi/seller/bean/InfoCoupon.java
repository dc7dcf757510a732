/*
 * Serializable coupon record with three public string fields: num, name and id.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

public class InfoCoupon implements Serializable {
    public String num;
    public String name;
    public String id;
}
