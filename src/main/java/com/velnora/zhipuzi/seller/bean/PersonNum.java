/*
 * Holds a minimum and maximum person count, both kept as strings.
 */
package com.velnora.zhipuzi.seller.bean;

public class PersonNum {
    public String min_num;
    public String max_num;
}
