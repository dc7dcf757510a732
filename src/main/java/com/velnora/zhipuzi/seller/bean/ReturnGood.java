/*
 * Pairs an id with a float quantity, which allows fractional amounts.
 */
package com.velnora.zhipuzi.seller.bean;

public class ReturnGood {
    public String id;
    public float quantity;//数量
}
