/*
 * Holds one selectable value of a package option, with price and stock as strings and two
 * selection flags that default to false.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

public class PackageNatureValue implements Serializable {

    public String id;
    public String value;
    public String price;
    public String name;
    public String type_id;

    public String stock;
    public String oldstock;
    public String stockvalid;
    public String status;
    //是否可选
    public boolean isCanSelect;
    //是否被选中
    public boolean is_selected;
}
