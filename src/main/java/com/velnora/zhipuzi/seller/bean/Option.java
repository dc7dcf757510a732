/*
 * Name and price string pair, with an is_open switch kept as text.
 */
package com.velnora.zhipuzi.seller.bean;

public class Option {
    public String name;
    public String price;
    public String is_open;//是否开启用户自定义加价功能,yes为开启,no为不开启
}
