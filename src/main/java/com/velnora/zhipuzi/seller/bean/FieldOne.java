/*
 * Pairs content, name and type Strings with a list of Option values.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

/**
 * 选项型字段
 */

public class FieldOne {
    public String content;
    public String name;
    public String type;
    public ArrayList<Option> value;
}
