/*
 * Holds a name and a tag string with no behaviour; both start null.
 */
package com.velnora.zhipuzi.seller.bean;

public class SubClassfity {

    public String name;
    public String tag;
}
