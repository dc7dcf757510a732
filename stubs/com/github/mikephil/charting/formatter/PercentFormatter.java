// Stand-in for MPAndroidChart 3.1.0 PercentFormatter: one decimal and a percent sign, e.g.
// 30 -> "30.0 %". The chart hands it percentages when setUsePercentValues(true) is on.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public PercentFormatter() {
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
