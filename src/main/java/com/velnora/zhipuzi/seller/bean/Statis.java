/*
 * Plain holder of string counts that is filled by one of three constructors, each setting a
 * different subset of fields. Fields a constructor does not set stay null, so a reader must know
 * which constructor built the instance.
 */
package com.velnora.zhipuzi.seller.bean;

public class Statis {
    public String online_count;
    public String member_count;
    public String offline_count;
    public String food_price_count;
    public String dabao_money_count;
    public String rechive_count;
    public String promotion_count;
    public String delivery_fee_count;
    public String chawei_count;
    public String kaitai_count;
    public String addservice_count;
    public String order_field_fee_count;

    /**
     * Sets only these three fields; the other nine fields stay null.
     */
    public Statis(String online_count, String member_count, String offline_count) {
        this.online_count = online_count;
        this.member_count = member_count;
        this.offline_count = offline_count;
    }

    /**
     * The parameter order is not the field declaration order, because chawei and kaitai come
     * second and third. Callers must match this signature position by position, since all six
     * parameters are Strings and a swap still compiles.
     */
    public Statis(String food_price_count, String chawei_count, String kaitai_count, String addservice_count, String rechive_count, String promotion_count) {
        this.food_price_count = food_price_count;
        this.chawei_count = chawei_count;
        this.kaitai_count = kaitai_count;
        this.addservice_count = addservice_count;
        this.rechive_count = rechive_count;
        this.promotion_count = promotion_count;
    }

    /**
     * Shares food_price_count, rechive_count, promotion_count and addservice_count with the
     * six-argument form. Only this form sets the dabao, delivery fee and order field fee counts,
     * and it leaves chawei and kaitai null.
     */
    public Statis(String food_price_count, String rechive_count, String promotion_count, String dabao_money_count, String delivery_fee_count, String addservice_count, String order_field_fee_count) {
        this.food_price_count = food_price_count;
        this.rechive_count = rechive_count;
        this.promotion_count = promotion_count;
        this.dabao_money_count = dabao_money_count;
        this.delivery_fee_count = delivery_fee_count;
        this.addservice_count = addservice_count;
        this.order_field_fee_count = order_field_fee_count;
    }
}
