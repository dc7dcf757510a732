/*
 * Wraps an error code, a message and binding details for two outside platforms; the nested classes
 * are inner, so creating one needs an enclosing instance.
 */
package com.velnora.zhipuzi.seller.bean;

public class PingtaiResponse {

    public String errcode;
    public String errmsg;
    public Pingtai data;

    public class Pingtai{
        public MeituanInfo meituan;
        public ElemeInfo eleme;
    }

    public class MeituanInfo{
        public String is_bind;
        public String type;
        public String third_name;
        public String unbind_url;
    }

    public class ElemeInfo{
        public String is_bind;
        public String third_name;
    }
}
