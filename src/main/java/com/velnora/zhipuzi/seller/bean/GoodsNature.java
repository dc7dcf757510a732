package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One option group of a good: its name, its choice limit, its values, and the paired goods with
 * their ids.
 */
public class GoodsNature implements Serializable {
    public String name;
    public String limit_choose;
    public ArrayList<GoodsNatureValue> value;
    public ArrayList<GoodsNatureValue> foods_info;//搭配食用
    public ArrayList<String> foods_ids;//搭配食用 商品id
}
