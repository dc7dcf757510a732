/*
 * Serializable package attribute: a name and its list of PackageNatureValue entries.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PackageNature implements Serializable {
    public String name; // 套餐属性名
    public ArrayList<PackageNatureValue> value; // 套餐属性值
}
