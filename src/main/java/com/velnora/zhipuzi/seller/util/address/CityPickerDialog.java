/*
 * Bottom-anchored dialog with three NumberPicker wheels for province, city and county. onCreate
 * fills the province wheel and calls showCities, which fills the city wheel and calls
 * showCounties. Each wheel's change listener refills only the wheels below it, keeping
 * selectProvince, selectCity and selectCounty in step with what is shown. Default items are found
 * by name through indexOf, and an unmatched default falls back to the first item. Confirm
 * dismisses the dialog before calling onPicked with the three current selections.
 */
package com.velnora.zhipuzi.seller.util.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.velnora.zhipuzi.seller.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/区三级联动选择对话框。构造时可传入默认选中的省、市、区（为 null 时选第一项），
 * 点确定回调 onPicked；城市没有下级区县时回调一个名字为空的 County。
 */
public class CityPickerDialog extends Dialog {

    public interface onCityPickedListener {
        void onPicked(Province selectProvince, City selectCity, County selectCounty);
    }

    private final List<Province> provinces;
    private final onCityPickedListener listener;
    /**
     * These start as the constructor's defaults; onCreate overwrites them with the items actually
     * shown.
     */
    private Province selectProvince;
    private City selectCity;
    private County selectCounty;

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker countyPicker;

    public CityPickerDialog(Context context, List<Province> provinces, Province defProvince,
                            City defCity, County defCounty, onCityPickedListener listener) {
        super(context);
        this.provinces = provinces;
        this.selectProvince = defProvince;
        this.selectCity = defCity;
        this.selectCounty = defCounty;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h6b_dialog_city_picker);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        provincePicker = (NumberPicker) findViewById(R.id.h6b_picker_province);
        cityPicker = (NumberPicker) findViewById(R.id.h6b_picker_city);
        countyPicker = (NumberPicker) findViewById(R.id.h6b_picker_county);
        // Blocking descendant focus stops the wheels' text fields from taking focus and opening
        // the keyboard.
        provincePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        cityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        countyPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        int p = indexOf(provinces, selectProvince);
        fill(provincePicker, names(provinces), p);
        // Passing selectCity keeps the default city, and through it the default county, for the
        // first fill.
        showCities(p, selectCity);

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A null default resets the city and county wheels to their first items when the
                // province changes.
                showCities(newVal, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCounties(newVal, null);
            }
        });
        countyPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                List<County> counties = currentCounties();
                // With no counties, the wheel shows one blank entry, so newVal is 0 and a blank
                // County is stored instead of indexing an empty list.
                selectCounty = counties.isEmpty() ? new County("", "") : counties.get(newVal);
            }
        });

        findViewById(R.id.h6b_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.h6b_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPicked(selectProvince, selectCity, selectCounty);
                }
            }
        });
    }

    private void showCities(int provinceIndex, City defCity) {
        // provinceIndex is a wheel value, which fill bounds to the list size. With an empty
        // province list, the wheel shows a single blank entry and the province is null.
        selectProvince = provinces.isEmpty() ? null : provinces.get(provinceIndex);
        List<City> cities = selectProvince == null ? new ArrayList<City>() : selectProvince.getCities();
        int c = indexOf(cities, defCity);
        fill(cityPicker, names(cities), c);
        // A province without cities clears the city, uses a blank placeholder county, and gives
        // the county wheel a single blank entry.
        if (cities.isEmpty()) {
            selectCity = null;
            selectCounty = new County("", "");
            fill(countyPicker, names(new ArrayList<County>()), 0);
        } else {
            // The default county is kept only when a default city was passed, which happens on the
            // first fill. On a province change defCity is null, so the county starts at the first
            // item.
            showCounties(c, defCity == null ? null : selectCounty);
        }
    }

    private void showCounties(int cityIndex, County defCounty) {
        // Callers pass either a wheel value or an indexOf result, and both fall within the current
        // province's cities when that list is not empty.
        selectCity = selectProvince.getCities().get(cityIndex);
        List<County> counties = selectCity.getCounties();
        int k = indexOf(counties, defCounty);
        fill(countyPicker, names(counties), k);
        selectCounty = counties.isEmpty() ? new County("", "") : counties.get(k);
    }

    private List<County> currentCounties() {
        return selectCity == null ? new ArrayList<County>() : selectCity.getCounties();
    }

    /**
     * 按名字找默认项的位置，找不到返回 0。
     */
    private static int indexOf(List<?> list, Object item) {
        // Matching with String.valueOf uses toString, i.e. area names, so a default built
        // elsewhere with the same name is found. If two items share a name, the first one wins.
        if (item == null) return 0;
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(list.get(i)).equals(String.valueOf(item))) {
                return i;
            }
        }
        return 0;
    }

    private static String[] names(List<?> list) {
        if (list.isEmpty()) {
            // A single blank entry keeps maxValue at 0 rather than -1, which NumberPicker rejects.
            return new String[]{" "};
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = String.valueOf(list.get(i));
        }
        return names;
    }

    /**
     * NumberPicker 换数据前要先把 displayedValues 清掉，否则新数组比 maxValue 短时会越界。
     */
    private static void fill(NumberPicker picker, String[] values, int index) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
        // Clamps an index past the end; for example, index 3 with one value selects 0.
        picker.setValue(Math.min(index, values.length - 1));
    }
}
