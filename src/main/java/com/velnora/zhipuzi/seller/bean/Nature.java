/*
 * Named attribute with a list of NatureValue options; limit_choose starts at 1.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

public class Nature {
    //属性名
    public String name;
    public ArrayList<NatureValue> value;
    public int limit_choose=1;
}
