/*
 * Serializable record for one chosen item on an order, carrying its name, quantity, price strings,
 * flags and ids. Every field is public and also has a plain getter and setter that read or write
 * that same field with no checks or conversion, so direct field access and the accessors always
 * agree. No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field changes it for any stored serialized copy.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

public class HandleSelectList implements Serializable {
    public String food_name;
    /**
     * Kept as a boolean, unlike is_dabao and the other is_ flags, which are strings; nothing in
     * this class links the two.
     */
    public boolean open_dabao;
    /**
     * The only int field; it is 0 until set, and the setter accepts any value, negatives included.
     */
    public int quantity;
    /**
     * Prices are strings and nothing here parses them, so callers must convert them and cope with
     * null or empty values.
     */
    public String single_price;
    public String formerprice;
    public String food_id;
    public String vipPrice;
    public String isOpenVip;
    public String old_name;
    public String food_item;
    public String dabao_money;
    public String is_dabao;
    public String is_tuicai;
    public String is_jiacai;
    public String jiacai_no; //加菜单号
    public String time; //加菜时间
    public String is_confirm; //加菜是否确认
    public String unit;
    public String type_id;
    public String order_id; //订单id
    /**
     * id is kept apart from food_id and order_id; the class stores all three without relating
     * them.
     */
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOld_name() {
        return old_name;
    }

    public void setOld_name(String old_name) {
        this.old_name = old_name;
    }

    public String getFood_item() {
        return food_item;
    }

    public void setFood_item(String food_item) {
        this.food_item = food_item;
    }

    public String getFormerprice() {
        return formerprice;
    }

    public void setFormerprice(String formerprice) {
        this.formerprice = formerprice;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getIsOpenVip() {
        return isOpenVip;
    }

    public void setIsOpenVip(String isOpenVip) {
        this.isOpenVip = isOpenVip;
    }

    public String getFood_id() {
        return food_id;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    /**
     * The boolean getter uses the is prefix, so bean-style tools see the property as open_dabao,
     * the same name as the field.
     */
    public boolean isOpen_dabao() {
        return open_dabao;
    }

    public void setOpen_dabao(boolean open_dabao) {
        this.open_dabao = open_dabao;
    }

    public String getIs_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(String is_confirm) {
        this.is_confirm = is_confirm;
    }

    public String getJiacai_no() {
        return jiacai_no;
    }

    public void setJiacai_no(String jiacai_no) {
        this.jiacai_no = jiacai_no;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIs_jiacai() {
        return is_jiacai;
    }

    public void setIs_jiacai(String is_jiacai) {
        this.is_jiacai = is_jiacai;
    }

    public String getIs_tuicai() {
        return is_tuicai;
    }

    public void setIs_tuicai(String is_tuicai) {
        this.is_tuicai = is_tuicai;
    }

    public String getIs_dabao() {
        return is_dabao;
    }

    public void setIs_dabao(String is_dabao) {
        this.is_dabao = is_dabao;
    }

    public String getDabao_money() {
        return dabao_money;
    }

    public void setDabao_money(String dabao_money) {
        this.dabao_money = dabao_money;
    }

    public String getFood_name() {
        return food_name;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSingle_price() {
        return single_price;
    }

    public void setSingle_price(String single_price) {
        this.single_price = single_price;
    }
}
