/*
 * Reply carrying the count of unhandled orders in the string total.
 */
package com.velnora.zhipuzi.seller.bean;

public class GetNotHandNumResponse {
    public String errcode;
    public String errmsg;
    public NotHandInfo data;

    public class NotHandInfo {
        public String total;

    }
}
