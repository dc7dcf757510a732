/*
 * Wraps errcode and errmsg with one BindShopInfo holding shop_id, shopname and lwm_sess_token.
 */
package com.velnora.zhipuzi.seller.bean;

public class BindShopResponse {
    public String errcode;
    public String errmsg;
    public BindShopInfo data;

    public class BindShopInfo{
        public String shop_id;
        public String shopname;
        public String lwm_sess_token;
    }
}
