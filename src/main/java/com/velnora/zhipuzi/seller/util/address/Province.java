/*
 * Serializable top-level area node holding an id, a name and its cities. toString returns the name
 * shown in the picker.
 */
package com.velnora.zhipuzi.seller.util.address;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省份，assets/address.txt 是 Province 的 JSON 数组：
 * [{"areaId":"440000","areaName":"广东省","cities":[{"areaId":..,"areaName":..,"counties":[..]}]}]
 */
public class Province implements Serializable {
    private String areaId;
    private String areaName;
    private ArrayList<City> cities;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public ArrayList<City> getCities() {
        // Creates an empty list when no cities were set and keeps it, so callers such as
        // CityPickerDialog can index and size it without null checks.
        if (cities == null) {
            cities = new ArrayList<City>();
        }
        return cities;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
