/*
 * Wraps an error code, a message and a data block holding two URL strings.
 */
package com.velnora.zhipuzi.seller.bean;

public class PingtaiUrlResponse {
    public String errcode,errmsg;
    public UrlInfo data;

    public class UrlInfo{
        public String url,url2;
    }
}
