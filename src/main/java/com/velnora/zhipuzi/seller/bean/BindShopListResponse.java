/*
 * Wraps errcode and errmsg with a list of ShopName entries, each pairing a shopname with an id.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

public class BindShopListResponse {
    public String errcode;
    public String errmsg;
    public ArrayList<ShopName> data;

    public class ShopName{
        public String shopname;
        public String id;
    }
}
