/*
 * Holds errcode, errmsg and a Data tree: total is one SalesData, sales holds five SalesData
 * blocks, third_sales holds two BussinessIn blocks, and member holds three SalesData blocks.
 */
package com.velnora.zhipuzi.seller.bean;

/**
 * 分店统计
 */

public class FenDianSta {
    public String  errcode;
    public String  errmsg;
    public Data data ;

    public class Data{
        public SalesData total;
        public Sales sales;
        public ThirdSales third_sales;
        public Members member;
    }

    /**
     * SalesData is reused at every level, so changing its fields changes all of those blocks at
     * once.
     */
    public class SalesData{
        public String card_pay;
        public String weixin_pay;
        public String total;
        public String off_line;
        public String lipinka_pay;
        public String cash_pay;
        public String town_card_pay;
        public String member_pay;
        public String yunshanfu_pay;
        public String zhifubao_pay;
        public String self_defined_pay;
    }

    public class Sales{
        public SalesData sales_total;
        public SalesData diannei;
        public SalesData shouyintai;
        public SalesData shouyinji;
        public SalesData waimai;
    }

    /**
     * total_price and business_income share the BussinessIn shape, each with eleme and meituan
     * fields.
     */
    public class ThirdSales{
        public BussinessIn total_price;
        public BussinessIn business_income;
    }

    public class Members{
        public SalesData member_total;
        public SalesData zengsong_pay;
        public SalesData recharge_pay;
    }

    public class BussinessIn{
        public String eleme;
        public String meituan;
    }
}
