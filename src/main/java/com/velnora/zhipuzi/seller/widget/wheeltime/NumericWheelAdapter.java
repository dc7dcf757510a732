/*
 * Supplies wheel rows as the integers minValue through maxValue, row i being the text of minValue
 * + i: 1 to 12 gives 12 rows, and a max below min gives none.
 */
package com.velnora.zhipuzi.seller.widget.wheeltime;

/**
 * 数字滚轮的数据：从 minValue 到 maxValue（含）的整数
 */
public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return String.valueOf(minValue + index);
    }
}
