/*
 * Serializable holder of statistics values with no logic. Every field is a String, so totals and
 * counts stay as text that each reader must parse, and any field never assigned stays null.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

/**
 * Serializable applies to every field, and all fields are Strings, so a field of another type
 * added here must also be Serializable or serializing an instance will fail.
 */
public class StaBean implements Serializable {
    public String timeout_order_num;
    public String name;
    public String time;
    public String orderTotal;
    //实收
    public String sy;
    public String waimai;
    public String not_waimai;
    public String diannei;
    public String zhengcan;
    public String shouyinjisaoma;
    public String shouyinji;
    public String chengzhong;
    public String daodian;
    public String day;
    public String courierName;
    public String diancan;
    public String erweima;
    public String saoma;
    public String totalNum;
    public String todaynum;
    public String percent;
    public String salesTotal;
    public String timeoutTotal;
    public String shopName;
    public String cashTotal;
    public String timeoutAmountTotal;
    public String cashOrderTotal;
    public String balance;
    public String addServiceTotal;
    public String succeededTotal;
    public String orderFieldFeeTotal;
    public String failedOrderTotal;
    public String deliveryFeeTotal;
    public String succeededOrderTotal;
    public String balanceOrderTotal;
    public String balanceTotal;
    public String faildTotal;
    public String onlineOrderTotal;
    public String onlineTotal;
}
