/*
 * Serializable city node holding an id, a display name and its counties. toString returns the
 * name, which CityPickerDialog shows and matches on.
 */
package com.velnora.zhipuzi.seller.util.address;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市，assets/address.txt 中省份 cities 数组的一项；counties 可以为空（如不设区的地级市）。
 */
public class City implements Serializable {
    private String areaId;
    private String areaName;
    private ArrayList<County> counties;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public ArrayList<County> getCounties() {
        // Creates an empty list when none was set and keeps it, so later additions stick.
        if (counties == null) {
            counties = new ArrayList<County>();
        }
        return counties;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
