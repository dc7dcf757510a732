/*
 * Wraps one Scan in data, alongside the errcode and errmsg status strings.
 */
package com.velnora.zhipuzi.seller.bean;

public class ScanGoods {

    public String errcode;
    public Scan data;
    public String errmsg;
}
