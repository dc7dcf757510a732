/*
 * Serializable pair of start and stop strings; nothing here checks their order.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

public class TimeInfo implements Serializable {
    public String start;
    public String stop;
}
