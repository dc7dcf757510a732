/*
 * Plain record of id, shop_id and name strings, each null until assigned.
 */
package com.velnora.zhipuzi.seller.bean;

public class TableType {

    public String id;
    public String shop_id;
    public String name;
}
