/*
 * Holds one printer's settings; the on/off switches are ints that default to zero, while names,
 * sizes and ids are strings.
 */
package com.velnora.zhipuzi.seller.bean;

/**
 * 打印机信息
 */
public class Printer {

    public String shop_id;
    public String ip;

    public int isOpen;
    public int isFendan;
    public int is_open_guke;
    public int is_classfy;


    public String fenlei_id;
    public String printer_name;
    public String printer_size;
    public String shop_name;
}
