/*
 * One attribute option with string price and stock fields; is_select starts false.
 */
package com.velnora.zhipuzi.seller.bean;

public class NatureValue {
    public String id;
    public String name;//属性给名字
    public String oldstock;
    public String price;
    public String stock;
    public String stockvalid;
    public String value;
    public String type_id;
    public boolean is_select;
}
