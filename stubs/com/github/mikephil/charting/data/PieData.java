// Stand-in for MPAndroidChart 3.1.0 PieData: the single data set a PieChart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieData extends ChartData<IPieDataSet> {

    public PieData() {
        super();
    }

    public PieData(IPieDataSet dataSet) {
        super();
        if (dataSet != null) mDataSets.add(dataSet);
    }

    public void setDataSet(IPieDataSet dataSet) {
        mDataSets.clear();
        if (dataSet != null) mDataSets.add(dataSet);
    }

    public IPieDataSet getDataSet() {
        // Gives null with no data set; the library reads element 0 unguarded and throws.
        return mDataSets.isEmpty() ? null : mDataSets.get(0);
    }

    /** Sum of the slice values. */
    public float getYValueSum() {
        float sum = 0f;
        IPieDataSet set = getDataSet();
        if (set == null) return 0f;
        for (int i = 0; i < set.getEntryCount(); i++) sum += set.getEntryForIndex(i).getY();
        return sum;
    }
}
