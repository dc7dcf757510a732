/*
 * Holds name, price, start and stop as strings, with no validation.
 */
package com.velnora.zhipuzi.seller.bean;

public class ValueService {

    public String name;
    public String price;
    public String start;
    public String stop;


}
