/*
 * Holds one shop's person-count range as strings, unselected by default.
 */
package com.velnora.zhipuzi.seller.bean;

public class PersonLimit {
    public String id;
    public String min_num;
    public String max_num;
    public String shop_id;
    public boolean is_select = false;
}
