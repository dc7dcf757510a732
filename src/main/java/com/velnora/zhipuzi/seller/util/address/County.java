/*
 * Serializable county leaf with an id and a name. toString returns the name for picker display and
 * matching. CityPickerDialog uses the two-argument constructor to build a blank placeholder.
 */
package com.velnora.zhipuzi.seller.util.address;

import java.io.Serializable;

/**
 * 区/县，assets/address.txt 中城市 counties 数组的一项。
 */
public class County implements Serializable {
    private String areaId;
    private String areaName;

    public County() {
    }

    public County(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
