/*
 * Serializable record linking a level_id and level_name to discount values and two switch fields,
 * all Strings.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

/**
 * 打折方案
 */

public class DiscountInfo implements Serializable{
    public String id;
    public String level_id;
    public String discount;
    public String discount_value;
    public String is_open;
    public String is_discount;
    public String level_name;
}
