/*
 * Serializable pair of a food id and its stock level, both kept as strings.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

public class StockInfo implements Serializable {

    public String food_id;
    public String stock;
}
