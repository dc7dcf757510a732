/*
 * Pairs a full String with a gift_id String, with no logic or checks.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

/**
 * 满赠设置
 */

public class FullGift implements Serializable{
    public String full;
    public String gift_id;
}
