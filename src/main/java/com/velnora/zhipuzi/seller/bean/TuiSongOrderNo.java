/*
 * Holds content with two order identifiers, orderId in camel case and order_no underscored.
 */
package com.velnora.zhipuzi.seller.bean;

public class TuiSongOrderNo {

    public String content;
    public String orderId;
    public String order_no;
}
