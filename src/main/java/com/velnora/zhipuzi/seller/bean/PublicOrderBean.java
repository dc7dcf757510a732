/*
 * Holds one record made of ids, name summaries stored as single strings, operator and time fields,
 * and a shop_arr list typed by CaigoudanListBean.ShopArr, which stays null when unset.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 采购流程 申请详情用的通用
 */
public class PublicOrderBean implements Serializable {

    public String tag;
    public String id;
    public String order_id;
    public String po_id;
    public String name_str;
    public String food_name_str;
    public String meterial_name_str;
    public String shop_name_str;
    public String operator;
    public String operator_name;
    public String time;
    public String init_date;

    public ArrayList<CaigoudanListBean.ShopArr> shop_arr;


}
