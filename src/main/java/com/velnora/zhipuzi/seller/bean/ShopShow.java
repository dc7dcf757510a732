/*
 * Holds shop notice and area display settings, each a String, flags included.
 */
package com.velnora.zhipuzi.seller.bean;

public class ShopShow {

    public String shop_id;
    public String shop_notice_used;
    public String shop_notice;
    public String area;
    public String notice;
    public String is_show_area;
    public String linktype;
}
