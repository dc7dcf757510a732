/*
 * Has the same content, name and type Strings as FieldOne, without the option list.
 */
package com.velnora.zhipuzi.seller.bean;

/**
 * 输入型字段
 */

public class FieldTwo {
    public String name;
    public String content;
    public String type;
}
