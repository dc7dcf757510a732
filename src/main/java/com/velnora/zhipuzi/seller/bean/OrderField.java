package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

/**
 * Serializable with three String fields. type decides how value is read.
 */
public class OrderField implements Serializable {
    public String type; // "3" 表示客人自定义字段 值为会员id "4" 表示自定义字段配置
    public String name;  //字段名
    public String value;  // 提交的字段值
}
