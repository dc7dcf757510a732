/*
 * Holds a promotion's amount and discount as serializable strings.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

public class Promotion implements Serializable{

    public String amount;
    public String discount;
}
