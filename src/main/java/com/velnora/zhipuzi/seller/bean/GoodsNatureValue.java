/*
 * One option value with an id, name and price, and an on/off flag kept as text.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

public class GoodsNatureValue implements Serializable{
    public String id;
    public String value;
    public String name;
    public String price;
    public String is_open;  // 是否开启 "recom"为是，"none"为否

}
