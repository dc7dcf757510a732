/*
 * Wraps errcode, errmsg and a Lv1ListInfo whose goods_types list holds GoodsClassify entries, with
 * both levels Serializable.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.List;

public class GetLv1ListResponse implements Serializable{
    public String  errcode;
    public String errmsg;
    public Lv1ListInfo data;

    public class Lv1ListInfo implements Serializable{
        public List<GoodsClassify> goods_types;
    }
}
