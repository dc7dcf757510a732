/*
 * Describes one list entry by address and name plus is_bond and is_connect flags; the fields are
 * public and also wrapped by accessors, so both routes reach the same values.
 */
package com.velnora.zhipuzi.seller.bean;

public class BleListInfo {
    public boolean is_bond;
    public boolean is_connect;
    public String address;
    public String name;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    /**
     * Boolean getters reuse the field names as is_bond() and is_connect(), while the setters are
     * setIs_bond and setIs_connect.
     */
    public boolean is_bond() {
        return is_bond;
    }

    public boolean is_connect() {
        return is_connect;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIs_bond(boolean is_bond) {
        this.is_bond = is_bond;
    }

    public void setIs_connect(boolean is_connect) {
        this.is_connect = is_connect;
    }

    public void setName(String name) {
        this.name = name;
    }
}
