package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

/**
 * Reply that wraps a goods list in data, with errcode and errmsg.
 */
public class GoodsListBean implements Serializable{
    public String errcode; // 错误代码
    public String errmsg; // 错误信息
    public GoodsListData data;
}
