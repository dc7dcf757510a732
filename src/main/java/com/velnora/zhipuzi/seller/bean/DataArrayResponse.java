/*
 * Wraps errcode and errmsg with a list of DataArrayItem entries.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

public class DataArrayResponse {
    public String errcode;
    public String errmsg;
    public ArrayList<DataArrayItem> data;

    public class DataArrayItem{

    }
}
