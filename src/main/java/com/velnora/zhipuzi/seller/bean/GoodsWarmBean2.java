package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

/**
 * Reply carrying rows of Scan entries inside data, with errcode and errmsg.
 */
public class GoodsWarmBean2 {
    public String errcode;//返回的错误信息
    public String errmsg;//返回的错误信息
    public GoodsWarmData data;

    public class GoodsWarmData {
        public ArrayList<Scan> rows;
    }


}
