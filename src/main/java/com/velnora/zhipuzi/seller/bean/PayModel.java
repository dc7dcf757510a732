/*
 * Carries one payment-type amount with a display color; a constructor fixes type, amount and
 * color, and only the unit can change later.
 */
package com.velnora.zhipuzi.seller.bean;

/**
 * 线上支付bean类
 */

public class PayModel {

    private String payType;
    private double  money;
    private int color;
    // 单位，例如“份”、“笔”，可以为空
    private String unit;

    /**
     * Leaves unit null, so getUnit returns null until setUnit is called.
     */
    public PayModel(String payType, double money, int color) {
        this.payType = payType;
        this.money = money;
        this.color = color;
    }

    public PayModel(String payType, double money, int color, String unit) {
        this.payType = payType;
        this.money = money;
        this.color = color;
        this.unit = unit;
    }

    public int getColor() {
        return color;
    }

    public double getMoney() {
        return money;
    }

    public String getPayType() {
        return payType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
